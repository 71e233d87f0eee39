/*
 * Serializable bean for one building result; its getters and setters let the JSON mapper fill it
 * and let it travel as an Intent extra.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.model;

import java.io.Serializable;

/**
 * A building or community picked for an address (fastjson bean; passed as the extra buildBean).
 */
public class BuildingBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String buildingId;
	private String buildingName;
	private String lbsName;
	/**
	 * Latitude and longitude are kept as strings, so code that needs numbers must parse them and
	 * allow for null or malformed text.
	 */
	private String latitude;
	private String longitude;

	public String getBuildingId() {
		return buildingId;
	}

	public void setBuildingId(String buildingId) {
		this.buildingId = buildingId;
	}

	public String getBuildingName() {
		return buildingName;
	}

	public void setBuildingName(String buildingName) {
		this.buildingName = buildingName;
	}

	public String getLbsName() {
		return lbsName;
	}

	public void setLbsName(String lbsName) {
		this.lbsName = lbsName;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
