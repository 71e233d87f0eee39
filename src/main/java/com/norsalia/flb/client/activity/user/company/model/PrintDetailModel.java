/*
 * Holds one order as a printed ticket shows it: each header field is a String, so dates, prices
 * and status travel as text and nothing here parses or checks them, while the goods lines sit in a
 * list of PrintGoodsModel. Being Serializable, with Serializable items in an ArrayList, an
 * instance can be put whole into an Intent extra or a Bundle.
 */
package com.norsalia.flb.client.activity.user.company.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An order of the merchant's shop, as its ticket prints it.
 */
public class PrintDetailModel implements Serializable {
	private String printDate;
	private String printTime;
	private String printTitle;
	private String buyerName;
	private String buyerAddress;
	private String buyerTelephone;
	private String orderCode;
	private String happyCode;
	private String remark;
	/**
	 * Kept as the text to print; no sum of the goods lines is computed or compared with it here.
	 */
	private String totalPrice;
	private String printStatus;
	private String serviceTelephone;
	/**
	 * Starts as an empty list, so getGoodsDetails gives an empty list rather than null unless
	 * setGoodsDetails is handed null.
	 */
	private ArrayList<PrintGoodsModel> goodsDetails = new ArrayList<PrintGoodsModel>();

	public String getPrintDate() {
		return printDate;
	}

	public void setPrintDate(String printDate) {
		this.printDate = printDate;
	}

	public String getPrintTime() {
		return printTime;
	}

	public void setPrintTime(String printTime) {
		this.printTime = printTime;
	}

	public String getPrintTitle() {
		return printTitle;
	}

	public void setPrintTitle(String printTitle) {
		this.printTitle = printTitle;
	}

	public String getBuyerName() {
		return buyerName;
	}

	public void setBuyerName(String buyerName) {
		this.buyerName = buyerName;
	}

	public String getBuyerAddress() {
		return buyerAddress;
	}

	public void setBuyerAddress(String buyerAddress) {
		this.buyerAddress = buyerAddress;
	}

	public String getBuyerTelephone() {
		return buyerTelephone;
	}

	public void setBuyerTelephone(String buyerTelephone) {
		this.buyerTelephone = buyerTelephone;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public String getHappyCode() {
		return happyCode;
	}

	public void setHappyCode(String happyCode) {
		this.happyCode = happyCode;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getPrintStatus() {
		return printStatus;
	}

	public void setPrintStatus(String printStatus) {
		this.printStatus = printStatus;
	}

	public String getServiceTelephone() {
		return serviceTelephone;
	}

	public void setServiceTelephone(String serviceTelephone) {
		this.serviceTelephone = serviceTelephone;
	}

	/**
	 * Returns the held list itself, so adding to it changes this model's goods lines.
	 */
	public ArrayList<PrintGoodsModel> getGoodsDetails() {
		return goodsDetails;
	}

	/**
	 * Stores the given reference; later changes the caller makes to that list show up here.
	 */
	public void setGoodsDetails(ArrayList<PrintGoodsModel> goodsDetails) {
		this.goodsDetails = goodsDetails;
	}
}
