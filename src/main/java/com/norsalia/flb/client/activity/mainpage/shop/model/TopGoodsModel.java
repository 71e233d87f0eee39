/*
 * Serializable bean holding one string, affurl, through a single getter and setter.
 */
package com.norsalia.flb.client.activity.mainpage.shop.model;

import java.io.Serializable;

public class TopGoodsModel implements Serializable {
	private String affurl;

	public String getAffurl() {
		return affurl;
	}

	public void setAffurl(String affurl) {
		this.affurl = affurl;
	}
}
