package com.norsalia.flb.client.activity.mainpage.user.model;

/**
 * The result of adding an address: resultcode and its text (resultdes).
 */
public class AddAddressModel {

	private String resultcode;
	private String resultdes;

	public String getResultcode() {
		return resultcode;
	}

	public void setResultcode(String resultcode) {
		this.resultcode = resultcode;
	}

	public String getResultdes() {
		return resultdes;
	}

	public void setResultdes(String resultdes) {
		this.resultdes = resultdes;
	}
}
