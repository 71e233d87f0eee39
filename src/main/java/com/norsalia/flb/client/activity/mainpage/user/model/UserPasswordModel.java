/*
 * Its properties are resultCode and resuleDesc, spelled unlike ResultModel's resultcode and
 * resultdesc; code that fills it by property name must use these names.
 */
package com.norsalia.flb.client.activity.mainpage.user.model;

/**
 * The reply to a password change.
 */
public class UserPasswordModel {
	private String resultCode;
	private String resuleDesc;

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
}
