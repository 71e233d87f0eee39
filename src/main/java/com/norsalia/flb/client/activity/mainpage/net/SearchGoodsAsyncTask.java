/*
 * Queries goods names that match keyword, filtered by type, with one background GET, and returns
 * the rows to the listener on the UI thread. Both strings go into XFJYUtils.searchGoodsUrl exactly
 * as given. SearchActivity passes an empty string when it has no type.
 */
package com.norsalia.flb.client.activity.mainpage.net;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norsalia.flb.client.activity.mainpage.model.QueryGoodsModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;

import java.util.ArrayList;

/**
 * Searches goods names: one row per matching name with its count; null on failure.
 */
public class SearchGoodsAsyncTask extends AsyncTask<Void, Void, ArrayList<QueryGoodsModel>> {

	private String keyword;
	private String type;
	private SearchGoodsListener searchGoodsListener;

	public SearchGoodsAsyncTask(String keyword, String type) {
		this.keyword = keyword;
		this.type = type;
	}

	@Override
	protected ArrayList<QueryGoodsModel> doInBackground(Void... params) {
		ArrayList<QueryGoodsModel> models = null;
		try {
			String result = CommonApplication.getJson(XFJYUtils.searchGoodsUrl(keyword, type));
			JSONObject object = JSON.parseObject(result);
			// Only resultcode "0" counts as success. Any other code, a null parse or an exception
			// leaves models null, which SearchActivity reports as a network error.
			if (object != null && "0".equals(object.getString("resultcode"))) {
				models = new ArrayList<QueryGoodsModel>(JSON.parseArray(object.getString("list"), QueryGoodsModel.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return models;
	}

	@Override
	protected void onPostExecute(ArrayList<QueryGoodsModel> result) {
		super.onPostExecute(result);
		// A failed request reaches the listener as null.
		if (searchGoodsListener != null) {
			searchGoodsListener.getSearchResult(result);
		}
	}

	/**
	 * Without a listener set before the task finishes, the result is dropped.
	 */
	public void setSearchGoodsListener(SearchGoodsListener searchGoodsListener) {
		this.searchGoodsListener = searchGoodsListener;
	}

	public interface SearchGoodsListener {
		void getSearchResult(ArrayList<QueryGoodsModel> models);
	}
}
