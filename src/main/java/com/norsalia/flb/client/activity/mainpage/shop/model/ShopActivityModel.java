/*
 * Holds one shop activity as six text fields with plain accessors. ShopModel and
 * ShopDetailInfoModel each keep a list of these, so instances serialize with either owner.
 */
package com.norsalia.flb.client.activity.mainpage.shop.model;

import java.io.Serializable;

public class ShopActivityModel implements Serializable {
	private String activityname;
	private String activityreleaseid;
	private String discountdescribe;
	private String icon;
	/**
	 * Rule text and discount text are independent; neither is built from the other or from
	 * typename here.
	 */
	private String ruledesc;
	private String typename;

	public String getActivityname() {
		return activityname;
	}

	public void setActivityname(String activityname) {
		this.activityname = activityname;
	}

	public String getActivityreleaseid() {
		return activityreleaseid;
	}

	public void setActivityreleaseid(String activityreleaseid) {
		this.activityreleaseid = activityreleaseid;
	}

	public String getDiscountdescribe() {
		return discountdescribe;
	}

	public void setDiscountdescribe(String discountdescribe) {
		this.discountdescribe = discountdescribe;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getRuledesc() {
		return ruledesc;
	}

	public void setRuledesc(String ruledesc) {
		this.ruledesc = ruledesc;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}
}
