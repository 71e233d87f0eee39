/*
 * Runs one GET for a page of goods in the background and delivers the list to the listener on the
 * UI thread. The constructor fixes the whole query. typeKey, isEnd, keyword and the row range are
 * passed to XFJYUtils.queryTypeGoodsUrl unchanged. Any exception while fetching or parsing, or a
 * resultcode other than "0", leaves models null.
 */
package com.norsalia.flb.client.activity.mainpage.net;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norsalia.flb.client.activity.mainpage.model.TypeGoodsModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;

import java.util.ArrayList;

/**
 * Loads one page of the goods of a category (and of its children unless isEnd is "1"), or of the goods whose name holds the keyword; null on failure.
 */
public class QueryTypeGoodsAsyncTask extends AsyncTask<Void, Void, ArrayList<TypeGoodsModel>> {

	private String typeKey;
	private String isEnd;
	private String keyword;
	/**
	 * These are 1-based, inclusive row bounds. ShopItemList asks for 1..20 for its first page and
	 * 21..40 for its second.
	 */
	private int fromNum;
	private int toNum;
	private GetTypeGoodsListener getTypeGoodsListener;

	public QueryTypeGoodsAsyncTask(String typeKey, String isEnd, String keyword, int fromNum, int toNum) {
		this.typeKey = typeKey;
		this.isEnd = isEnd;
		this.keyword = keyword;
		this.fromNum = fromNum;
		this.toNum = toNum;
	}

	@Override
	protected ArrayList<TypeGoodsModel> doInBackground(Void... params) {
		ArrayList<TypeGoodsModel> models = null;
		try {
			String result = CommonApplication.getJson(XFJYUtils.queryTypeGoodsUrl(typeKey, isEnd, keyword, fromNum, toNum));
			JSONObject object = JSON.parseObject(result);
			// A reply that is not valid JSON throws inside parseObject and is caught below. A
			// well-formed reply with another resultcode simply skips the list.
			if (object != null && "0".equals(object.getString("resultcode"))) {
				// The parsed list is copied into a new ArrayList, so callers such as ShopItemList
				// can append later pages to it.
				models = new ArrayList<TypeGoodsModel>(JSON.parseArray(object.getString("list"), TypeGoodsModel.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return models;
	}

	@Override
	protected void onPostExecute(ArrayList<TypeGoodsModel> result) {
		super.onPostExecute(result);
		// A failed request reaches the listener as null.
		if (getTypeGoodsListener != null) {
			getTypeGoodsListener.getTypeGoodsResult(result);
		}
	}

	/**
	 * Must be set before execute() completes. Without it, the result is discarded.
	 */
	public void setGetTypeGoodsListener(GetTypeGoodsListener getTypeGoodsListener) {
		this.getTypeGoodsListener = getTypeGoodsListener;
	}

	public interface GetTypeGoodsListener {
		void getTypeGoodsResult(ArrayList<TypeGoodsModel> models);
	}
}
