/*
 * A mutable bean of ten string fields, each with one getter and one setter that store and return
 * the value as given. Nothing is checked or derived, every field is null until set, and unlike the
 * block model it does not implement Serializable, so it cannot go through Java serialization as
 * is.
 */
package com.norsalia.flb.client.activity.mainpage.bbs.model;

public class BBSCollectModel {

	private String bbscollkey;
	private String bbstitle;
	private String bbsurl;
	private String bbstypekey;
	private String userkey;
	/**
	 * These counters are held as strings and never parsed here, so a null or non-numeric value
	 * passes through unchanged.
	 */
	private String praisenum;
	private String commentsnum;
	private String bbstypename;
	private String nickName;
	/**
	 * The release time is a plain string with no format enforced; consumers must handle whatever
	 * form the setter was given.
	 */
	private String releasetime;

	public String getBbscollkey() {
		return bbscollkey;
	}

	public void setBbscollkey(String bbscollkey) {
		this.bbscollkey = bbscollkey;
	}

	public String getBbstitle() {
		return bbstitle;
	}

	public void setBbstitle(String bbstitle) {
		this.bbstitle = bbstitle;
	}

	public String getBbsurl() {
		return bbsurl;
	}

	public void setBbsurl(String bbsurl) {
		this.bbsurl = bbsurl;
	}

	public String getBbstypekey() {
		return bbstypekey;
	}

	public void setBbstypekey(String bbstypekey) {
		this.bbstypekey = bbstypekey;
	}

	public String getUserkey() {
		return userkey;
	}

	public void setUserkey(String userkey) {
		this.userkey = userkey;
	}

	public String getPraisenum() {
		return praisenum;
	}

	public void setPraisenum(String praisenum) {
		this.praisenum = praisenum;
	}

	public String getCommentsnum() {
		return commentsnum;
	}

	public void setCommentsnum(String commentsnum) {
		this.commentsnum = commentsnum;
	}

	public String getBbstypename() {
		return bbstypename;
	}

	public void setBbstypename(String bbstypename) {
		this.bbstypename = bbstypename;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getReleasetime() {
		return releasetime;
	}

	public void setReleasetime(String releasetime) {
		this.releasetime = releasetime;
	}
}
