/*
 * Gathers goods, shop and appraisal summary values into one flat object: thirty-four text fields
 * plus one list, each with a plain getter and setter and no logic. No value is derived from
 * another, so related fields such as the two prices agree only if whoever fills the object sets
 * them consistently. Every field starts null. No serialVersionUID is declared, so Java computes
 * one from the class shape. Adding, removing or retyping a field therefore makes bytes written
 * before the change fail with InvalidClassException.
 */
package com.norsalia.flb.client.activity.mainpage.shop.model;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsModel2 implements Serializable {
	/**
	 * Serializing this object writes the list and its elements through default serialization.
	 * Every element must itself be serializable or writeObject fails with
	 * NotSerializableException, and a null list is written as null.
	 */
	private ArrayList<ActivityListModel> activityListModels;
	/**
	 * This and price are both price texts with no link between them in this class, so setting one
	 * leaves the other unchanged.
	 */
	private String activityprice;
	private String affurls;
	private String appraisecontext;
	private String appraisegrade;
	private String appraisenum;
	private String appraiseurls;
	private String businesshours;
	private String check;
	private String commentdate;
	/**
	 * The three rating texts (this one, describematch and serviceattitude) share names with
	 * ShopCommentScoreModel and ShopDetailInfoModel, yet no code here copies values between those
	 * classes.
	 */
	private String deliveryspeed;
	private String describematch;
	/**
	 * Money values such as this, startingprice and price are text. Compare them only after
	 * parsing, since "8".compareTo("15") is positive although 8 is less than 15.
	 */
	private String dispatchfee;
	private String dispatchrange;
	/**
	 * Stored as received; it is never computed here from any location value.
	 */
	private String distance;
	private String goodskey;
	private String goodsname;
	private String goodspics;
	private String goodstype;
	/**
	 * A flag kept as text, not boolean; a null here means the setter never ran.
	 */
	private String isselfdispatch;
	/**
	 * limitnum and stocknum are both text counts with no check that one stays below the other.
	 * Integer.parseInt throws NumberFormatException on null or empty text.
	 */
	private String limitnum;
	private String linkmantel;
	private String nickname;
	private String price;
	private String reminderpic;
	/**
	 * The result code rides along with the payload and is never consulted here, so data fields may
	 * be set whatever code it holds.
	 */
	private String resultCode;
	private String salenum;
	private String saletitle;
	private String serveinfo;
	private String serviceattitude;
	private String shopkey;
	private String shoplogo;
	private String shopname;
	private String startingprice;
	private String stocknum;

	/**
	 * Returns the held list itself, not a copy, so adding to or clearing the returned list changes
	 * this object's contents.
	 */
	public ArrayList<ActivityListModel> getActivityListModels() {
		return activityListModels;
	}

	/**
	 * Stores the caller's list reference as is. Later changes the caller makes to that list show
	 * up here, and null is accepted.
	 */
	public void setActivityListModels(ArrayList<ActivityListModel> activityListModels) {
		this.activityListModels = activityListModels;
	}

	public String getActivityprice() {
		return activityprice;
	}

	public void setActivityprice(String activityprice) {
		this.activityprice = activityprice;
	}

	public String getAffurls() {
		return affurls;
	}

	public void setAffurls(String affurls) {
		this.affurls = affurls;
	}

	public String getAppraisecontext() {
		return appraisecontext;
	}

	public void setAppraisecontext(String appraisecontext) {
		this.appraisecontext = appraisecontext;
	}

	public String getAppraisegrade() {
		return appraisegrade;
	}

	public void setAppraisegrade(String appraisegrade) {
		this.appraisegrade = appraisegrade;
	}

	public String getAppraisenum() {
		return appraisenum;
	}

	public void setAppraisenum(String appraisenum) {
		this.appraisenum = appraisenum;
	}

	public String getAppraiseurls() {
		return appraiseurls;
	}

	public void setAppraiseurls(String appraiseurls) {
		this.appraiseurls = appraiseurls;
	}

	public String getBusinesshours() {
		return businesshours;
	}

	public void setBusinesshours(String businesshours) {
		this.businesshours = businesshours;
	}

	public String getCheck() {
		return check;
	}

	public void setCheck(String check) {
		this.check = check;
	}

	public String getCommentdate() {
		return commentdate;
	}

	public void setCommentdate(String commentdate) {
		this.commentdate = commentdate;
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

	public String getDispatchfee() {
		return dispatchfee;
	}

	public void setDispatchfee(String dispatchfee) {
		this.dispatchfee = dispatchfee;
	}

	public String getDispatchrange() {
		return dispatchrange;
	}

	public void setDispatchrange(String dispatchrange) {
		this.dispatchrange = dispatchrange;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getGoodskey() {
		return goodskey;
	}

	public void setGoodskey(String goodskey) {
		this.goodskey = goodskey;
	}

	public String getGoodsname() {
		return goodsname;
	}

	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}

	public String getGoodspics() {
		return goodspics;
	}

	public void setGoodspics(String goodspics) {
		this.goodspics = goodspics;
	}

	public String getGoodstype() {
		return goodstype;
	}

	public void setGoodstype(String goodstype) {
		this.goodstype = goodstype;
	}

	public String getIsselfdispatch() {
		return isselfdispatch;
	}

	public void setIsselfdispatch(String isselfdispatch) {
		this.isselfdispatch = isselfdispatch;
	}

	public String getLimitnum() {
		return limitnum;
	}

	public void setLimitnum(String limitnum) {
		this.limitnum = limitnum;
	}

	public String getLinkmantel() {
		return linkmantel;
	}

	public void setLinkmantel(String linkmantel) {
		this.linkmantel = linkmantel;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getReminderpic() {
		return reminderpic;
	}

	public void setReminderpic(String reminderpic) {
		this.reminderpic = reminderpic;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getSalenum() {
		return salenum;
	}

	public void setSalenum(String salenum) {
		this.salenum = salenum;
	}

	public String getSaletitle() {
		return saletitle;
	}

	public void setSaletitle(String saletitle) {
		this.saletitle = saletitle;
	}

	public String getServeinfo() {
		return serveinfo;
	}

	public void setServeinfo(String serveinfo) {
		this.serveinfo = serveinfo;
	}

	public String getServiceattitude() {
		return serviceattitude;
	}

	public void setServiceattitude(String serviceattitude) {
		this.serviceattitude = serviceattitude;
	}

	public String getShopkey() {
		return shopkey;
	}

	public void setShopkey(String shopkey) {
		this.shopkey = shopkey;
	}

	public String getShoplogo() {
		return shoplogo;
	}

	public void setShoplogo(String shoplogo) {
		this.shoplogo = shoplogo;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public String getStartingprice() {
		return startingprice;
	}

	public void setStartingprice(String startingprice) {
		this.startingprice = startingprice;
	}

	public String getStocknum() {
		return stocknum;
	}

	public void setStocknum(String stocknum) {
		this.stocknum = stocknum;
	}
}
