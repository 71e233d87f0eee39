/*
 * One reply of a topic. GetReplyListAnalysis fills the string fields by name from the tags of an
 * info element, then sets childReplyModels from its soninfo elements. All values stay as raw tag
 * text, so addtime, indexnum and systemTime are not parsed here. BBSHotDetailInfo reads only
 * fromusername and replycontent.
 */
package com.norsalia.flb.client.activity.mainpage.bbs.model;

import java.util.ArrayList;
import java.io.Serializable;

/**
 * A reply to a topic with its first child replies.
 */
public class BBSReplyModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String replykey;
	private String replycontent;
	private String fromuser;
	/**
	 * This is the name part of each displayed row. If the tag is missing it stays null, and string
	 * concatenation turns the row into "null: text".
	 */
	private String fromusername;
	private String touser;
	private String tousername;
	private String addtime;
	private String comefrom;
	private String indexnum;
	private String systemTime;
	/**
	 * Stays null until setChildReplyModels is called. GetReplyListAnalysis always sets a list,
	 * which may be empty.
	 */
	private ArrayList<ChildReplyModel> childReplyModels;

	public String getReplykey() {
		return replykey;
	}

	public void setReplykey(String replykey) {
		this.replykey = replykey;
	}

	public String getReplycontent() {
		return replycontent;
	}

	public void setReplycontent(String replycontent) {
		this.replycontent = replycontent;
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

	public String getSystemTime() {
		return systemTime;
	}

	public void setSystemTime(String systemTime) {
		this.systemTime = systemTime;
	}

	public ArrayList<ChildReplyModel> getChildReplyModels() {
		return childReplyModels;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show through this reply.
	 */
	public void setChildReplyModels(ArrayList<ChildReplyModel> childReplyModels) {
		this.childReplyModels = childReplyModels;
	}
}
