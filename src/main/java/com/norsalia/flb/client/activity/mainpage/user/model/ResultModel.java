package com.norsalia.flb.client.activity.mainpage.user.model;

import java.io.Serializable;

/**
 * The result code and text that every JSON reply carries.
 */
public class ResultModel implements Serializable {
	private String resultcode;
	private String resultdesc;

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
}
