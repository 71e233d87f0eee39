/*
 * Holds the server's version reply as string properties with plain accessors; every field, codes
 * and flags included, keeps the text as received.
 */
package com.norsalia.flb.client.activity.mainpage.model;

/**
 * The app version that the server offers, its download page and the main search hint (fastjson bean).
 */
public class VersionListModel {
	private String resultcode;
	/**
	 * versioncode is a string, so comparing it with the installed version needs a parse; as text,
	 * "10" sorts before "9".
	 */
	private String versioncode;
	private String versiondesc;
	private String versionurl;
	/**
	 * A string flag rather than a boolean: only an exact "1" carries the meaning noted on the
	 * getter, and an unset flag stays null.
	 */
	private String isDownload;
	private String hintName;

	public String getResultcode() {
		return resultcode;
	}

	public void setResultcode(String resultcode) {
		this.resultcode = resultcode;
	}

	public String getVersioncode() {
		return versioncode;
	}

	public void setVersioncode(String versioncode) {
		this.versioncode = versioncode;
	}

	public String getVersiondesc() {
		return versiondesc;
	}

	public void setVersiondesc(String versiondesc) {
		this.versiondesc = versiondesc;
	}

	public String getVersionurl() {
		return versionurl;
	}

	public void setVersionurl(String versionurl) {
		this.versionurl = versionurl;
	}

	/** "1": the update may be skipped. */
	public String getIsDownload() {
		return isDownload;
	}

	public void setIsDownload(String isDownload) {
		this.isDownload = isDownload;
	}

	public String getHintName() {
		return hintName;
	}

	public void setHintName(String hintName) {
		this.hintName = hintName;
	}
}
