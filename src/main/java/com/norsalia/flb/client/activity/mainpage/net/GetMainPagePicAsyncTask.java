/*
 * Fetches the home promo pictures as JSON in the background; failures come back as null, and
 * onPostExecute swaps that for an empty list before calling the listener.
 */
package com.norsalia.flb.client.activity.mainpage.net;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norsalia.flb.client.activity.mainpage.model.MainPagePicModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;

import java.util.ArrayList;

/**
 * Loads the three fixed promo pictures of the home page; never null.
 */
public class GetMainPagePicAsyncTask extends AsyncTask<Void, Void, ArrayList<MainPagePicModel>> {

	private GetPicListener getPicListener;

	public GetMainPagePicAsyncTask(Context context) {
	}

	@Override
	protected ArrayList<MainPagePicModel> doInBackground(Void... params) {
		ArrayList<MainPagePicModel> models = null;
		try {
			String result = CommonApplication.getJson(XFJYUtils.mainPicListUrl());
			JSONObject object = JSON.parseObject(result);
			// Anything but resultcode "0" is treated as failure, the same as a network error.
			if (object != null && "0".equals(object.getString("resultcode"))) {
				// Copied into an ArrayList because the listener's type is ArrayList, not List.
				models = new ArrayList<MainPagePicModel>(JSON.parseArray(object.getString("list"), MainPagePicModel.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return models;
	}

	@Override
	protected void onPostExecute(ArrayList<MainPagePicModel> result) {
		super.onPostExecute(result);
		// The caller loops over the list without a check, so a failure gives an empty list.
		if (getPicListener != null) {
			// A new empty list is made on each failure, so the listener cannot tell a failure from
			// an empty server list; both give size 0.
			getPicListener.getPicResult(result != null ? result : new ArrayList<MainPagePicModel>());
		}
	}

	public void setGetPicListener(GetPicListener getPicListener) {
		this.getPicListener = getPicListener;
	}

	public interface GetPicListener {
		void getPicResult(ArrayList<MainPagePicModel> models);
	}
}
