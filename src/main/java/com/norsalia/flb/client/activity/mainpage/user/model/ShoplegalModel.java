/*
 * Serializable shop record that GetIsShopAsyncTask.parserJson builds only when the reply's
 * resultcode is "0". InputPasswordActivity reads it from the Intent extra "shoplegalModel" and
 * puts its shopkey into the shop login URL, using an empty key when the extra is missing.
 */
package com.norsalia.flb.client.activity.mainpage.user.model;

import java.io.Serializable;

/**
 * The user's shop (merchant) record.
 */
public class ShoplegalModel implements Serializable {
	private String resultcode;
	private String shopkey;
	private String shopname;
	private String legalname;

	public String getResultcode() {
		return resultcode;
	}

	public void setResultcode(String resultcode) {
		this.resultcode = resultcode;
	}

	public String getShopkey() {
		return shopkey;
	}

	public void setShopkey(String shopkey) {
		this.shopkey = shopkey;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public String getLegalname() {
		return legalname;
	}

	public void setLegalname(String legalname) {
		this.legalname = legalname;
	}
}
