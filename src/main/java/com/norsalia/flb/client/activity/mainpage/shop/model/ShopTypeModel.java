/*
 * Serializable bean for one shop category. It holds a key, a display name and the list of goods
 * under that category. Each value is set and read through plain getters and setters, with no
 * checks.
 */
package com.norsalia.flb.client.activity.mainpage.shop.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopTypeModel implements Serializable {
	private String typekey;
	private String typename;
	/**
	 * The setter stores the given reference, so later changes to that list show through here.
	 */
	private ArrayList<GoodsListModel> goodsListModel;

	public ArrayList<GoodsListModel> getGoodsListModel() {
		return goodsListModel;
	}

	public void setGoodsListModel(ArrayList<GoodsListModel> goodsListModel) {
		this.goodsListModel = goodsListModel;
	}

	public String getTypekey() {
		return typekey;
	}

	public void setTypekey(String typekey) {
		this.typekey = typekey;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}
}
