/*
 * Holds the details of one shop: a list of ShopActivityModel entries plus twenty-one text fields,
 * each with a plain getter and setter. Nothing is derived or validated. A result code and
 * description travel with the data without gating it, and every field reads null until set. No
 * serialVersionUID is declared, so changing the field set changes the computed one and breaks
 * reading bytes written before the change.
 */
package com.norsalia.flb.client.activity.mainpage.shop.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopDetailInfoModel implements Serializable {
	/**
	 * The getter hands back this list itself and the setter keeps the caller's reference, so edits
	 * through either side show in both. ShopActivityModel is Serializable, so entries serialize
	 * with this object.
	 */
	private ArrayList<ShopActivityModel> activityModels;
	private String businesshours;
	private String businesslicpic;
	private String deliveryspeed;
	private String describematch;
	/**
	 * Stored as received; it is not computed here from shoplat and shoplong.
	 */
	private String distance;
	private String foodsafetypic;
	private String idcard;
	private String idcard2;
	/**
	 * A flag kept as text, not boolean. Callers compare its exact string, and a null means it was
	 * never set.
	 */
	private String iscollect;
	private String resultcode;
	private String resultdesc;
	/**
	 * Counts such as this and visit are text; Integer.parseInt throws NumberFormatException on
	 * null or empty values.
	 */
	private String salenum;
	private String serviceattitude;
	private String servicetel;
	private String shopaddress;
	private String shopcondition;
	/**
	 * shoplat and shoplong are text. Double.parseDouble turns "31.2" into 31.2 but throws
	 * NumberFormatException on empty text and NullPointerException on null, so parse before any
	 * numeric use.
	 */
	private String shoplat;
	private String shoplogo;
	private String shoplong;
	private String shopname;
	private String visit;

	public ArrayList<ShopActivityModel> getActivityModels() {
		return activityModels;
	}

	public void setActivityModels(ArrayList<ShopActivityModel> activityModels) {
		this.activityModels = activityModels;
	}

	public String getBusinesshours() {
		return businesshours;
	}

	public void setBusinesshours(String businesshours) {
		this.businesshours = businesshours;
	}

	public String getBusinesslicpic() {
		return businesslicpic;
	}

	public void setBusinesslicpic(String businesslicpic) {
		this.businesslicpic = businesslicpic;
	}

	public String getDeliveryspeed() {
		return deliveryspeed;
	}

	public void setDeliveryspeed(String deliveryspeed) {
		this.deliveryspeed = deliveryspeed;
	}

	public String getDescribematch() {
		return describematch;
	}

	public void setDescribematch(String describematch) {
		this.describematch = describematch;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getFoodsafetypic() {
		return foodsafetypic;
	}

	public void setFoodsafetypic(String foodsafetypic) {
		this.foodsafetypic = foodsafetypic;
	}

	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public String getIdcard2() {
		return idcard2;
	}

	public void setIdcard2(String idcard2) {
		this.idcard2 = idcard2;
	}

	public String getIscollect() {
		return iscollect;
	}

	public void setIscollect(String iscollect) {
		this.iscollect = iscollect;
	}

	public String getResultcode() {
		return resultcode;
	}

	public void setResultcode(String resultcode) {
		this.resultcode = resultcode;
	}

	public String getResultdesc() {
		return resultdesc;
	}

	public void setResultdesc(String resultdesc) {
		this.resultdesc = resultdesc;
	}

	public String getSalenum() {
		return salenum;
	}

	public void setSalenum(String salenum) {
		this.salenum = salenum;
	}

	public String getServiceattitude() {
		return serviceattitude;
	}

	public void setServiceattitude(String serviceattitude) {
		this.serviceattitude = serviceattitude;
	}

	public String getServicetel() {
		return servicetel;
	}

	public void setServicetel(String servicetel) {
		this.servicetel = servicetel;
	}

	public String getShopaddress() {
		return shopaddress;
	}

	public void setShopaddress(String shopaddress) {
		this.shopaddress = shopaddress;
	}

	public String getShopcondition() {
		return shopcondition;
	}

	public void setShopcondition(String shopcondition) {
		this.shopcondition = shopcondition;
	}

	public String getShoplat() {
		return shoplat;
	}

	public void setShoplat(String shoplat) {
		this.shoplat = shoplat;
	}

	public String getShoplogo() {
		return shoplogo;
	}

	public void setShoplogo(String shoplogo) {
		this.shoplogo = shoplogo;
	}

	public String getShoplong() {
		return shoplong;
	}

	public void setShoplong(String shoplong) {
		this.shoplong = shoplong;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public String getVisit() {
		return visit;
	}

	public void setVisit(String visit) {
		this.visit = visit;
	}
}
