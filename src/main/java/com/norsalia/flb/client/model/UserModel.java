/*
 * A plain holder of nine string fields, each with a getter and a setter that store and return the
 * value unchanged. Nothing is checked, and each field stays null until its setter runs.
 */
package com.norsalia.flb.client.model;

/**
 * A login or register reply, and the saved login.
 */
public class UserModel {
	private String accountName;
	private String secretKey;
	private String secretType;
	private String userKey;
	private String userMd5Pass;
	private String resultCode;
	/**
	 * The accessors are named getResuleDesc and setResuleDesc after this field, so callers must
	 * use this spelling.
	 */
	private String resuleDesc;
	private String shopkey;
	/**
	 * Held separately from resultCode; the class never relates the two.
	 */
	private String statusCode;

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getSecretKey() {
		return secretKey;
	}

	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}

	public String getSecretType() {
		return secretType;
	}

	public void setSecretType(String secretType) {
		this.secretType = secretType;
	}

	public String getUserKey() {
		return userKey;
	}

	public void setUserKey(String userKey) {
		this.userKey = userKey;
	}

	public String getUserMd5Pass() {
		return userMd5Pass;
	}

	public void setUserMd5Pass(String userMd5Pass) {
		this.userMd5Pass = userMd5Pass;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getResuleDesc() {
		return resuleDesc;
	}

	public void setResuleDesc(String resuleDesc) {
		this.resuleDesc = resuleDesc;
	}

	public String getShopkey() {
		return shopkey;
	}

	public void setShopkey(String shopkey) {
		this.shopkey = shopkey;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}
}
