/*
 * Plain holder for one consultation row. GetMessageFromNet builds lists of these with fastjson,
 * which fills bean properties from JSON keys by name, so renaming a getter or setter changes which
 * key fills the field.
 */
package com.norsalia.flb.client.activity.mainpage.user.model;

/**
 * A consultation about goods and the shop's reply.
 */
public class MessageModel {
	/**
	 * All ten fields, times included, are strings, and any key absent from the reply leaves its
	 * field null.
	 */
	private String messagekey;
	private String shopkey;
	private String shopname;
	private String goodkey;
	private String goodsname;
	private String userkey;
	private String msginfo;
	/**
	 * replyinfo and replytime are set independently of msginfo and time; nothing here keeps a
	 * reply and its time in step.
	 */
	private String replyinfo;
	private String time;
	private String replytime;

	public String getMessagekey() {
		return messagekey;
	}

	public void setMessagekey(String messagekey) {
		this.messagekey = messagekey;
	}

	public String getShopkey() {
		return shopkey;
	}

	public void setShopkey(String shopkey) {
		this.shopkey = shopkey;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public String getGoodkey() {
		return goodkey;
	}

	public void setGoodkey(String goodkey) {
		this.goodkey = goodkey;
	}

	public String getGoodsname() {
		return goodsname;
	}

	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}

	public String getUserkey() {
		return userkey;
	}

	public void setUserkey(String userkey) {
		this.userkey = userkey;
	}

	public String getMsginfo() {
		return msginfo;
	}

	public void setMsginfo(String msginfo) {
		this.msginfo = msginfo;
	}

	public String getReplyinfo() {
		return replyinfo;
	}

	public void setReplyinfo(String replyinfo) {
		this.replyinfo = replyinfo;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getReplytime() {
		return replytime;
	}

	public void setReplytime(String replytime) {
		this.replytime = replytime;
	}
}
