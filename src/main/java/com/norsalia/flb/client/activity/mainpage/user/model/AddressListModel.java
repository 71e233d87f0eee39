/*
 * Holds an address-list reply for fastjson binding: the fields inherited from ResultModel plus a
 * data object that wraps a list of AddressListBean entries. Each entry is a plain bean of string
 * fields with getters and setters, and it is Serializable so the whole entry can go through Java
 * serialization. The enable flag is local state that fastjson leaves out when writing JSON.
 */
package com.norsalia.flb.client.activity.mainpage.user.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * The user's receiving addresses (fastjson): resultcode, resultdesc, data.list. isDefault "0" marks
 * the default address.
 */
public class AddressListModel extends ResultModel {

	/**
	 * Stays null when the reply has no data object, so check it before calling getList.
	 */
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	/**
	 * Static so that fastjson can create it without an outer instance.
	 */
	public static class DataBean {
		/**
		 * Null if the reply has no list key; an empty JSON array gives an empty list.
		 */
		private List<AddressListBean> list;

		public List<AddressListBean> getList() {
			return list;
		}

		public void setList(List<AddressListBean> list) {
			this.list = list;
		}

		/**
		 * Static nested and Serializable, so an entry can be created on its own and passed on as
		 * one object.
		 */
		public static class AddressListBean implements Serializable {
			/**
			 * A fixed id keeps serialized entries readable across builds as long as the fields
			 * stay compatible.
			 */
			private static final long serialVersionUID = 1L;
			private String addressId;
			private String userName;
			private String userTel;
			private String houseNum;
			private String lbsName;
			private String lbs;
			private String buildingId;
			private String buildingName;
			/**
			 * Coordinates are kept as text, so callers must parse them before doing any
			 * arithmetic.
			 */
			private String latitude;
			private String longitude;
			/**
			 * Kept as the raw string from the reply, not turned into a boolean.
			 */
			private String isDefault;
			private String weChat;

			/** Set by the list screen (coordinates present); not sent. */
			private boolean enable;

			public String getAddressId() {
				return addressId;
			}

			public void setAddressId(String addressId) {
				this.addressId = addressId;
			}

			public String getUserName() {
				return userName;
			}

			public void setUserName(String userName) {
				this.userName = userName;
			}

			public String getUserTel() {
				return userTel;
			}

			public void setUserTel(String userTel) {
				this.userTel = userTel;
			}

			public String getHouseNum() {
				return houseNum;
			}

			public void setHouseNum(String houseNum) {
				this.houseNum = houseNum;
			}

			public String getLbsName() {
				return lbsName;
			}

			public void setLbsName(String lbsName) {
				this.lbsName = lbsName;
			}

			public String getLbs() {
				return lbs;
			}

			public void setLbs(String lbs) {
				this.lbs = lbs;
			}

			public String getBuildingId() {
				return buildingId;
			}

			public void setBuildingId(String buildingId) {
				this.buildingId = buildingId;
			}

			public String getBuildingName() {
				return buildingName;
			}

			public void setBuildingName(String buildingName) {
				this.buildingName = buildingName;
			}

			public String getLatitude() {
				return latitude;
			}

			public void setLatitude(String latitude) {
				this.latitude = latitude;
			}

			public String getLongitude() {
				return longitude;
			}

			public void setLongitude(String longitude) {
				this.longitude = longitude;
			}

			public String getIsDefault() {
				return isDefault;
			}

			public void setIsDefault(String isDefault) {
				this.isDefault = isDefault;
			}

			public String getWeChat() {
				return weChat;
			}

			public void setWeChat(String weChat) {
				this.weChat = weChat;
			}

			/**
			 * serialize = false keeps this flag out of JSON that fastjson writes from the bean.
			 */
			@JSONField(serialize = false)
			public boolean isEnable() {
				return enable;
			}

			public void setEnable(boolean enable) {
				this.enable = enable;
			}
		}
	}
}
