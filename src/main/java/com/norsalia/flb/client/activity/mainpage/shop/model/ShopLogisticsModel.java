/*
 * Holds a logistics flag with a result code and description, all as text. The flag is a string,
 * not a boolean, so callers compare it by exact value and must allow for null.
 */
package com.norsalia.flb.client.activity.mainpage.shop.model;

import java.io.Serializable;

public class ShopLogisticsModel implements Serializable {
	private String isLogistics;
	private String resultcode;
	private String resultdesc;

	public String getIsLogistics() {
		return isLogistics;
	}

	public void setIsLogistics(String isLogistics) {
		this.isLogistics = isLogistics;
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
