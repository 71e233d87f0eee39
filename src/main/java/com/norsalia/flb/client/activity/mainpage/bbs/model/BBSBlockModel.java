/*
 * A serializable bean describing one community board, holding its identity, display attributes and
 * post counters; callers fill it through the setters and read it back through the getters, with
 * nothing validated or derived in between.
 */
package com.norsalia.flb.client.activity.mainpage.bbs.model;

import java.io.Serializable;

/**
 * 社区板块
 */
public class BBSBlockModel implements Serializable {
	/**
	 * Fixed serialization version, so serialized instances stay readable as long as later field
	 * changes remain compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String key; // 板块编号
	private String name; // 板块名称
	private String imgUrl; // 板块图片URL
	private String nameColor; // 名称颜色
	private String desc; // 板块描述
	/**
	 * The hot flag and both post counts are kept as strings, so callers must parse them before
	 * comparing or doing arithmetic.
	 */
	private String isHot;// 是否热门
	private String todayForNum;// 当天发帖数
	private String allForNum;// 发帖总数

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getNameColor() {
		return nameColor;
	}

	public void setNameColor(String nameColor) {
		this.nameColor = nameColor;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getIsHot() {
		return isHot;
	}

	public void setIsHot(String isHot) {
		this.isHot = isHot;
	}

	public String getTodayForNum() {
		return todayForNum;
	}

	public void setTodayForNum(String todayForNum) {
		this.todayForNum = todayForNum;
	}

	public String getAllForNum() {
		return allForNum;
	}

	public void setAllForNum(String allForNum) {
		this.allForNum = allForNum;
	}

}
