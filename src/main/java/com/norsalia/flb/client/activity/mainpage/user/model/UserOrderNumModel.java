/*
 * Plain holder of a result code and six counts, one per order state, all strings. A caller showing
 * a badge must convert each count itself and allow for null when one was never set; e.g. a paynum
 * of "3" needs Integer.parseInt before it can be compared with zero.
 */
package com.norsalia.flb.client.activity.mainpage.user.model;

/**
 * The user's order counts by state (the account tab's badges).
 */
public class UserOrderNumModel {
	private String resultcode;
	/**
	 * The six counts are independent; nothing here keeps them in step with each other or with any
	 * total.
	 */
	private String paynum;
	private String forordernum;
	private String sendnum;
	private String receivenum;
	private String appraisenum;
	private String refundnum;

	public String getResultcode() {
		return resultcode;
	}

	public void setResultcode(String resultcode) {
		this.resultcode = resultcode;
	}

	public String getPaynum() {
		return paynum;
	}

	public void setPaynum(String paynum) {
		this.paynum = paynum;
	}

	public String getForordernum() {
		return forordernum;
	}

	public void setForordernum(String forordernum) {
		this.forordernum = forordernum;
	}

	public String getSendnum() {
		return sendnum;
	}

	public void setSendnum(String sendnum) {
		this.sendnum = sendnum;
	}

	public String getReceivenum() {
		return receivenum;
	}

	public void setReceivenum(String receivenum) {
		this.receivenum = receivenum;
	}

	public String getAppraisenum() {
		return appraisenum;
	}

	public void setAppraisenum(String appraisenum) {
		this.appraisenum = appraisenum;
	}

	public String getRefundnum() {
		return refundnum;
	}

	public void setRefundnum(String refundnum) {
		this.refundnum = refundnum;
	}
}
