/*
 * A mutable bean of nine string fields, each with a getter and setter that store and return the
 * value unchanged: a user key and nickname, the topick key and title, the plate key and name, a
 * writer user key, and two time strings.
 */
package com.norsalia.flb.client.activity.mainpage.bbs.model;

public class BBSRecentScanTieModel {

	/**
	 * userKey and writerUserKey are separate fields, so one bean can hold two different user keys
	 * at once.
	 */
	private String userKey;
	private String nickName;
	private String topickKey;
	private String topickTitle;
	private String plateKey;
	private String plateName;
	private String writerUserKey;
	/**
	 * addTime and systemTime are plain strings with no format enforced; any comparison between
	 * them is left to the caller.
	 */
	private String addTime;
	private String systemTime;
	

	public String getSystemTime() {
		return systemTime;
	}

	public void setSystemTime(String systemTime) {
		this.systemTime = systemTime;
	}

	public String getUserKey() {
		return userKey;
	}

	public void setUserKey(String userKey) {
		this.userKey = userKey;
	}

	public String getWriterUserKey() {
		return writerUserKey;
	}

	public void setWriterUserKey(String writerUserKey) {
		this.writerUserKey = writerUserKey;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getTopickKey() {
		return topickKey;
	}

	public void setTopickKey(String topickKey) {
		this.topickKey = topickKey;
	}

	public String getTopickTitle() {
		return topickTitle;
	}

	public void setTopickTitle(String topickTitle) {
		this.topickTitle = topickTitle;
	}

	public String getPlateKey() {
		return plateKey;
	}

	public void setPlateKey(String plateKey) {
		this.plateKey = plateKey;
	}

	public String getPlateName() {
		return plateName;
	}

	public void setPlateName(String plateName) {
		this.plateName = plateName;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

}
