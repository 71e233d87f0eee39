/*
 * Serializable bean that GetOrderDetailInfoAnalysis fills by calling each setter whose name equals
 * "set" plus an XML tag, ignoring case. Every field is a String stored exactly as the reply gives
 * it. The goods list exists from construction, and the parser appends each goods line to it
 * through getMyOrderGoodsModels.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One order as the order-detail reply gives it: the order, its delivery (status 1 pickup, 2
 * delivering, 3 delivered; name, accountnum, updatetime, waybillcode, promisetime) and its goods.
 */
public class ShoppingOrderDetailModel implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * A setter is found only when its name equals set plus the tag, ignoring case, so renaming any
	 * field's setter, underscores included, silently stops it being filled.
	 */
	private String ordercode;
	private String orderstatus;
	private String pay_method;
	private String paytype;
	private String isallrefunds;
	private String reservation_time;
	private String returndispatch;
	private String discountmoney;
	private String totalmoney;
	private String freight;
	private String transactionamount;
	/**
	 * A second amount beside transactionamount; both are text, and neither is derived from the
	 * other here.
	 */
	private String rmb_transactionamount;
	private String shopname;
	private String shopkey;
	private String renfund_status;
	private String consigneename;
	private String consigneeaddress;
	private String consigneetel;
	private String addtime;
	private String sendtime;
	/**
	 * tradetype "1" marks a group-buy order; OrderDetailGoodsListAdapter shows its group-buy badge
	 * only for that value.
	 */
	private String tradetype;
	private String remark;
	/**
	 * Compare this delivery status as a string, for example "2".equals(getStatus()), since it is
	 * never turned into a number.
	 */
	private String status;
	/**
	 * A delivery field, not the shop or consignee name, which are held in shopname and
	 * consigneename.
	 */
	private String name;
	private String accountnum;
	private String updatetime;
	private String waybillcode;
	private String promisetime;
	/**
	 * Created with the object, so the parser can add goods lines without a null check.
	 */
	private ArrayList<MyOrderGoodsModel> myOrderGoodsModels = new ArrayList<MyOrderGoodsModel>();

	/**
	 * Returns the live list, not a copy; the parser adds to it directly, and any caller that
	 * changes it changes the order.
	 */
	public ArrayList<MyOrderGoodsModel> getMyOrderGoodsModels() {
		return myOrderGoodsModels;
	}

	public void setMyOrderGoodsModels(ArrayList<MyOrderGoodsModel> myOrderGoodsModels) {
		// Replacing the list drops the lines already added, and passing null makes later
		// getMyOrderGoodsModels calls return null.
		this.myOrderGoodsModels = myOrderGoodsModels;
	}

	public String getOrdercode() {
		return ordercode;
	}

	public void setOrdercode(String ordercode) {
		this.ordercode = ordercode;
	}

	public String getOrderstatus() {
		return orderstatus;
	}

	public void setOrderstatus(String orderstatus) {
		this.orderstatus = orderstatus;
	}

	public String getPay_method() {
		return pay_method;
	}

	public void setPay_method(String pay_method) {
		this.pay_method = pay_method;
	}

	public String getPaytype() {
		return paytype;
	}

	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}

	public String getIsallrefunds() {
		return isallrefunds;
	}

	public void setIsallrefunds(String isallrefunds) {
		this.isallrefunds = isallrefunds;
	}

	public String getReservation_time() {
		return reservation_time;
	}

	public void setReservation_time(String reservation_time) {
		this.reservation_time = reservation_time;
	}

	public String getReturndispatch() {
		return returndispatch;
	}

	public void setReturndispatch(String returndispatch) {
		this.returndispatch = returndispatch;
	}

	public String getDiscountmoney() {
		return discountmoney;
	}

	public void setDiscountmoney(String discountmoney) {
		this.discountmoney = discountmoney;
	}

	public String getTotalmoney() {
		return totalmoney;
	}

	public void setTotalmoney(String totalmoney) {
		this.totalmoney = totalmoney;
	}

	public String getFreight() {
		return freight;
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}

	public String getTransactionamount() {
		return transactionamount;
	}

	public void setTransactionamount(String transactionamount) {
		this.transactionamount = transactionamount;
	}

	public String getRmb_transactionamount() {
		return rmb_transactionamount;
	}

	public void setRmb_transactionamount(String rmb_transactionamount) {
		this.rmb_transactionamount = rmb_transactionamount;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public String getShopkey() {
		return shopkey;
	}

	public void setShopkey(String shopkey) {
		this.shopkey = shopkey;
	}

	public String getRenfund_status() {
		return renfund_status;
	}

	public void setRenfund_status(String renfund_status) {
		this.renfund_status = renfund_status;
	}

	public String getConsigneename() {
		return consigneename;
	}

	public void setConsigneename(String consigneename) {
		this.consigneename = consigneename;
	}

	public String getConsigneeaddress() {
		return consigneeaddress;
	}

	public void setConsigneeaddress(String consigneeaddress) {
		this.consigneeaddress = consigneeaddress;
	}

	public String getConsigneetel() {
		return consigneetel;
	}

	public void setConsigneetel(String consigneetel) {
		this.consigneetel = consigneetel;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getSendtime() {
		return sendtime;
	}

	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}

	public String getTradetype() {
		return tradetype;
	}

	public void setTradetype(String tradetype) {
		this.tradetype = tradetype;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAccountnum() {
		return accountnum;
	}

	public void setAccountnum(String accountnum) {
		this.accountnum = accountnum;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public String getWaybillcode() {
		return waybillcode;
	}

	public void setWaybillcode(String waybillcode) {
		this.waybillcode = waybillcode;
	}

	public String getPromisetime() {
		return promisetime;
	}

	public void setPromisetime(String promisetime) {
		this.promisetime = promisetime;
	}
}
