/*
 * Holds a result code and its description as a Serializable bean; the accessors only read and
 * write the two fields and check nothing.
 */
package com.norsalia.flb.client.activity.mainpage.model;

import java.io.Serializable;

/**
 * 操作结果 (XML resultcode / resultdesc)
 */
public class ResultModel implements Serializable {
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
