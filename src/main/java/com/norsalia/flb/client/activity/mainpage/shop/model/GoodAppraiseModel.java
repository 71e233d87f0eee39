/*
 * Holds one appraisal entry as five text fields with plain accessors. Nothing is parsed or
 * defaulted, so unset fields read as null.
 */
package com.norsalia.flb.client.activity.mainpage.shop.model;

import java.io.Serializable;

public class GoodAppraiseModel implements Serializable {
	private String addtime;
	private String affixurl;
	private String appraisecontext;
	/**
	 * A flag held as text, not boolean. Callers compare the string themselves and must allow for
	 * null, since no default is set.
	 */
	private String isanonymity;
	private String nickname;

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getAffixurl() {
		return affixurl;
	}

	public void setAffixurl(String affixurl) {
		this.affixurl = affixurl;
	}

	public String getAppraisecontext() {
		return appraisecontext;
	}

	public void setAppraisecontext(String appraisecontext) {
		this.appraisecontext = appraisecontext;
	}

	public String getIsanonymity() {
		return isanonymity;
	}

	public void setIsanonymity(String isanonymity) {
		this.isanonymity = isanonymity;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
