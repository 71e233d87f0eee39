package com.norsalia.flb.client.activity.mainpage.shopping.model;

import java.io.Serializable;

/**
 * An order waiting to be handled (tradetype "1" = group buy).
 */
public class WaitDealOrderModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String tradetype;


	public String getTradetype() {
		return tradetype;
	}

	public void setTradetype(String tradetype) {
		this.tradetype = tradetype;
	}
}
