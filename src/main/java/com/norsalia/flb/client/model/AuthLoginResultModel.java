/*
 * Holds one parsed login reply with plain getters and setters. The field names match the JSON keys
 * in the class comment, so renaming a field would break any parser that maps keys to fields by
 * name.
 */
package com.norsalia.flb.client.model;

/**
 * 微信、QQ登录的返回结果 {"resultcode","resultdesc","data":{"account","userkey"}}
 */
public class AuthLoginResultModel {
	private String resultcode;
	private String resultdesc;
	private DataBean data;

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

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	/**
	 * Static, so it can be created without an outer instance.
	 */
	public static class DataBean {
		private String account;
		private String userkey;

		public String getAccount() {
			return account;
		}

		public void setAccount(String account) {
			this.account = account;
		}

		public String getUserkey() {
			return userkey;
		}

		public void setUserkey(String userkey) {
			this.userkey = userkey;
		}
	}
}
