/*
 * Serializable bean for one return or refund choice, pairing a type code with the name shown for
 * it.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.model;

import java.io.Serializable;

/**
 * A return/refund type: categorytype back_money or cancel_purchase.
 */
public class ApplyReturnModel implements Serializable {

	private static final long serialVersionUID = 1L;
	private String categorytype;
	/**
	 * The label for the type code held in categorytype.
	 */
	private String categoryname;

	public String getCategorytype() {
		return categorytype;
	}

	public void setCategorytype(String categorytype) {
		this.categorytype = categorytype;
	}

	public String getCategoryname() {
		return categoryname;
	}

	public void setCategoryname(String categoryname) {
		this.categoryname = categoryname;
	}
}
