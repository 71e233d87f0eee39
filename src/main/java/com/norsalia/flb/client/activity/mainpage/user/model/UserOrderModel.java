/*
 * Plain holder of one order row with five string fields. totalprice and status are text, not
 * numbers, so sums or comparisons need parsing first, and the meaning of each status value is left
 * to callers.
 */
package com.norsalia.flb.client.activity.mainpage.user.model;

/**
 * One row of the user's order list.
 */
public class UserOrderModel {
	private String ordercode;
	private String shopname;
	private String ordertime;
	private String totalprice;
	private String status;

	public String getOrdercode() {
		return ordercode;
	}

	public void setOrdercode(String ordercode) {
		this.ordercode = ordercode;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public String getOrdertime() {
		return ordertime;
	}

	public void setOrdertime(String ordertime) {
		this.ordertime = ordertime;
	}

	public String getTotalprice() {
		return totalprice;
	}

	public void setTotalprice(String totalprice) {
		this.totalprice = totalprice;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
