/*
 * Groups a list of GoodsVModel entries under a key, a name and an order flag, all text apart from
 * the list.
 */
package com.norsalia.flb.client.activity.mainpage.shop.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ScaleModel implements Serializable {
	/**
	 * The getter returns this same list, not a copy, and the setter keeps the caller's reference.
	 * GoodsVModel is Serializable, so the list's elements serialize with this object.
	 */
	private ArrayList<GoodsVModel> goodsVModels;
	private String orderFlag;
	private String pkey;
	private String pname;

	public ArrayList<GoodsVModel> getGoodsVModels() {
		return goodsVModels;
	}

	public void setGoodsVModels(ArrayList<GoodsVModel> goodsVModels) {
		this.goodsVModels = goodsVModels;
	}

	public String getOrderFlag() {
		return orderFlag;
	}

	public void setOrderFlag(String orderFlag) {
		this.orderFlag = orderFlag;
	}

	public String getPkey() {
		return pkey;
	}

	public void setPkey(String pkey) {
		this.pkey = pkey;
	}

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}
}
