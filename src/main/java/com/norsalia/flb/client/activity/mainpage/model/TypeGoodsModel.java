/*
 * Carries one goods row as plain string properties with paired getters and setters and no logic of
 * its own.
 */
package com.norsalia.flb.client.activity.mainpage.model;

/**
 * A goods row of a category or search list.
 */
public class TypeGoodsModel {
	private String goodskey;
	private String goodsname;
	private String goodspic;
	/**
	 * Prices stay as the text received, so nothing here parses, rounds or compares them; callers
	 * doing arithmetic must parse price and oldprice themselves and cope with null.
	 */
	private String price;
	private String oldprice;
	/**
	 * The sale count is text too, so sorting rows by it needs a numeric parse first, or "9" sorts
	 * after "10".
	 */
	private String salenum;
	private String shopkey;
	private String shopname;
	private String unit;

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

	public String getGoodspic() {
		return goodspic;
	}

	public void setGoodspic(String goodspic) {
		this.goodspic = goodspic;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getOldprice() {
		return oldprice;
	}

	public void setOldprice(String oldprice) {
		this.oldprice = oldprice;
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

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
