/*
 * Holds one entry of ScaleModel's goodsVModels list as three text fields. Accessors keep the
 * lower-case v, as in getvKey, so bean tools derive the property names vKey and vName.
 */
package com.norsalia.flb.client.activity.mainpage.shop.model;

import java.io.Serializable;

public class GoodsVModel implements Serializable {
	private String isshow;
	private String vKey;
	private String vName;

	public String getIsshow() {
		return isshow;
	}

	public void setIsshow(String isshow) {
		this.isshow = isshow;
	}

	public String getvKey() {
		return vKey;
	}

	public void setvKey(String vKey) {
		this.vKey = vKey;
	}

	public String getvName() {
		return vName;
	}

	public void setvName(String vName) {
		this.vName = vName;
	}
}
