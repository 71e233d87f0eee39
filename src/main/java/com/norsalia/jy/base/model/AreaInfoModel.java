package com.norsalia.jy.base.model;

/**
 * One area of the local area table: its id, name and parent's id.
 */
public class AreaInfoModel {
	private String id;
	private String areaName;
	private String pId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getpId() {
		return pId;
	}

	public void setpId(String pId) {
		this.pId = pId;
	}
}
