/*
 * Groups the goods of a single shop within an order confirmation. It holds the shop's identity,
 * dispatch type and fee, item count, amounts, and a default delivery window with day and week
 * labels. It also holds two nested lists, one of OrderSureGoodsModel items and one of
 * OrderSureDiscountModel entries. OrderSureModel keeps a list of these, so data nests as order,
 * then shop, then goods. All scalar values are strings and nothing is computed here, so nothing in
 * this class checks totals such as allgoodsamount against the goods list.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.model;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderSureShopModel implements Serializable{
	private static final long serialVersionUID = 1L;
	private String shopkey;
	private String shopName;
	private String dispatchtype;
	private String shopgoodsnum;
	private String transactionamount;
	/**
	 * Compared as text, so callers testing for the value in the note must compare with the string
	 * "1", not a number. dispatchfee is stored independently of this flag.
	 */
	private String isfreedisfee;//1包邮
	private String dispatchfee;
	private String allgoodsamount;
	private String alldismoney;
	private String preorderinfo;
	/**
	 * defaulttime, defaultstarttime and defaultendtime are separate strings with no ordering
	 * check, so an end before the start is accepted as is.
	 */
	private String defaulttime;
	private String defaultstarttime;
	private String defaultendtime;
	private ArrayList<OrderSureGoodsModel> orderSureGoodsModels;
	private ArrayList<OrderSureDiscountModel> orderSureDiscountModels;
	private String day;
	private String week;
	/**
	 * List getters hand back the stored reference and setters keep the caller's list, so both
	 * sides share one mutable list. Either list may be null if the source never set it.
	 */
	public ArrayList<OrderSureDiscountModel> getOrderSureDiscountModels() {
		return orderSureDiscountModels;
	}
	public void setOrderSureDiscountModels(ArrayList<OrderSureDiscountModel> orderSureDiscountModels) {
		this.orderSureDiscountModels = orderSureDiscountModels;
	}
	public String getDefaulttime() {
		return defaulttime;
	}
	public void setDefaulttime(String defaulttime) {
		this.defaulttime = defaulttime;
	}
	public String getDefaultstarttime() {
		return defaultstarttime;
	}
	public void setDefaultstarttime(String defaultstarttime) {
		this.defaultstarttime = defaultstarttime;
	}
	public String getDefaultendtime() {
		return defaultendtime;
	}
	public void setDefaultendtime(String defaultendtime) {
		this.defaultendtime = defaultendtime;
	}
	public String getDay() {
		return day;
	}
	public void setDay(String day) {
		this.day = day;
	}
	public String getWeek() {
		return week;
	}
	public void setWeek(String week) {
		this.week = week;
	}
	public String getPreorderinfo() {
		return preorderinfo;
	}
	public void setPreorderinfo(String preorderinfo) {
		this.preorderinfo = preorderinfo;
	}
	public String getShopkey() {
		return shopkey;
	}
	public void setShopkey(String shopkey) {
		this.shopkey = shopkey;
	}
	public String getShopName() {
		return shopName;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public String getDispatchtype() {
		return dispatchtype;
	}
	public void setDispatchtype(String dispatchtype) {
		this.dispatchtype = dispatchtype;
	}
	public String getShopgoodsnum() {
		return shopgoodsnum;
	}
	public void setShopgoodsnum(String shopgoodsnum) {
		this.shopgoodsnum = shopgoodsnum;
	}
	public String getTransactionamount() {
		return transactionamount;
	}
	public void setTransactionamount(String transactionamount) {
		this.transactionamount = transactionamount;
	}
	public ArrayList<OrderSureGoodsModel> getOrderSureGoodsModels() {
		return orderSureGoodsModels;
	}
	public void setOrderSureGoodsModels(ArrayList<OrderSureGoodsModel> orderSureGoodsModels) {
		this.orderSureGoodsModels = orderSureGoodsModels;
	}
	public String getDispatchfee() {
		return dispatchfee;
	}
	public void setDispatchfee(String dispatchfee) {
		this.dispatchfee = dispatchfee;
	}
	public String getIsfreedisfee() {
		return isfreedisfee;
	}
	public void setIsfreedisfee(String isfreedisfee) {
		this.isfreedisfee = isfreedisfee;
	}
	public String getAllgoodsamount() {
		return allgoodsamount;
	}
	public void setAllgoodsamount(String allgoodsamount) {
		this.allgoodsamount = allgoodsamount;
	}
	public String getAlldismoney() {
		return alldismoney;
	}
	public void setAlldismoney(String alldismoney) {
		this.alldismoney = alldismoney;
	}
	
}
