/*
 * A plain bean for a home banner or special offer, holding its key, name, picture and target
 * address as strings. It has only getters and setters, so any check on the values lies with the
 * code that fills or reads it.
 */
package com.norsalia.flb.client.activity.mainpage.model;

/**
 * A banner (or special offer) of the home page; visitUrl already holds a query string.
 */
public class ActivityModel {
	private String activityKey;
	private String activityName;
	private String activityPic;
	/**
	 * No query string is added here; a reader appending parameters has to use "&", not "?".
	 */
	private String visitUrl;

	public String getActivityKey() {
		return activityKey;
	}

	public void setActivityKey(String activityKey) {
		this.activityKey = activityKey;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getActivityPic() {
		return activityPic;
	}

	public void setActivityPic(String activityPic) {
		this.activityPic = activityPic;
	}

	public String getVisitUrl() {
		return visitUrl;
	}

	public void setVisitUrl(String visitUrl) {
		this.visitUrl = visitUrl;
	}
}
