/*
 * Holds an appraisal count and three rating texts with plain accessors. The same rating names
 * recur in GoodsModel2 and ShopDetailInfoModel, but nothing copies values between them.
 */
package com.norsalia.flb.client.activity.mainpage.shop.model;

import java.io.Serializable;

public class ShopCommentScoreModel implements Serializable {
	private String appraisenum;
	/**
	 * Ratings are text, so numeric use needs parsing, and none of them is checked against a range.
	 */
	private String deliveryspeed;
	private String describematch;
	private String serviceattitude;

	public String getAppraisenum() {
		return appraisenum;
	}

	public void setAppraisenum(String appraisenum) {
		this.appraisenum = appraisenum;
	}

	public String getDeliveryspeed() {
		return deliveryspeed;
	}

	public void setDeliveryspeed(String deliveryspeed) {
		this.deliveryspeed = deliveryspeed;
	}

	public String getDescribematch() {
		return describematch;
	}

	public void setDescribematch(String describematch) {
		this.describematch = describematch;
	}

	public String getServiceattitude() {
		return serviceattitude;
	}

	public void setServiceattitude(String serviceattitude) {
		this.serviceattitude = serviceattitude;
	}
}
