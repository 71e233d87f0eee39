/*
 * Holds a limit count and a limit date plus a result code and description, all as unchecked text
 * with plain accessors.
 */
package com.norsalia.flb.client.activity.mainpage.shop.model;

import java.io.Serializable;

public class GoodsLimitModel implements Serializable {
	/**
	 * Stored as text. Integer.parseInt turns "2" into 2 but throws NumberFormatException for null
	 * or empty text, so callers must handle an unset count.
	 */
	private String limitCount;
	private String limitDate;
	private String resultcode;
	private String resultdesc;

	public String getLimitCount() {
		return limitCount;
	}

	public void setLimitCount(String limitCount) {
		this.limitCount = limitCount;
	}

	public String getLimitDate() {
		return limitDate;
	}

	public void setLimitDate(String limitDate) {
		this.limitDate = limitDate;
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
}
