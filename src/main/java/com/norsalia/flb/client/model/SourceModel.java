/*
 * A plain holder of three string fields, each with a getter and a setter: a result code, a credit
 * type and a points count.
 */
package com.norsalia.flb.client.model;

/**
 * The points granted for an action.
 */
public class SourceModel {
	private String resultcode;
	private String credittype;
	private String points;

	public String getResultcode() {
		return resultcode;
	}

	public void setResultcode(String resultcode) {
		this.resultcode = resultcode;
	}

	public String getCredittype() {
		return credittype;
	}

	public void setCredittype(String credittype) {
		this.credittype = credittype;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}
}
