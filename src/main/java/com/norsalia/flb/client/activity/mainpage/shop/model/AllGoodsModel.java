/*
 * Carries one goods entry as text fields behind plain getters and setters, with no logic between
 * them. Each setter stores exactly what it receives, null and empty text included, and every field
 * reads null until its setter has run.
 */
package com.norsalia.flb.client.activity.mainpage.shop.model;

import java.io.Serializable;

public class AllGoodsModel implements Serializable {
	private String goodskey;
	private String goodsname;
	private String goodspics;
	/**
	 * Prices are text, not numbers. A caller must parse them before comparing or adding them, and
	 * new BigDecimal throws NumberFormatException on empty or non-numeric text.
	 */
	private String pricelow;
	private String priceold;
	private String salenum;
	private String shopkey;

	public String getGoodskey() {
		return goodskey;
	}

	public void setGoodskey(String goodskey) {
		this.goodskey = goodskey;
	}

	public String getGoodsname() {
		return goodsname;
	}

	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}

	public String getGoodspics() {
		return goodspics;
	}

	public void setGoodspics(String goodspics) {
		this.goodspics = goodspics;
	}

	public String getPricelow() {
		return pricelow;
	}

	public void setPricelow(String pricelow) {
		this.pricelow = pricelow;
	}

	public String getPriceold() {
		return priceold;
	}

	public void setPriceold(String priceold) {
		this.priceold = priceold;
	}

	public String getSalenum() {
		return salenum;
	}

	public void setSalenum(String salenum) {
		this.salenum = salenum;
	}

	public String getShopkey() {
		return shopkey;
	}

	public void setShopkey(String shopkey) {
		this.shopkey = shopkey;
	}
}
