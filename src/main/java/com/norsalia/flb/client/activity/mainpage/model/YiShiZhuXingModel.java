/*
 * Holds one product entry, made of a sold count, a name, a description, two prices and a link,
 * with plain accessors and no checks.
 */
package com.norsalia.flb.client.activity.mainpage.model;

public class YiShiZhuXingModel {
	/**
	 * The only int field, so it reads 0 when never set, while each string field reads null.
	 */
	private int soldCount;
	private String name;
	private String desc;
	private String nowPrice;
	private String price;
	private String url;

	public int getSoldCount() {
		return soldCount;
	}

	public void setSoldCount(int soldCount) {
		this.soldCount = soldCount;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getNowPrice() {
		return nowPrice;
	}

	public void setNowPrice(String nowPrice) {
		this.nowPrice = nowPrice;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
