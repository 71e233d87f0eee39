package com.norsalia.flb.client.activity.mainpage.shopping.model;

import java.io.Serializable;

/**
 * One goods' result of the pre-payment check: its name and the check message.
 */
public class PayCheckInfoModel implements Serializable {

	private static final long serialVersionUID = 1L;
	private String goodsname;
	private String checkinfo;

	public String getGoodsname() {
		return goodsname;
	}

	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}

	public String getCheckinfo() {
		return checkinfo;
	}

	public void setCheckinfo(String checkinfo) {
		this.checkinfo = checkinfo;
	}
}
