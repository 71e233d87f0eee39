/*
 * A bean for one home recommend slot. orderflag is the only int field, so it can serve directly as
 * an index. dataType and the remaining fields are strings, and the bean does not check them
 * against each other.
 */
package com.norsalia.flb.client.activity.mainpage.model;

/**
 * A recommend slot: orderflag is the slot 0..9; dataType 0 web page, 1 goods, 2 shop.
 */
public class MainPageCommendModel {
	/**
	 * Defaults to 0 when never set, and 0 is also a valid slot, so an unset value cannot be told
	 * apart from slot 0.
	 */
	private int orderflag;
	/**
	 * Compared as text, for example "1".equals(getDataType()); a null type matches none of the
	 * three codes.
	 */
	private String dataType;
	private String dataUrl;
	private String datakey;
	private String dataName;
	private String dataPic;
	private String objkey;

	public int getOrderflag() {
		return orderflag;
	}

	public void setOrderflag(int orderflag) {
		this.orderflag = orderflag;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getDataUrl() {
		return dataUrl;
	}

	public void setDataUrl(String dataUrl) {
		this.dataUrl = dataUrl;
	}

	public String getDatakey() {
		return datakey;
	}

	public void setDatakey(String datakey) {
		this.datakey = datakey;
	}

	public String getDataName() {
		return dataName;
	}

	public void setDataName(String dataName) {
		this.dataName = dataName;
	}

	public String getDataPic() {
		return dataPic;
	}

	public void setDataPic(String dataPic) {
		this.dataPic = dataPic;
	}

	public String getObjkey() {
		return objkey;
	}

	public void setObjkey(String objkey) {
		this.objkey = objkey;
	}
}
