/*
 * A bean for one message row with eight string fields. It holds no logic: each getter returns what
 * its setter last stored, or null if nothing was set. pciurl is spelled as it stands, so code that
 * binds by property name has to use that exact spelling.
 */
package com.norsalia.flb.client.activity.mainpage.model;

/**
 * A message of a type (delivery or merchant reminder).
 */
public class MainMessageModel {
	private String messageid;
	private String title;
	private String content;
	private String wapurl;
	private String pciurl;
	private String connectid;
	private String sendtime;
	/**
	 * Raw status text; no values or meanings are defined here.
	 */
	private String status;

	public String getMessageid() {
		return messageid;
	}

	public void setMessageid(String messageid) {
		this.messageid = messageid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getWapurl() {
		return wapurl;
	}

	public void setWapurl(String wapurl) {
		this.wapurl = wapurl;
	}

	public String getPciurl() {
		return pciurl;
	}

	public void setPciurl(String pciurl) {
		this.pciurl = pciurl;
	}

	public String getConnectid() {
		return connectid;
	}

	public void setConnectid(String connectid) {
		this.connectid = connectid;
	}

	public String getSendtime() {
		return sendtime;
	}

	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
