/*
 * Holds a result code, a result description and a sales figure, all as text. The class never
 * inspects the code, so callers decide from it whether the sales value is usable, and sales must
 * be parsed before any arithmetic.
 */
package com.norsalia.flb.client.activity.mainpage.shop.model;

import java.io.Serializable;

public class GoodSalesModel implements Serializable {
	private String resultcode;
	private String resultdesc;
	private String sales;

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

	public String getSales() {
		return sales;
	}

	public void setSales(String sales) {
		this.sales = sales;
	}
}
