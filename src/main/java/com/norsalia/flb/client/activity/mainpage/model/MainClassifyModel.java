/*
 * A bean for one home category cell, holding its key, name, picture, url, type flag, goods type
 * key and isend as strings. It only stores values and makes no choice between url and goodstypekey
 * itself.
 */
package com.norsalia.flb.client.activity.mainpage.model;

/**
 * A cell of the home category grid: isgoodstype "0" opens the goods list of goodstypekey, anything else the url.
 */
public class MainClassifyModel {
	private String classifykey;
	private String classifyname;
	private String picurl;
	private String url;
	/**
	 * Kept as text, so readers compare it as a string, for example "0".equals(getIsgoodstype()),
	 * where a null flag simply fails the test.
	 */
	private String isgoodstype;
	private String goodstypekey;
	private String isend;

	public String getClassifykey() {
		return classifykey;
	}

	public void setClassifykey(String classifykey) {
		this.classifykey = classifykey;
	}

	public String getClassifyname() {
		return classifyname;
	}

	public void setClassifyname(String classifyname) {
		this.classifyname = classifyname;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIsgoodstype() {
		return isgoodstype;
	}

	public void setIsgoodstype(String isgoodstype) {
		this.isgoodstype = isgoodstype;
	}

	public String getGoodstypekey() {
		return goodstypekey;
	}

	public void setGoodstypekey(String goodstypekey) {
		this.goodstypekey = goodstypekey;
	}

	public String getIsend() {
		return isend;
	}

	public void setIsend(String isend) {
		this.isend = isend;
	}
}
