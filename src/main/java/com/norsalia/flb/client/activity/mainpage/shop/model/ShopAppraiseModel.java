/*
 * Holds one shop appraisal entry as five unchecked text fields with plain getters and setters.
 */
package com.norsalia.flb.client.activity.mainpage.shop.model;

import java.io.Serializable;

public class ShopAppraiseModel implements Serializable {
	private String addtime;
	private String content;
	/**
	 * The grade is text, not a number, so averaging grades means parsing each one.
	 * Double.parseDouble throws NumberFormatException on empty text and NullPointerException on
	 * null.
	 */
	private String grade;
	private String headpic;
	private String nickname;

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getHeadpic() {
		return headpic;
	}

	public void setHeadpic(String headpic) {
		this.headpic = headpic;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
