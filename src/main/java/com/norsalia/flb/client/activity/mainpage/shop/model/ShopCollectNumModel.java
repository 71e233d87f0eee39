/*
 * Holds a count with a result code and description, all as text. The count is never parsed here,
 * and Integer.parseInt on a null or empty value throws NumberFormatException.
 */
package com.norsalia.flb.client.activity.mainpage.shop.model;

import java.io.Serializable;

public class ShopCollectNumModel implements Serializable {
	private String count;
	private String resultcode;
	private String resultdesc;

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getResultcode() {
		return resultcode;
	}

	public void setResultcode(String resultcode) {
		this.resultcode = resultcode;
	}

	public String getResultdesc() {
		return resultdesc;
	}

	public void setResultdesc(String resultdesc) {
		this.resultdesc = resultdesc;
	}
}
