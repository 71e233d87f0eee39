/*
 * Plain holder of five string fields; nothing here parses or checks them, so count stays text that
 * callers must convert themselves. GetConsultTypeFromNet fills it from JSON with fastjson and
 * returns a fresh instance, all fields null, when loading fails.
 */
package com.norsalia.flb.client.activity.mainpage.user.model;

/**
 * 最新咨询概要: unread reply count and the latest consultation.
 */
public class ConsultModel {
	private String count;
	private String time;
	private String replyinfo;
	private String shopname;
	private String msginfo;

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getReplyinfo() {
		return replyinfo;
	}

	public void setReplyinfo(String replyinfo) {
		this.replyinfo = replyinfo;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public String getMsginfo() {
		return msginfo;
	}

	public void setMsginfo(String msginfo) {
		this.msginfo = msginfo;
	}
}
