/*
 * Serializable bean for one sku: its price and a lower price, a result code, the sku key, its
 * picture and its stock, all as text.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.model;

import java.io.Serializable;

public class SkuModel implements Serializable {
	private String price;
	private String pricelow;
	/**
	 * A result code carried on the sku bean itself, stored as given.
	 */
	private String resultCode;
	private String skuKey;
	private String skupic;
	/**
	 * The stock count as text; parse it before comparing it with a requested count, and allow for
	 * null.
	 */
	private String stocknumber;

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPricelow() {
		return pricelow;
	}

	public void setPricelow(String pricelow) {
		this.pricelow = pricelow;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getSkuKey() {
		return skuKey;
	}

	public void setSkuKey(String skuKey) {
		this.skuKey = skuKey;
	}

	public String getSkupic() {
		return skupic;
	}

	public void setSkupic(String skupic) {
		this.skupic = skupic;
	}

	public String getStocknumber() {
		return stocknumber;
	}

	public void setStocknumber(String stocknumber) {
		this.stocknumber = stocknumber;
	}
}
