package com.norsalia.flb.client.activity.mainpage.model;

/**
 * The welcome (splash) picture that the server names, and the page it links to.
 */
public class WelcomePageModel {
	private String picUrl;
	private String dataUrl;

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getDataUrl() {
		return dataUrl;
	}

	public void setDataUrl(String dataUrl) {
		this.dataUrl = dataUrl;
	}
}
