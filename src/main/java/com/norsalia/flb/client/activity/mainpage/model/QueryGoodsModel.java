package com.norsalia.flb.client.activity.mainpage.model;

/**
 * A search suggestion: a goods name and how many goods carry it.
 */
public class QueryGoodsModel {
	private String type_name;
	private String sale_number;

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public String getSale_number() {
		return sale_number;
	}

	public void setSale_number(String sale_number) {
		this.sale_number = sale_number;
	}
}
