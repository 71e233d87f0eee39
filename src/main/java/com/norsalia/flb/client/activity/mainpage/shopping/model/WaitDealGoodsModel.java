/*
 * Serializable bean with the five values shown for one goods line, namely picture, spec, count,
 * name and amount, all held as text.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.model;

import java.io.Serializable;

/**
 * One goods line of an order waiting to be handled.
 */
public class WaitDealGoodsModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String goodspic;
	private String goodsspec;
	/**
	 * The purchase count as text; parse it before any arithmetic, and allow for null.
	 */
	private String purchasenum;
	private String goodsname;
	/**
	 * The amount as a string; parse it before summing lines.
	 */
	private String tranamount;


	public String getGoodspic() {
		return goodspic;
	}

	public void setGoodspic(String goodspic) {
		this.goodspic = goodspic;
	}

	public String getGoodsspec() {
		return goodsspec;
	}

	public void setGoodsspec(String goodsspec) {
		this.goodsspec = goodsspec;
	}

	public String getPurchasenum() {
		return purchasenum;
	}

	public void setPurchasenum(String purchasenum) {
		this.purchasenum = purchasenum;
	}

	public String getGoodsname() {
		return goodsname;
	}

	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}

	public String getTranamount() {
		return tranamount;
	}

	public void setTranamount(String tranamount) {
		this.tranamount = tranamount;
	}
}
