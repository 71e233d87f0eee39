/*
 * Holds one goods line of an order ticket as four Strings: name, sku, quantity and line total, so
 * nothing here multiplies or checks the numbers.
 */
package com.norsalia.flb.client.activity.user.company.model;

import java.io.Serializable;

/**
 * One goods line of an order ticket.
 */
public class PrintGoodsModel implements Serializable {
	private String goodsName;
	private String goodsSku;
	/**
	 * Text, not a number; callers parse it if they need arithmetic.
	 */
	private String goodsNum;
	private String goodsTotal;

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsSku() {
		return goodsSku;
	}

	public void setGoodsSku(String goodsSku) {
		this.goodsSku = goodsSku;
	}

	public String getGoodsNum() {
		return goodsNum;
	}

	public void setGoodsNum(String goodsNum) {
		this.goodsNum = goodsNum;
	}

	public String getGoodsTotal() {
		return goodsTotal;
	}

	public void setGoodsTotal(String goodsTotal) {
		this.goodsTotal = goodsTotal;
	}
}
