/*
 * A bean for one shop row of the home list. It holds identity, address, picture, distance, sales,
 * coordinates, prices and business state as strings, plus a list of ShopActivityModel for the
 * shop's discounts. Nothing is parsed here, so numeric values must be converted by the reader. The
 * bean keeps no rule linking isinbusiness, businessstatus and businesshours. Each getter returns
 * what its setter stored, or null if nothing was set.
 */
package com.norsalia.flb.client.activity.mainpage.model;

import com.norsalia.flb.client.activity.mainpage.shop.model.ShopActivityModel;
import java.util.ArrayList;

/**
 * A shop row of the home list, with its discount activities.
 */
public class MainShopModel {
	private String shopkey;
	private String shopname;
	private String shopaddress;
	private String shoppic;
	/**
	 * Raw text: a value such as "1.2" needs Double.parseDouble before it can be compared, and
	 * parsing a null or empty value throws.
	 */
	private String distance;
	private String salenum;
	private String visit;
	private String isnewshop;
	private String isrecommend;
	/**
	 * The latitude and longitude are separate strings, so code that converts them must handle
	 * either one being null on its own.
	 */
	private String shoplat;
	private String shoplong;
	/**
	 * Held as raw text, so adding prices as strings concatenates them: "20" + "5" gives "205".
	 * Convert to numbers first.
	 */
	private String startingprice;
	private String dispatchfee;
	private String isinbusiness;
	private String businessstatus;
	private String businesshours;
	/**
	 * Stays null until setActivityModels is called. The setter stores the caller's list itself, so
	 * later changes to that list show through this shop.
	 */
	private ArrayList<ShopActivityModel> activityModels;

	public String getShopkey() {
		return shopkey;
	}

	public void setShopkey(String shopkey) {
		this.shopkey = shopkey;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public String getShopaddress() {
		return shopaddress;
	}

	public void setShopaddress(String shopaddress) {
		this.shopaddress = shopaddress;
	}

	public String getShoppic() {
		return shoppic;
	}

	public void setShoppic(String shoppic) {
		this.shoppic = shoppic;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getSalenum() {
		return salenum;
	}

	public void setSalenum(String salenum) {
		this.salenum = salenum;
	}

	public String getVisit() {
		return visit;
	}

	public void setVisit(String visit) {
		this.visit = visit;
	}

	public String getIsnewshop() {
		return isnewshop;
	}

	public void setIsnewshop(String isnewshop) {
		this.isnewshop = isnewshop;
	}

	public String getIsrecommend() {
		return isrecommend;
	}

	public void setIsrecommend(String isrecommend) {
		this.isrecommend = isrecommend;
	}

	public String getShoplat() {
		return shoplat;
	}

	public void setShoplat(String shoplat) {
		this.shoplat = shoplat;
	}

	public String getShoplong() {
		return shoplong;
	}

	public void setShoplong(String shoplong) {
		this.shoplong = shoplong;
	}

	public String getStartingprice() {
		return startingprice;
	}

	public void setStartingprice(String startingprice) {
		this.startingprice = startingprice;
	}

	public String getDispatchfee() {
		return dispatchfee;
	}

	public void setDispatchfee(String dispatchfee) {
		this.dispatchfee = dispatchfee;
	}

	public String getIsinbusiness() {
		return isinbusiness;
	}

	public void setIsinbusiness(String isinbusiness) {
		this.isinbusiness = isinbusiness;
	}

	public String getBusinessstatus() {
		return businessstatus;
	}

	public void setBusinessstatus(String businessstatus) {
		this.businessstatus = businessstatus;
	}

	public String getBusinesshours() {
		return businesshours;
	}

	public void setBusinesshours(String businesshours) {
		this.businesshours = businesshours;
	}

	public ArrayList<ShopActivityModel> getActivityModels() {
		return activityModels;
	}

	public void setActivityModels(ArrayList<ShopActivityModel> activityModels) {
		this.activityModels = activityModels;
	}
}
