/*
 * Describes one purchased goods line inside an order. It holds SKU and goods keys, name, spec and
 * picture, transaction amount, original price, quantity, trade type, refund and comment flags, and
 * a price marker. All values are strings with plain accessors and no derived logic, so callers
 * parse and compare them.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.model;

import java.io.Serializable;

public class ShopGoodListModel implements Serializable{
	private static final long serialVersionUID = 1L;
	private String skukey;
	private String goodskey;
	private String goodsname;
	private String goodsspec;
	private String goodspic;
	/**
	 * tranamount and originalprice are independent, and no line total is computed here. A caller
	 * multiplying purchasenum "2" by "5.00" must parse both strings first.
	 */
	private String tranamount;
	private String originalprice;
	private String purchasenum;
	private String tradetype;
	private String isrefund;
	private String pricemarkkey;//价格标识符
	public String getSkukey() {
		return skukey;
	}
	public void setSkukey(String skukey) {
		this.skukey = skukey;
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
	public String getGoodspic() {
		return goodspic;
	}
	public void setGoodspic(String goodspic) {
		this.goodspic = goodspic;
	}
	public String getTranamount() {
		return tranamount;
	}
	public void setTranamount(String tranamount) {
		this.tranamount = tranamount;
	}
	public String getOriginalprice() {
		return originalprice;
	}
	public void setOriginalprice(String originalprice) {
		this.originalprice = originalprice;
	}
	public String getPurchasenum() {
		return purchasenum;
	}
	public void setPurchasenum(String purchasenum) {
		this.purchasenum = purchasenum;
	}
	public String getTradetype() {
		return tradetype;
	}
	public void setTradetype(String tradetype) {
		this.tradetype = tradetype;
	}
	public String getIsrefund() {
		return isrefund;
	}
	public void setIsrefund(String isrefund) {
		this.isrefund = isrefund;
	}
	/**
	 * Declared after the other accessors but behaves like every other field, starting as null
	 * until its setter runs.
	 */
	private String iscomment;

	public String getIscomment() {
		return iscomment;
	}
	public void setIscomment(String iscomment) {
		this.iscomment = iscomment;
	}
	public String getGoodsspec() {
		return goodsspec;
	}
	public void setGoodsspec(String goodsspec) {
		this.goodsspec = goodsspec;
	}
	public String getPricemarkkey() {
		return pricemarkkey;
	}
	public void setPricemarkkey(String pricemarkkey) {
		this.pricemarkkey = pricemarkkey;
	}
}
