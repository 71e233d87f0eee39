/*
 * Fetches the home recommend list as JSON off the UI thread; a null from any failure is replaced
 * by an empty list in onPostExecute, so a set listener always gets a list.
 */
package com.norsalia.flb.client.activity.mainpage.net;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norsalia.flb.client.activity.mainpage.model.MainPageCommendModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;

import java.util.ArrayList;

/**
 * Loads the ten recommend slots of the home page; never null.
 */
public class GetMainPagePicsAsyncTask_New extends AsyncTask<Void, Void, ArrayList<MainPageCommendModel>> {

	private GetCommendListListener getCommendListListener;

	public GetMainPagePicsAsyncTask_New(Context context) {
	}

	@Override
	protected ArrayList<MainPageCommendModel> doInBackground(Void... params) {
		ArrayList<MainPageCommendModel> models = null;
		try {
			// The body comes from mainCommendListUrl rather than the picture URL of
			// GetMainPagePicAsyncTask, though the flow is the same.
			String result = CommonApplication.getJson(XFJYUtils.mainCommendListUrl());
			JSONObject object = JSON.parseObject(result);
			// Only resultcode "0" yields a list; anything else leaves models null.
			if (object != null && "0".equals(object.getString("resultcode"))) {
				models = new ArrayList<MainPageCommendModel>(JSON.parseArray(object.getString("list"), MainPageCommendModel.class));
			}
		} catch (Exception e) {
			// Exceptions of any kind, network or parse, stop here and leave models null.
			e.printStackTrace();
		}
		return models;
	}

	@Override
	protected void onPostExecute(ArrayList<MainPageCommendModel> result) {
		super.onPostExecute(result);
		// The caller loops over the list without a check, so a failure gives an empty list.
		if (getCommendListListener != null) {
			// Failure and an empty server list both reach the listener as size 0, so a loop over
			// the result simply runs zero times.
			getCommendListListener.getCommendResult(result != null ? result : new ArrayList<MainPageCommendModel>());
		}
	}

	public void setGetCommendListListener(GetCommendListListener getCommendListListener) {
		this.getCommendListListener = getCommendListListener;
	}

	public interface GetCommendListListener {
		void getCommendResult(ArrayList<MainPageCommendModel> models);
	}
}
