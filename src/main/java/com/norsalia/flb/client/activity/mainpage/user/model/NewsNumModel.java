/*
 * GetNotReadNewsNumFromNet sets both strings to whatever JsonUtils returns for the keys resultcode
 * and count; count stays text.
 */
package com.norsalia.flb.client.activity.mainpage.user.model;

/**
 * The count of unread news for this device.
 */
public class NewsNumModel {
	private String resultcode;
	private String count;

	public String getResultcode() {
		return resultcode;
	}

	public void setResultcode(String resultcode) {
		this.resultcode = resultcode;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
