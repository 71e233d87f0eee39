/*
 * A bean for one fixed promo picture, holding its sort code, picture address, target address and
 * description as strings.
 */
package com.norsalia.flb.client.activity.mainpage.model;

/**
 * A fixed promo picture: sort 1 middle advert, 2 group-buy, 3 top.
 */
public class MainPagePicModel {
	/**
	 * The code is text, so match it with, for example, "2".equals(getSort()); a null sort matches
	 * none of the codes.
	 */
	private String sort;
	private String picurl;
	private String visiturl;
	private String newsdesc;

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getVisiturl() {
		return visiturl;
	}

	public void setVisiturl(String visiturl) {
		this.visiturl = visiturl;
	}

	public String getNewsdesc() {
		return newsdesc;
	}

	public void setNewsdesc(String newsdesc) {
		this.newsdesc = newsdesc;
	}
}
