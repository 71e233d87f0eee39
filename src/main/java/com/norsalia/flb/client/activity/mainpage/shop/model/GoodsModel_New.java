/*
 * Holds one goods entry with camel-case text fields and plain accessors. ShopModel keeps a list of
 * these, so they are serialized whenever a ShopModel is. Setters store values unchecked, so every
 * field may be null or empty when read.
 */
package com.norsalia.flb.client.activity.mainpage.shop.model;

import java.io.Serializable;

public class GoodsModel_New implements Serializable {
	/**
	 * A count kept as text. Integer.parseInt("3") yields 3, while null or empty text throws
	 * NumberFormatException, so parse defensively.
	 */
	private String goodsCount;
	private String goodsDetail;
	private String goodsKey;
	private String goodsName;
	private String goodsPics;
	private String goodsType;
	/**
	 * A flag kept as text rather than boolean. Callers must match its exact string values, and it
	 * is null until set.
	 */
	private String isShow;
	/**
	 * priceLow and priceOld are independent texts; nothing checks that one is below the other or
	 * that either is numeric.
	 */
	private String priceLow;
	private String priceOld;
	private String saleNum;
	private String saleTitle;
	private String serveInfo;
	private String shopKey;

	public String getGoodsCount() {
		return goodsCount;
	}

	public void setGoodsCount(String goodsCount) {
		this.goodsCount = goodsCount;
	}

	public String getGoodsDetail() {
		return goodsDetail;
	}

	public void setGoodsDetail(String goodsDetail) {
		this.goodsDetail = goodsDetail;
	}

	public String getGoodsKey() {
		return goodsKey;
	}

	public void setGoodsKey(String goodsKey) {
		this.goodsKey = goodsKey;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsPics() {
		return goodsPics;
	}

	public void setGoodsPics(String goodsPics) {
		this.goodsPics = goodsPics;
	}

	public String getGoodsType() {
		return goodsType;
	}

	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}

	public String getIsShow() {
		return isShow;
	}

	public void setIsShow(String isShow) {
		this.isShow = isShow;
	}

	public String getPriceLow() {
		return priceLow;
	}

	public void setPriceLow(String priceLow) {
		this.priceLow = priceLow;
	}

	public String getPriceOld() {
		return priceOld;
	}

	public void setPriceOld(String priceOld) {
		this.priceOld = priceOld;
	}

	public String getSaleNum() {
		return saleNum;
	}

	public void setSaleNum(String saleNum) {
		this.saleNum = saleNum;
	}

	public String getSaleTitle() {
		return saleTitle;
	}

	public void setSaleTitle(String saleTitle) {
		this.saleTitle = saleTitle;
	}

	public String getServeInfo() {
		return serveInfo;
	}

	public void setServeInfo(String serveInfo) {
		this.serveInfo = serveInfo;
	}

	public String getShopKey() {
		return shopKey;
	}

	public void setShopKey(String shopKey) {
		this.shopKey = shopKey;
	}
}
