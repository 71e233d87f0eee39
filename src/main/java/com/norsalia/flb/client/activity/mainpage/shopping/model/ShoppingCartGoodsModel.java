/*
 * Plain Serializable bean for one line to buy. It carries the shop, goods and sku keys with their
 * names, the picture URL, the prices and the count. Every value is a String, so callers parse
 * numbers themselves.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.model;

import java.io.Serializable;

/**
 * One cart line (or one buy-now line): goods, sku, count and prices. Passed in Intents, so
 * Serializable.
 */
public class ShoppingCartGoodsModel implements Serializable {

	private static final long serialVersionUID = 1L;
	private String shopKey;
	private String shopName;
	private String goodskey;
	private String goodsname;
	private String goodspice;//现价
	private String goodspicurl;
	private String skuKey;
	/**
	 * The chosen sku's price, held apart from goodspice, the goods' own current price.
	 */
	private String skuPrice;
	/**
	 * A separate price string, stored as given and null until set.
	 */
	private String oldPrice;
	/**
	 * The count as text; parse it before doing arithmetic, and allow for null or non-numeric
	 * values.
	 */
	private String num;
	private String specification;//规格描述

	public String getShopKey() {
		return shopKey;
	}

	public void setShopKey(String shopKey) {
		this.shopKey = shopKey;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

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

	public String getGoodspice() {
		return goodspice;
	}

	public void setGoodspice(String goodspice) {
		this.goodspice = goodspice;
	}

	public String getGoodspicurl() {
		return goodspicurl;
	}

	public void setGoodspicurl(String goodspicurl) {
		this.goodspicurl = goodspicurl;
	}

	public String getSkuKey() {
		return skuKey;
	}

	public void setSkuKey(String skuKey) {
		this.skuKey = skuKey;
	}

	public String getSkuPrice() {
		return skuPrice;
	}

	public void setSkuPrice(String skuPrice) {
		this.skuPrice = skuPrice;
	}

	public String getOldPrice() {
		return oldPrice;
	}

	public void setOldPrice(String oldPrice) {
		this.oldPrice = oldPrice;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getSpecification() {
		return specification;
	}

	public void setSpecification(String specification) {
		this.specification = specification;
	}
}
