/*
 * Holds four identifying texts for one goods item, including the owning shop key, each behind a
 * plain getter and setter. Nothing is checked, so any of them reads null if its setter was never
 * called. Two instances are equal only when they are the same object, because equals is not
 * overridden.
 */
package com.norsalia.flb.client.activity.mainpage.shop.model;

import java.io.Serializable;

public class GoodsModel implements Serializable {
	private String goodskey;
	private String servicetypekey;
	private String shopkey;
	private String goodsname;

	public String getGoodskey() {
		return goodskey;
	}

	public void setGoodskey(String goodskey) {
		this.goodskey = goodskey;
	}

	public String getServicetypekey() {
		return servicetypekey;
	}

	public void setServicetypekey(String servicetypekey) {
		this.servicetypekey = servicetypekey;
	}

	public String getShopkey() {
		return shopkey;
	}

	public void setShopkey(String shopkey) {
		this.shopkey = shopkey;
	}

	public String getGoodsname() {
		return goodsname;
	}

	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}
}
