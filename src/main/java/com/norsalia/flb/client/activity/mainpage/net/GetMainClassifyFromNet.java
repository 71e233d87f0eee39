/*
 * Fetches the home category list as JSON off the UI thread and passes it to the listener on the UI
 * thread.
 */
package com.norsalia.flb.client.activity.mainpage.net;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norsalia.flb.client.activity.mainpage.model.MainClassifyModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;

import java.util.ArrayList;

/**
 * Loads the home category grid; null on failure.
 */
public class GetMainClassifyFromNet extends AsyncTask<Void, Void, ArrayList<MainClassifyModel>> {

	private MainClassifyListener mainClassifyListener;

	public GetMainClassifyFromNet(Context context) {
	}

	@Override
	protected ArrayList<MainClassifyModel> doInBackground(Void... params) {
		ArrayList<MainClassifyModel> models = null;
		try {
			// The URL takes no arguments, so every run asks for the same list.
			String result = CommonApplication.getJson(XFJYUtils.mainClassifyListUrl());
			JSONObject object = JSON.parseObject(result);
			// A non-"0" resultcode, an absent one or a null parse result all skip the copy,
			// leaving models null.
			if (object != null && "0".equals(object.getString("resultcode"))) {
				// The new ArrayList is a fresh copy that the listener may change freely.
				models = new ArrayList<MainClassifyModel>(JSON.parseArray(object.getString("list"), MainClassifyModel.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return models;
	}

	@Override
	protected void onPostExecute(ArrayList<MainClassifyModel> result) {
		super.onPostExecute(result);
		// A failed request reaches the listener as null.
		if (mainClassifyListener != null) {
			// With no listener set, the fetched list is simply discarded.
			mainClassifyListener.getMainClassifyModels(result);
		}
	}

	public void setMainClassifyListener(MainClassifyListener mainClassifyListener) {
		this.mainClassifyListener = mainClassifyListener;
	}

	public interface MainClassifyListener {
		void getMainClassifyModels(ArrayList<MainClassifyModel> models);
	}
}
