/*
 * Holds the fields of a payment reply as plain strings, on top of the result code and description
 * it inherits from ResultModel. GetPayModelAnalysis fills it tag by tag, so each field stays null
 * when its tag is missing from the reply. Amounts and timestamps are kept as raw text and never
 * converted to numbers here.
 */
package com.norsalia.flb.client.main.wxapi.pay.model;

import com.norsalia.flb.client.activity.mainpage.user.model.ResultModel;

public class PayModel extends ResultModel {
	private static final long serialVersionUID = 1L;
	private String totalmoney;
	private String serialnumber;
	private String payordercode;
	private String sendtime;
	/**
	 * The three wechat fields are copied from the reply tags of the same names without any
	 * checking.
	 */
	private String wechatnoncestr;
	private String wechatsign;
	private String wechattimestamp;
	/**
	 * No tag in GetPayModelAnalysis sets orderValue, so it is only filled by code that calls
	 * setOrderValue directly.
	 */
	private String orderValue;
	private String tip;
	private String goodsname;

	public String getTotalmoney() {
		return totalmoney;
	}

	public void setTotalmoney(String totalmoney) {
		this.totalmoney = totalmoney;
	}

	public String getSerialnumber() {
		return serialnumber;
	}

	public void setSerialnumber(String serialnumber) {
		this.serialnumber = serialnumber;
	}

	public String getPayordercode() {
		return payordercode;
	}

	public void setPayordercode(String payordercode) {
		this.payordercode = payordercode;
	}

	public String getSendtime() {
		return sendtime;
	}

	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}

	public String getWechatnoncestr() {
		return wechatnoncestr;
	}

	public void setWechatnoncestr(String wechatnoncestr) {
		this.wechatnoncestr = wechatnoncestr;
	}

	public String getWechatsign() {
		return wechatsign;
	}

	public void setWechatsign(String wechatsign) {
		this.wechatsign = wechatsign;
	}

	public String getWechattimestamp() {
		return wechattimestamp;
	}

	public void setWechattimestamp(String wechattimestamp) {
		this.wechattimestamp = wechattimestamp;
	}

	public String getOrderValue() {
		return orderValue;
	}

	public void setOrderValue(String orderValue) {
		this.orderValue = orderValue;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public String getGoodsname() {
		return goodsname;
	}

	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}
}
