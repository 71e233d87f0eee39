/*
 * Reply bean: the result code and description come from ResultModel, and the buildings sit one
 * level down in data.list.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.model;

import com.norsalia.flb.client.activity.mainpage.user.model.ResultModel;

import java.util.List;

/**
 * The building search reply (fastjson): resultcode, resultdesc, data.list (20 a page).
 */
public class BuildingListResultModel extends ResultModel {

	/**
	 * Null when the reply has no data object, so check it before calling getList().
	 */
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {
		private List<BuildingBean> list;

		public List<BuildingBean> getList() {
			return list;
		}

		public void setList(List<BuildingBean> list) {
			this.list = list;
		}
	}
}
