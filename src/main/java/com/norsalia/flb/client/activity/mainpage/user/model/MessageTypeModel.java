/*
 * Plain holder of six string fields for one message kind; count and sendtime are text as well, so
 * callers must parse them before comparing or adding.
 */
package com.norsalia.flb.client.activity.mainpage.user.model;

/**
 * A row of the message centre: one kind of message with its latest title and unread count.
 */
public class MessageTypeModel {
	/**
	 * sendway and typeid are kept exactly as received; this class gives them no meaning, and any
	 * field not set stays null.
	 */
	private String sendway;
	private String typeid;
	private String name;
	private String title;
	private String count;
	private String sendtime;

	public String getSendway() {
		return sendway;
	}

	public void setSendway(String sendway) {
		this.sendway = sendway;
	}

	public String getTypeid() {
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getSendtime() {
		return sendtime;
	}

	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}
}
