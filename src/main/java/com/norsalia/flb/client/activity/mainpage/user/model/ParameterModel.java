/*
 * Holds one key and value pair with the reply's result code, all as strings; nothing here looks up
 * or converts the value, so a caller reads parametervalue as text and checks resultcode itself.
 */
package com.norsalia.flb.client.activity.mainpage.user.model;

/**
 * A server parameter (hotline, web address...).
 */
public class ParameterModel {
	private String resultcode;
	private String parameterkey;
	private String parametervalue;

	public String getResultcode() {
		return resultcode;
	}

	public void setResultcode(String resultcode) {
		this.resultcode = resultcode;
	}

	public String getParameterkey() {
		return parameterkey;
	}

	public void setParameterkey(String parameterkey) {
		this.parameterkey = parameterkey;
	}

	public String getParametervalue() {
		return parametervalue;
	}

	public void setParametervalue(String parametervalue) {
		this.parametervalue = parametervalue;
	}
}
