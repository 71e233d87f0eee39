/*
 * Holds one community event as read from the event reply. GetTopicEventListAnalysis fills it
 * through fastjson by property name. BBSMainFragment shows title in its list and opens visiturl on
 * a tap. All values are kept as raw strings.
 */
package com.norsalia.flb.client.activity.mainpage.bbs.model;

import java.io.Serializable;

/**
 * An event of the community home.
 */
public class BBSEventModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String eventkey;
	private String title;
	private String picurl;
	/**
	 * Passed to the web view as the "url" extra together with the title.
	 */
	private String visiturl;
	private String releasetime;

	public String getEventkey() {
		return eventkey;
	}

	public void setEventkey(String eventkey) {
		this.eventkey = eventkey;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

	public String getReleasetime() {
		return releasetime;
	}

	public void setReleasetime(String releasetime) {
		this.releasetime = releasetime;
	}
}
