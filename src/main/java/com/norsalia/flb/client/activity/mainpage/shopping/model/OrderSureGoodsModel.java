/*
 * Holds one purchasable item on the order confirmation step. It carries the item's identifiers,
 * name and picture, SKU details, price and discounted price, delivery timing and two stock counts.
 * Every value, numeric ones included, is kept as a String, so callers parse them and must handle
 * null for any field never set.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.model;

import java.io.Serializable;

public class OrderSureGoodsModel implements Serializable{
	/**
	 * Fixed at 1L so Java serialization still reads older streams after fields are added; fields
	 * missing from an older stream come back null.
	 */
	private static final long serialVersionUID = 1L;
	private String goodskey;
	private String goodsname;
	private String goodspic;
	private String skukey;
	/**
	 * Both prices are raw strings, and nothing here checks that either is numeric or that one is
	 * below the other.
	 */
	private String price;
	private String discountprice;
	private String activitygoodsid;
	private String skunum;
	private String skudesc;
	private String arrive_time;
	private String arrive_desc;
	/**
	 * The two stock counts are separate strings with no link between them in code. The spelling
	 * tommorowstocknum is repeated in both accessor names, so a rename must change the field,
	 * getter and setter together.
	 */
	private String todaystocknum;
	private String tommorowstocknum;
	public String getTodaystocknum() {
		return todaystocknum;
	}
	public void setTodaystocknum(String todaystocknum) {
		this.todaystocknum = todaystocknum;
	}
	public String getTommorowstocknum() {
		return tommorowstocknum;
	}
	public void setTommorowstocknum(String tommorowstocknum) {
		this.tommorowstocknum = tommorowstocknum;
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
	public String getGoodspic() {
		return goodspic;
	}
	public void setGoodspic(String goodspic) {
		this.goodspic = goodspic;
	}
	public String getSkukey() {
		return skukey;
	}
	public void setSkukey(String skukey) {
		this.skukey = skukey;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getDiscountprice() {
		return discountprice;
	}
	public void setDiscountprice(String discountprice) {
		this.discountprice = discountprice;
	}
	public String getActivitygoodsid() {
		return activitygoodsid;
	}
	public void setActivitygoodsid(String activitygoodsid) {
		this.activitygoodsid = activitygoodsid;
	}
	public String getSkunum() {
		return skunum;
	}
	public void setSkunum(String skunum) {
		this.skunum = skunum;
	}
	public String getSkudesc() {
		return skudesc;
	}
	public void setSkudesc(String skudesc) {
		this.skudesc = skudesc;
	}
	public String getArrive_time() {
		return arrive_time;
	}
	public void setArrive_time(String arrive_time) {
		this.arrive_time = arrive_time;
	}
	public String getArrive_desc() {
		return arrive_desc;
	}
	public void setArrive_desc(String arrive_desc) {
		this.arrive_desc = arrive_desc;
	}
	
}
