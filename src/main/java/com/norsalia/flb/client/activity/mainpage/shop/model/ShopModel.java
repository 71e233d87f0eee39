/*
 * Holds one shop as a flat bean: forty-six text fields and three lists, each with a plain getter
 * and setter and no logic. Related values are never derived from each other here. The two comment
 * counts, or the coordinates and distance, agree only if whoever fills the object sets them so.
 * List getters return the stored list, and setters keep the caller's reference. No
 * serialVersionUID is declared, so Java computes one from the class shape, and any field change
 * breaks reading bytes written before it.
 */
package com.norsalia.flb.client.activity.mainpage.shop.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopModel implements Serializable {
	/**
	 * Holds ShopActivityModel entries, which are Serializable, so the list's contents serialize
	 * along with the shop. A null list is written and read back as null.
	 */
	private ArrayList<ShopActivityModel> activityModels;
	private String area;
	private String businesshours;
	/**
	 * This, isinbusiness and isstop are separate texts that this class never reconciles, so they
	 * can disagree if set that way.
	 */
	private String businessstatus;
	private String city;
	/**
	 * Counts like this, shopCommentNum and totalcomment are text. As strings "9".compareTo("10")
	 * is positive, so parse before sorting or summing.
	 */
	private String collectnum;
	/**
	 * Fee and starting price are text. new BigDecimal("5.5") parses cleanly, while empty text
	 * throws NumberFormatException.
	 */
	private String dispatchfee;
	/**
	 * Stored as received; it is never recomputed here from latitude and longitude.
	 */
	private String distance;
	/**
	 * A list of GoodsModel_New entries. Because those are Serializable, serializing the shop
	 * writes each goods entry too, and the getter exposes the stored list itself.
	 */
	private ArrayList<GoodsModel_New> goodsModels;
	private String headPic;
	/**
	 * The is-prefixed fields from here down to iswifi are flags held as text, not booleans. Each
	 * must be compared by exact string and may be null.
	 */
	private String ischain;
	private String isinbusiness;
	private String isjoin;
	private String ispunch;
	private String isstop;
	private String iswifi;
	/**
	 * latitude and longitude are text. Double.parseDouble("31.2") gives 31.2 but throws
	 * NullPointerException on null, so check before numeric use.
	 */
	private String latitude;
	private String linkman;
	private String linkmantel;
	private String longitude;
	/**
	 * A list of plain strings. The getter returns it without copying, so callers that add to it
	 * change this shop's picture list.
	 */
	private ArrayList<String> picUrls;
	private String province;
	/**
	 * The result code travels with the shop data and is never read here, so data fields are filled
	 * regardless of its value.
	 */
	private String resultCode;
	private String servicetel;
	private String shopAddress;
	private String shopCommentNum;
	private String shopDesc;
	private String shopKey;
	private String shopLogo;
	private String shopName;
	private String shopPic;
	private String shopScore;
	private String shopTypeName;
	private String shopWebSite;
	/**
	 * Named shopcontidion, unlike shopcondition in ShopDetailInfoModel, so moving a value between
	 * the two classes needs an explicit mapping rather than matching names.
	 */
	private String shopcontidion;
	private String shopnature;
	private String shopnotice;
	private String shoptype;
	private String startingprice;
	private String status;
	private String street;
	/**
	 * Type keys (this, twotypekey, threetypekey) and the name twotypekeyname are independent
	 * texts; setting a key never updates its name.
	 */
	private String subservicetypekey;
	private String threetypekey;
	private String totalcomment;
	private String twotypekey;
	private String twotypekeyname;
	private String userKey;
	private String weixin;
	private String zipcode;

	/**
	 * Returns the stored list reference. A null here means setActivityModels was never called or
	 * was given null.
	 */
	public ArrayList<ShopActivityModel> getActivityModels() {
		return activityModels;
	}

	public void setActivityModels(ArrayList<ShopActivityModel> activityModels) {
		this.activityModels = activityModels;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getBusinesshours() {
		return businesshours;
	}

	public void setBusinesshours(String businesshours) {
		this.businesshours = businesshours;
	}

	public String getBusinessstatus() {
		return businessstatus;
	}

	public void setBusinessstatus(String businessstatus) {
		this.businessstatus = businessstatus;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCollectnum() {
		return collectnum;
	}

	public void setCollectnum(String collectnum) {
		this.collectnum = collectnum;
	}

	public String getDispatchfee() {
		return dispatchfee;
	}

	public void setDispatchfee(String dispatchfee) {
		this.dispatchfee = dispatchfee;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public ArrayList<GoodsModel_New> getGoodsModels() {
		return goodsModels;
	}

	/**
	 * Keeps the caller's list as is, so later edits to that list by the caller show through
	 * getGoodsModels.
	 */
	public void setGoodsModels(ArrayList<GoodsModel_New> goodsModels) {
		this.goodsModels = goodsModels;
	}

	public String getHeadPic() {
		return headPic;
	}

	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}

	public String getIschain() {
		return ischain;
	}

	public void setIschain(String ischain) {
		this.ischain = ischain;
	}

	public String getIsinbusiness() {
		return isinbusiness;
	}

	public void setIsinbusiness(String isinbusiness) {
		this.isinbusiness = isinbusiness;
	}

	public String getIsjoin() {
		return isjoin;
	}

	public void setIsjoin(String isjoin) {
		this.isjoin = isjoin;
	}

	public String getIspunch() {
		return ispunch;
	}

	public void setIspunch(String ispunch) {
		this.ispunch = ispunch;
	}

	public String getIsstop() {
		return isstop;
	}

	public void setIsstop(String isstop) {
		this.isstop = isstop;
	}

	public String getIswifi() {
		return iswifi;
	}

	public void setIswifi(String iswifi) {
		this.iswifi = iswifi;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLinkman() {
		return linkman;
	}

	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}

	public String getLinkmantel() {
		return linkmantel;
	}

	public void setLinkmantel(String linkmantel) {
		this.linkmantel = linkmantel;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public ArrayList<String> getPicUrls() {
		return picUrls;
	}

	public void setPicUrls(ArrayList<String> picUrls) {
		this.picUrls = picUrls;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getServicetel() {
		return servicetel;
	}

	public void setServicetel(String servicetel) {
		this.servicetel = servicetel;
	}

	public String getShopAddress() {
		return shopAddress;
	}

	public void setShopAddress(String shopAddress) {
		this.shopAddress = shopAddress;
	}

	public String getShopCommentNum() {
		return shopCommentNum;
	}

	public void setShopCommentNum(String shopCommentNum) {
		this.shopCommentNum = shopCommentNum;
	}

	public String getShopDesc() {
		return shopDesc;
	}

	public void setShopDesc(String shopDesc) {
		this.shopDesc = shopDesc;
	}

	public String getShopKey() {
		return shopKey;
	}

	public void setShopKey(String shopKey) {
		this.shopKey = shopKey;
	}

	public String getShopLogo() {
		return shopLogo;
	}

	public void setShopLogo(String shopLogo) {
		this.shopLogo = shopLogo;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopPic() {
		return shopPic;
	}

	public void setShopPic(String shopPic) {
		this.shopPic = shopPic;
	}

	public String getShopScore() {
		return shopScore;
	}

	public void setShopScore(String shopScore) {
		this.shopScore = shopScore;
	}

	public String getShopTypeName() {
		return shopTypeName;
	}

	public void setShopTypeName(String shopTypeName) {
		this.shopTypeName = shopTypeName;
	}

	public String getShopWebSite() {
		return shopWebSite;
	}

	public void setShopWebSite(String shopWebSite) {
		this.shopWebSite = shopWebSite;
	}

	public String getShopcontidion() {
		return shopcontidion;
	}

	public void setShopcontidion(String shopcontidion) {
		this.shopcontidion = shopcontidion;
	}

	public String getShopnature() {
		return shopnature;
	}

	public void setShopnature(String shopnature) {
		this.shopnature = shopnature;
	}

	public String getShopnotice() {
		return shopnotice;
	}

	public void setShopnotice(String shopnotice) {
		this.shopnotice = shopnotice;
	}

	public String getShoptype() {
		return shoptype;
	}

	public void setShoptype(String shoptype) {
		this.shoptype = shoptype;
	}

	public String getStartingprice() {
		return startingprice;
	}

	public void setStartingprice(String startingprice) {
		this.startingprice = startingprice;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getSubservicetypekey() {
		return subservicetypekey;
	}

	public void setSubservicetypekey(String subservicetypekey) {
		this.subservicetypekey = subservicetypekey;
	}

	public String getThreetypekey() {
		return threetypekey;
	}

	public void setThreetypekey(String threetypekey) {
		this.threetypekey = threetypekey;
	}

	public String getTotalcomment() {
		return totalcomment;
	}

	public void setTotalcomment(String totalcomment) {
		this.totalcomment = totalcomment;
	}

	public String getTwotypekey() {
		return twotypekey;
	}

	public void setTwotypekey(String twotypekey) {
		this.twotypekey = twotypekey;
	}

	public String getTwotypekeyname() {
		return twotypekeyname;
	}

	public void setTwotypekeyname(String twotypekeyname) {
		this.twotypekeyname = twotypekeyname;
	}

	public String getUserKey() {
		return userKey;
	}

	public void setUserKey(String userKey) {
		this.userKey = userKey;
	}

	public String getWeixin() {
		return weixin;
	}

	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}
}
