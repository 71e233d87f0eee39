/*
 * A goods category node that holds its subcategories in chileGoodsTypes, so a set of these forms a
 * tree. Every other value is kept as a plain string. The class and its ArrayList field are
 * Serializable, so a whole subtree serializes together with its root. No serialVersionUID is
 * declared, so one is computed from the class shape.
 */
package com.norsalia.flb.client.activity.mainpage.model;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsTypeModel implements Serializable {
	/**
	 * Child nodes of the same type. It stays null until the setter is called, and the setter keeps
	 * the caller's list rather than a copy.
	 */
	private ArrayList<GoodsTypeModel> chileGoodsTypes;
	private String isend;
	private String ishow;
	private String orderflag;
	private String suptypekey;
	private String typeKey;
	private String typePic;
	private String typecolor;
	private String typedesc;
	private String typename;

	public ArrayList<GoodsTypeModel> getChileGoodsTypes() {
		return chileGoodsTypes;
	}

	public void setChileGoodsTypes(ArrayList<GoodsTypeModel> chileGoodsTypes) {
		this.chileGoodsTypes = chileGoodsTypes;
	}

	public String getIsend() {
		return isend;
	}

	public void setIsend(String isend) {
		this.isend = isend;
	}

	public String getIshow() {
		return ishow;
	}

	public void setIshow(String ishow) {
		this.ishow = ishow;
	}

	public String getOrderflag() {
		return orderflag;
	}

	public void setOrderflag(String orderflag) {
		this.orderflag = orderflag;
	}

	public String getSuptypekey() {
		return suptypekey;
	}

	public void setSuptypekey(String suptypekey) {
		this.suptypekey = suptypekey;
	}

	public String getTypeKey() {
		return typeKey;
	}

	public void setTypeKey(String typeKey) {
		this.typeKey = typeKey;
	}

	public String getTypePic() {
		return typePic;
	}

	public void setTypePic(String typePic) {
		this.typePic = typePic;
	}

	public String getTypecolor() {
		return typecolor;
	}

	public void setTypecolor(String typecolor) {
		this.typecolor = typecolor;
	}

	public String getTypedesc() {
		return typedesc;
	}

	public void setTypedesc(String typedesc) {
		this.typedesc = typedesc;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}
}
