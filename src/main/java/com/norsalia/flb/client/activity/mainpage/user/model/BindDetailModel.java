/*
 * Extends ResultModel with one nested BindInfo holding three string fields; getters and setters
 * only store and return values, so a caller reads the reply's result code from the inherited
 * fields and the bindings from getData().
 */
package com.norsalia.flb.client.activity.mainpage.user.model;

/**
 * The account's bindings: its account (phone), WeChat and QQ; "" means not bound.
 */
public class BindDetailModel extends ResultModel {
	private BindInfo data;

	public BindInfo getData() {
		return data;
	}

	public void setData(BindInfo data) {
		this.data = data;
	}

	public static class BindInfo {
		private String account;
		private String wechat;
		private String qqnum;

		public String getAccount() {
			return account;
		}

		public void setAccount(String account) {
			this.account = account;
		}

		public String getWechat() {
			return wechat;
		}

		public void setWechat(String wechat) {
			this.wechat = wechat;
		}

		public String getQqnum() {
			return qqnum;
		}

		public void setQqnum(String qqnum) {
			this.qqnum = qqnum;
		}
	}
}
