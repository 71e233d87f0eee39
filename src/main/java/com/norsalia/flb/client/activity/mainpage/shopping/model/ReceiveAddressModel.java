package com.norsalia.flb.client.activity.mainpage.shopping.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A town with its streets, or one street (streets is then empty), of the delivery-area picker.
 */
public class ReceiveAddressModel implements Serializable {

	private static final long serialVersionUID = 1L;
	private String areaKey;
	private String areaName;
	private ArrayList<ReceiveAddressModel> streets = new ArrayList<ReceiveAddressModel>();

	public String getAreaKey() {
		return areaKey;
	}

	public void setAreaKey(String areaKey) {
		this.areaKey = areaKey;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public ArrayList<ReceiveAddressModel> getStreets() {
		return streets;
	}
}
