/*
 * Pairs a home module key with its show flag, both as strings. The bean applies no rule itself, so
 * readers compare isShow as text, and a null flag matches no value.
 */
package com.norsalia.flb.client.activity.mainpage.model;

/**
 * A home module switch: isShow "1" hides the module.
 */
public class ModuleModel {
	private String moduleKey;
	private String isShow;

	public String getModuleKey() {
		return moduleKey;
	}

	public void setModuleKey(String moduleKey) {
		this.moduleKey = moduleKey;
	}

	public String getIsShow() {
		return isShow;
	}

	public void setIsShow(String isShow) {
		this.isShow = isShow;
	}
}
