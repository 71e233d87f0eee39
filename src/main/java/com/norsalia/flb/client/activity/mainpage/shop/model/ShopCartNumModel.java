/*
 * Holds a goods count, a money total, a starting price and dispatch values for a shop cart, all as
 * text with plain accessors and no arithmetic.
 */
package com.norsalia.flb.client.activity.mainpage.shop.model;

import java.io.Serializable;

public class ShopCartNumModel implements Serializable {
	private String dispatchDesc;
	/**
	 * dispatchFree and isDispatchFee are separate texts; nothing here keeps them consistent with
	 * each other.
	 */
	private String dispatchFree;
	private String goodsNum;
	private String isDispatchFee;
	/**
	 * Compare money with startingPrice only after parsing: as strings, "9".compareTo("20") is
	 * positive although 9 is less than 20.
	 */
	private String money;
	private String startingPrice;

	public String getDispatchDesc() {
		return dispatchDesc;
	}

	public void setDispatchDesc(String dispatchDesc) {
		this.dispatchDesc = dispatchDesc;
	}

	public String getDispatchFree() {
		return dispatchFree;
	}

	public void setDispatchFree(String dispatchFree) {
		this.dispatchFree = dispatchFree;
	}

	public String getGoodsNum() {
		return goodsNum;
	}

	public void setGoodsNum(String goodsNum) {
		this.goodsNum = goodsNum;
	}

	public String getIsDispatchFee() {
		return isDispatchFee;
	}

	public void setIsDispatchFee(String isDispatchFee) {
		this.isDispatchFee = isDispatchFee;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getStartingPrice() {
		return startingPrice;
	}

	public void setStartingPrice(String startingPrice) {
		this.startingPrice = startingPrice;
	}
}
