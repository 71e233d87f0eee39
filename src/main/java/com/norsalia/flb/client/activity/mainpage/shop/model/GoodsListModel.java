/*
 * Describes one row of a goods list as fourteen text fields behind getters and setters, with no
 * parsing, defaults or checks. Every field starts null, and each setter overwrites its field with
 * whatever it is given, null included.
 */
package com.norsalia.flb.client.activity.mainpage.shop.model;

import java.io.Serializable;

public class GoodsListModel implements Serializable {
	/**
	 * This class holds three separate price texts: this one, pricelow and priceval. It never
	 * derives one from another or checks that they agree, so each reads back exactly as last set.
	 */
	private String activityprice;
	private String assessnum;
	/**
	 * Counts such as this one, goodsremain, limitcount, assessnum and salenum are text. Compared
	 * as strings they sort wrongly, since "9".compareTo("10") is positive, so parse them first.
	 * Integer.parseInt throws NumberFormatException on empty text.
	 */
	private String buycount;
	private String goodskey;
	private String goodsname;
	private String goodspics;
	private String goodsremain;
	private String gradenum;
	private String limitcount;
	private String pricelow;
	private String priceval;
	private String salenum;
	private String shopkey;
	private String typename;

	public String getActivityprice() {
		return activityprice;
	}

	public void setActivityprice(String activityprice) {
		this.activityprice = activityprice;
	}

	public String getAssessnum() {
		return assessnum;
	}

	public void setAssessnum(String assessnum) {
		this.assessnum = assessnum;
	}

	public String getBuycount() {
		return buycount;
	}

	public void setBuycount(String buycount) {
		this.buycount = buycount;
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

	public String getGoodspics() {
		return goodspics;
	}

	public void setGoodspics(String goodspics) {
		this.goodspics = goodspics;
	}

	public String getGoodsremain() {
		return goodsremain;
	}

	public void setGoodsremain(String goodsremain) {
		this.goodsremain = goodsremain;
	}

	public String getGradenum() {
		return gradenum;
	}

	public void setGradenum(String gradenum) {
		this.gradenum = gradenum;
	}

	public String getLimitcount() {
		return limitcount;
	}

	public void setLimitcount(String limitcount) {
		this.limitcount = limitcount;
	}

	public String getPricelow() {
		return pricelow;
	}

	public void setPricelow(String pricelow) {
		this.pricelow = pricelow;
	}

	public String getPriceval() {
		return priceval;
	}

	public void setPriceval(String priceval) {
		this.priceval = priceval;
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

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}
}
