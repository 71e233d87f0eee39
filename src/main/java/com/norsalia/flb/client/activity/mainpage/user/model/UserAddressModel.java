/*
 * Serializable holder of one receiving address, with contact, house number, place names,
 * coordinates and a default flag, all kept as strings exactly as set.
 */
package com.norsalia.flb.client.activity.mainpage.user.model;

import java.io.Serializable;

/**
 * One receiving address of the XML address list (GetUserAddressAnalysis).
 */
public class UserAddressModel implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
	 * class, since Java then does not derive a new one from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	private String addressId;
	private String userName;
	private String userTel;
	private String houseNum;
	private String lbsName;
	private String buildingName;
	/**
	 * latitude and longitude are text; a caller must parse them, e.g. with Double.parseDouble,
	 * before any numeric use, and a null or empty value makes that parse throw.
	 */
	private String latitude;
	private String longitude;
	/**
	 * isDefault is a string flag whose values are set by whoever fills the model; nothing here
	 * checks them.
	 */
	private String isDefault;

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserTel() {
		return userTel;
	}

	public void setUserTel(String userTel) {
		this.userTel = userTel;
	}

	public String getHouseNum() {
		return houseNum;
	}

	public void setHouseNum(String houseNum) {
		this.houseNum = houseNum;
	}

	public String getLbsName() {
		return lbsName;
	}

	public void setLbsName(String lbsName) {
		this.lbsName = lbsName;
	}

	public String getBuildingName() {
		return buildingName;
	}

	public void setBuildingName(String buildingName) {
		this.buildingName = buildingName;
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

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}
}
