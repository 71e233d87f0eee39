package com.norsalia.flb.client.activity.mainpage.shopping.model;

/**
 * The time the seller has left to handle a refund, as text.
 */
public class RefundTimeModel {
	private String timeInfo;


	public String getTimeInfo() {
		return timeInfo;
	}

	public void setTimeInfo(String timeInfo) {
		this.timeInfo = timeInfo;
	}
}
