/*
 * Carries the details of one refund request for an ordered item. It holds refund identifiers, type
 * and reason codes with their display names, return shipment data, the times of each refund step,
 * money amounts and limits, related order codes, an attachment URL and the payment method. Every
 * field is a String holding whatever the source supplied, with no validation, so codes stay as
 * text and numbers must be parsed by callers. Only plain getters and setters exist, and no method
 * depends on another or on call order.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class structure. Adding,
 * removing or retyping a member changes that value, and older serialized instances then fail to
 * deserialize with InvalidClassException.
 */
public class RefundDetailModel implements Serializable{
	private String orderstatus;//订单状态
	private String refundkey;
	private String refundid;
	/**
	 * Each code field has a matching name field (refundtype with refundtypename, applycause with
	 * applycausename). The two are set separately, so nothing keeps a code and its label in step.
	 */
	private String refundtype;
	private String refundtypename;
	private String applycause;
	private String applycausename;
	private String refundreason;
	private String skukey;
	private String goodsstatus;
	/**
	 * The waybill code, send time, send type and logistics company are independent strings, and
	 * any of them may be null if never set.
	 */
	private String waybillcode;
	private String sendtime;
	private String sendtype;
	private String logisticscompany;
	/**
	 * Step timestamps are stored as text in whatever format the source used. Nothing here parses
	 * or orders them, so comparing two of them needs parsing first.
	 */
	private String agreerefundtime;
	private String refundtime;
	private String receivertime;
	private String refuseexplain;
	private String status;
	private String ordercode;
	/**
	 * The spelling oredershopcode also appears in getOredershopcode and setOredershopcode, so any
	 * rename must touch all three.
	 */
	private String oredershopcode;
	private String goodsordercode;
	private String userkey;
	/**
	 * refundmoney and refundmaxmoney are separate strings, and nothing here checks that the first
	 * stays within the second. A caller comparing "30.00" against "45.50" must parse both first.
	 */
	private String refundmoney;
	private String refundstatus;
	private String refundmaxmoney;
	private String address;
	private String moneyinfo;
	private String pricemarkkey;//价格标识
	private String affixurl;
	/**
	 * Held as text, so the codes in the note are matched as strings such as "3", not as integers.
	 */
	private String pay_method;//1在线支付，2余额支付,3微信支付
	public String getPricemarkkey() {
		return pricemarkkey;
	}
	public void setPricemarkkey(String pricemarkkey) {
		this.pricemarkkey = pricemarkkey;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getMoneyinfo() {
		return moneyinfo;
	}
	public void setMoneyinfo(String moneyinfo) {
		this.moneyinfo = moneyinfo;
	}
	public String getOrderstatus() {
		return orderstatus;
	}
	public void setOrderstatus(String orderstatus) {
		this.orderstatus = orderstatus;
	}
	public String getGoodsstatus() {
		return goodsstatus;
	}
	public void setGoodsstatus(String goodsstatus) {
		this.goodsstatus = goodsstatus;
	}
	public String getRefundmaxmoney() {
		return refundmaxmoney;
	}
	public void setRefundmaxmoney(String refundmaxmoney) {
		this.refundmaxmoney = refundmaxmoney;
	}
	public String getRefundid() {
		return refundid;
	}
	public void setRefundid(String refundid) {
		this.refundid = refundid;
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
	public String getGoodsordercode() {
		return goodsordercode;
	}
	public void setGoodsordercode(String goodsordercode) {
		this.goodsordercode = goodsordercode;
	}
	public String getOredershopcode() {
		return oredershopcode;
	}
	public void setOredershopcode(String oredershopcode) {
		this.oredershopcode = oredershopcode;
	}
	public String getRefundmoney() {
		return refundmoney;
	}
	public void setRefundmoney(String refundmoney) {
		this.refundmoney = refundmoney;
	}
	public String getRefundstatus() {
		return refundstatus;
	}
	public void setRefundstatus(String refundstatus) {
		this.refundstatus = refundstatus;
	}
	public String getRefundreason() {
		return refundreason;
	}
	public void setRefundreason(String refundreason) {
		this.refundreason = refundreason;
	}
	public String getRefundkey() {
		return refundkey;
	}
	public void setRefundkey(String refundkey) {
		this.refundkey = refundkey;
	}
	public String getRefundtype() {
		return refundtype;
	}
	public void setRefundtype(String refundtype) {
		this.refundtype = refundtype;
	}
	public String getRefundtypename() {
		return refundtypename;
	}
	public void setRefundtypename(String refundtypename) {
		this.refundtypename = refundtypename;
	}
	public String getApplycause() {
		return applycause;
	}
	public void setApplycause(String applycause) {
		this.applycause = applycause;
	}
	public String getApplycausename() {
		return applycausename;
	}
	public void setApplycausename(String applycausename) {
		this.applycausename = applycausename;
	}
	public String getSkukey() {
		return skukey;
	}
	public void setSkukey(String skukey) {
		this.skukey = skukey;
	}
	public String getWaybillcode() {
		return waybillcode;
	}
	public void setWaybillcode(String waybillcode) {
		this.waybillcode = waybillcode;
	}
	public String getSendtime() {
		return sendtime;
	}
	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}
	public String getSendtype() {
		return sendtype;
	}
	public void setSendtype(String sendtype) {
		this.sendtype = sendtype;
	}
	public String getLogisticscompany() {
		return logisticscompany;
	}
	public void setLogisticscompany(String logisticscompany) {
		this.logisticscompany = logisticscompany;
	}
	public String getAgreerefundtime() {
		return agreerefundtime;
	}
	public void setAgreerefundtime(String agreerefundtime) {
		this.agreerefundtime = agreerefundtime;
	}
	public String getRefundtime() {
		return refundtime;
	}
	public void setRefundtime(String refundtime) {
		this.refundtime = refundtime;
	}
	public String getReceivertime() {
		return receivertime;
	}
	public void setReceivertime(String receivertime) {
		this.receivertime = receivertime;
	}
	public String getRefuseexplain() {
		return refuseexplain;
	}
	public void setRefuseexplain(String refuseexplain) {
		this.refuseexplain = refuseexplain;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getAffixurl() {
		return affixurl;
	}
	public void setAffixurl(String affixurl) {
		this.affixurl = affixurl;
	}

	public String getPay_method() {
		return pay_method;
	}

	public void setPay_method(String pay_method) {
		this.pay_method = pay_method;
	}
}
