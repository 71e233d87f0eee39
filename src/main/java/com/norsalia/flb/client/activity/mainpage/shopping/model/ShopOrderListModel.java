/*
 * Represents one order as shown in an order list. It holds order and user identity, status fields,
 * address parts, amounts and freight, refund state, receive and pay times, shop identity, print
 * and barcode flags, and the list of the order's goods. Each value is stored as a String with no
 * parsing or validation, and the class only exposes getters and setters. The goods list holds
 * MyOrderGoodsModel elements, not ShopGoodListModel, despite the field name.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopOrderListModel implements Serializable{
	private static final long serialVersionUID = 1L;
	private String ordercode;
	private String userkey;
	private String username;
	/**
	 * orderstatus and orderuserstatus are set independently, and nothing here derives one from the
	 * other.
	 */
	private String orderstatus;
	private String addtime;
	private String orderuserstatus;
	/**
	 * The address is split into provice, city and area strings. The spelling provice is shared
	 * with getProvice and setProvice, so a rename touches all three.
	 */
	private String provice;
	private String city;
	private String area;
	/**
	 * transactionamount, freight, discountmoney and refundmoney are unrelated in code. A caller
	 * computing transactionamount minus freight must parse each string and handle null.
	 */
	private String transactionamount;
	private String freight;
	private String tradetype;
	private String refundstatus;
	/**
	 * isrefundmoney and refundstatus are separate strings, so a refund flag and its status can
	 * disagree, and callers must read both.
	 */
	private String isrefundmoney;
	private String refundmoney;
	private String reveivetime;
	private String discountmoney;//优惠金额
	private String shopkey;
	private String shopname;
	private String count;//销量
	private String paytime;//支付时间
	/**
	 * The print and barcode flags are compared as text against the values in their notes, so "1"
	 * matches but an integer 1 would not.
	 */
	private String isprint;//打印全部商品条码  1已打印   0 未打印
	private String isbarcode;//是否存在条码订单，1存在  0不存在
	private String happyinesscode;//有销量。幸福码
	/**
	 * Not copied on get or set, so the caller and this model share one list. It is null until a
	 * setter supplies one.
	 */
	private ArrayList<MyOrderGoodsModel> shopGoodListModels;

	public String getHappyinesscode() {
		return happyinesscode;
	}

	public void setHappyinesscode(String happyinesscode) {
		this.happyinesscode = happyinesscode;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getPaytime() {
		return paytime;
	}

	public void setPaytime(String paytime) {
		this.paytime = paytime;
	}

	public String getIsprint() {
		return isprint;
	}

	public void setIsprint(String isprint) {
		this.isprint = isprint;
	}

	public String getIsbarcode() {
		return isbarcode;
	}

	public void setIsbarcode(String isbarcode) {
		this.isbarcode = isbarcode;
	}

	public String getAddtime() {
		return addtime;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	public String getTradetype() {
		return tradetype;
	}
	public void setTradetype(String tradetype) {
		this.tradetype = tradetype;
	}
	public ArrayList<MyOrderGoodsModel> getShopGoodListModels() {
		return shopGoodListModels;
	}
	public void setShopGoodListModels(ArrayList<MyOrderGoodsModel> shopGoodListModels) {
		this.shopGoodListModels = shopGoodListModels;
	}
	public String getOrdercode() {
		return ordercode;
	}
	public void setOrdercode(String ordercode) {
		this.ordercode = ordercode;
	}
	public String getUserkey() {
		return userkey;
	}
	public void setUserkey(String userkey) {
		this.userkey = userkey;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getShopkey() {
		return shopkey;
	}
	public void setShopkey(String shopkey) {
		this.shopkey = shopkey;
	}
	public String getShopname() {
		return shopname;
	}
	public void setShopname(String shopname) {
		this.shopname = shopname;
	}
	public String getOrderstatus() {
		return orderstatus;
	}
	public void setOrderstatus(String orderstatus) {
		this.orderstatus = orderstatus;
	}
	public String getOrderuserstatus() {
		return orderuserstatus;
	}
	public void setOrderuserstatus(String orderuserstatus) {
		this.orderuserstatus = orderuserstatus;
	}
	public String getProvice() {
		return provice;
	}
	public void setProvice(String provice) {
		this.provice = provice;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getTransactionamount() {
		return transactionamount;
	}
	public void setTransactionamount(String transactionamount) {
		this.transactionamount = transactionamount;
	}
	public String getFreight() {
		return freight;
	}
	public void setFreight(String freight) {
		this.freight = freight;
	}
	
	public String getRefundstatus() {
		return refundstatus;
	}
	public void setRefundstatus(String refundstatus) {
		this.refundstatus = refundstatus;
	}
	public String getIsrefundmoney() {
		return isrefundmoney;
	}
	public void setIsrefundmoney(String isrefundmoney) {
		this.isrefundmoney = isrefundmoney;
	}
	public String getRefundmoney() {
		return refundmoney;
	}
	public void setRefundmoney(String refundmoney) {
		this.refundmoney = refundmoney;
	}
	public String getReveivetime() {
		return reveivetime;
	}
	public void setReveivetime(String reveivetime) {
		this.reveivetime = reveivetime;
	}
	public String getDiscountmoney() {
		return discountmoney;
	}
	public void setDiscountmoney(String discountmoney) {
		this.discountmoney = discountmoney;
	}
	
}
