/*
 * Serializable holder of seven profile strings; sex, birthday and the ID card number are stored as
 * text exactly as set, with no parsing or checks. UpdateUserAsyncTask takes sex as an int, so a
 * caller moving a value between the two has to convert it.
 */
package com.norsalia.flb.client.activity.mainpage.user.model;

import java.io.Serializable;

/**
 * The user's details (USER_INFO reply).
 */
public class UserDetailInfoModel implements Serializable {
	private String userName;
	private String nickName;
	/**
	 * Only the address of the head image is kept; loading the image is left to callers.
	 */
	private String headImgUrl;
	private String sex;
	private String birthday;
	private String idCard;
	private String address;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getHeadImgUrl() {
		return headImgUrl;
	}

	public void setHeadImgUrl(String headImgUrl) {
		this.headImgUrl = headImgUrl;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
