/*
 * Does not extend ResultModel, so it declares resultcode and resultdesc itself beside the email;
 * all three are plain strings that stay null until set.
 */
package com.norsalia.flb.client.activity.mainpage.user.model;

/**
 * The email binding state: resultcode "0" means bound.
 */
public class UserEmailModel {
	private String resultcode;
	private String resultdesc;
	private String email;

	public String getResultcode() {
		return resultcode;
	}

	public void setResultcode(String resultcode) {
		this.resultcode = resultcode;
	}

	public String getResultdesc() {
		return resultdesc;
	}

	public void setResultdesc(String resultdesc) {
		this.resultdesc = resultdesc;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
