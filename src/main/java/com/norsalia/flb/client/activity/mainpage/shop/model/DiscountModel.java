/*
 * Holds two unchecked text values, each behind a getter and setter. The second field is declared
 * after the first accessor pair, which has no effect on behaviour.
 */
package com.norsalia.flb.client.activity.mainpage.shop.model;

import java.io.Serializable;

public class DiscountModel implements Serializable {
	private String activityTypeSign;

	public String getActivityTypeSign() {
		return activityTypeSign;
	}

	public void setActivityTypeSign(String activityTypeSign) {
		this.activityTypeSign = activityTypeSign;
	}
	private String activityName;

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}
}
