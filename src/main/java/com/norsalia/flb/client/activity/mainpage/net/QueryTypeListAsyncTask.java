/*
 * Fetches every goods category in one GET off the UI thread and passes the parsed list to the
 * listener on the UI thread. The result is non-null only when the reply parses and its resultcode
 * is "0". Any exception along the way is printed and yields null.
 */
package com.norsalia.flb.client.activity.mainpage.net;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norsalia.flb.client.activity.mainpage.model.GoodsTypeModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;

import java.util.ArrayList;

/**
 * Loads all goods categories as a tree (each with its children); null on failure.
 */
public class QueryTypeListAsyncTask extends AsyncTask<Void, Void, ArrayList<GoodsTypeModel>> {

	private GetTypeListListener getTypeListListener;

	/**
	 * The context is not stored, so the task holds no reference to the caller.
	 */
	public QueryTypeListAsyncTask(Context context) {
	}

	@Override
	protected ArrayList<GoodsTypeModel> doInBackground(Void... params) {
		ArrayList<GoodsTypeModel> models = null;
		try {
			String result = CommonApplication.getJson(XFJYUtils.queryTypeListUrl());
			JSONObject object = JSON.parseObject(result);
			if (object != null && "0".equals(object.getString("resultcode"))) {
				// Copying into a new ArrayList gives the listener a mutable ArrayList, whatever
				// list type fastjson returns.
				models = new ArrayList<GoodsTypeModel>(JSON.parseArray(object.getString("list"), GoodsTypeModel.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return models;
	}

	@Override
	protected void onPostExecute(ArrayList<GoodsTypeModel> result) {
		super.onPostExecute(result);
		// A failed request reaches the listener as null.
		if (getTypeListListener != null) {
			getTypeListListener.getTypeListResult(result);
		}
	}

	/**
	 * Must be set before execute() completes. Without it, the result is discarded.
	 */
	public void setGetTypeListListener(GetTypeListListener getTypeListListener) {
		this.getTypeListListener = getTypeListListener;
	}

	public interface GetTypeListListener {
		void getTypeListResult(ArrayList<GoodsTypeModel> models);
	}
}
