/*
 * Serializable holder of a goods key and a quantity; goodsNum is an int, so it reads 0 until set.
 */
package com.norsalia.flb.client.activity.mainpage.user.model;

import java.io.Serializable;

public class GoodsInfoModel implements Serializable {
	private String goodsKey;
	private int goodsNum;

	public String getGoodsKey() {
		return goodsKey;
	}

	public void setGoodsKey(String goodsKey) {
		this.goodsKey = goodsKey;
	}

	public int getGoodsNum() {
		return goodsNum;
	}

	public void setGoodsNum(int goodsNum) {
		this.goodsNum = goodsNum;
	}
}
