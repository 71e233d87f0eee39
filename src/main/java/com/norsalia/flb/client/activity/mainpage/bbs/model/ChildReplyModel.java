/*
 * A serializable bean for one child reply: the keys and names of both sides, its content and time,
 * an index string, an origin field, and two string slots named for nested replies. Every field is
 * a string stored and returned unchanged by its getter/setter pair, with no checks.
 */
package com.norsalia.flb.client.activity.mainpage.bbs.model;

import java.io.Serializable;

/**
 * 子回复
 */
public class ChildReplyModel implements Serializable {
	/**
	 * Fixed serialization version; keep it when the field set changes compatibly so stored or
	 * passed instances still deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String addtime; // 评论时间
	private String replykey;
	private String replycontent; // 评论内容
	private String tousername; // 被评论者用户名
	private String fromuser; // 评论者key
	private String touser; // 被评论者key
	/**
	 * indexnum is a string; callers that use it as a list position must parse it first and handle
	 * null or non-numeric values.
	 */
	private String indexnum; // 被评论人父评论列表的index
	private String fromusername; // 评论者用户名
	private String comefrom; // 评论人来自
	/**
	 * sonlist is one String, not a collection, so any nested replies it carries must be decoded by
	 * whoever reads it.
	 */
	private String sonlist; // 子回复列表
	private String soninfo; // 子回复动态
	private String systemTime;

	public String getSystemTime() {
		return systemTime;
	}

	public void setSystemTime(String systemTime) {
		this.systemTime = systemTime;
	}

	public String getSonlist() {
		return sonlist;
	}

	public void setSonlist(String sonlist) {
		this.sonlist = sonlist;
	}

	public String getSoninfo() {
		return soninfo;
	}

	public void setSoninfo(String soninfo) {
		this.soninfo = soninfo;
	}

	public String getReplykey() {
		return replykey;
	}

	public void setReplykey(String replykey) {
		this.replykey = replykey;
	}

	public String getFromuser() {
		return fromuser;
	}

	public void setFromuser(String fromuser) {
		this.fromuser = fromuser;
	}

	public String getFromusername() {
		return fromusername;
	}

	public void setFromusername(String fromusername) {
		this.fromusername = fromusername;
	}

	public String getTouser() {
		return touser;
	}

	public void setTouser(String touser) {
		this.touser = touser;
	}

	public String getTousername() {
		return tousername;
	}

	public void setTousername(String tousername) {
		this.tousername = tousername;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getReplycontent() {
		return replycontent;
	}

	public void setReplycontent(String replycontent) {
		this.replycontent = replycontent;
	}

	public String getComefrom() {
		return comefrom;
	}

	public void setComefrom(String comefrom) {
		this.comefrom = comefrom;
	}

	public String getIndexnum() {
		return indexnum;
	}

	public void setIndexnum(String indexnum) {
		this.indexnum = indexnum;
	}
}
