/*
 * A mutable bean of nine string fields, each with a getter/setter pair that stores and returns the
 * value unchanged. The last five fields have default package access, so code in this package can
 * read or write them directly, bypassing the setters.
 */
package com.norsalia.flb.client.activity.mainpage.bbs.model;

public class BBSMessageModel {

	private String systemTime;
	/**
	 * Both the raw time and a separate string form are stored; nothing here keeps addTimeStr in
	 * step with addTime, so whoever sets one must set the other.
	 */
	private String addTime;
	private String nickName;
	private String addTimeStr;
	String heUserKey;
	String myUserKey;
	String myMessage;
	String myMessageKey;
	String indexNum;

	public String getSystemTime() {
		return systemTime;
	}

	public void setSystemTime(String systemTime) {
		this.systemTime = systemTime;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getAddTimeStr() {
		return addTimeStr;
	}

	public void setAddTimeStr(String addTimeStr) {
		this.addTimeStr = addTimeStr;
	}

	public String getHeUserKey() {
		return heUserKey;
	}

	public void setHeUserKey(String heUserKey) {
		this.heUserKey = heUserKey;
	}

	public String getMyUserKey() {
		return myUserKey;
	}

	public void setMyUserKey(String myUserKey) {
		this.myUserKey = myUserKey;
	}

	public String getMyMessage() {
		return myMessage;
	}

	public void setMyMessage(String myMessage) {
		this.myMessage = myMessage;
	}

	public String getMyMessageKey() {
		return myMessageKey;
	}

	public void setMyMessageKey(String myMessageKey) {
		this.myMessageKey = myMessageKey;
	}

	public String getIndexNum() {
		return indexNum;
	}

	public void setIndexNum(String indexNum) {
		this.indexNum = indexNum;
	}

}
