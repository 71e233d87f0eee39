/*
 * Fetches the banner list as JSON in the background and hands it to the listener on the UI thread.
 */
package com.norsalia.flb.client.activity.mainpage.net;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norsalia.flb.client.activity.mainpage.model.ActivityModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;

import java.util.ArrayList;

/**
 * Loads the home banners; null on failure.
 */
public class GetActivityFromNet extends AsyncTask<Void, Void, ArrayList<ActivityModel>> {

	private ActivityListener activityListener;

	public GetActivityFromNet(Context context) {
	}

	@Override
	protected ArrayList<ActivityModel> doInBackground(Void... params) {
		ArrayList<ActivityModel> models = null;
		try {
			String result = CommonApplication.getJson(XFJYUtils.mainActivityListUrl());
			JSONObject object = JSON.parseObject(result);
			// "0".equals tolerates an absent resultcode; any other code, such as "1", leaves
			// models null just like a network error.
			if (object != null && "0".equals(object.getString("resultcode"))) {
				// Copied into an ArrayList because parseArray returns a List and the listener
				// takes an ArrayList; an empty server list stays empty, unlike the null of
				// failure.
				models = new ArrayList<ActivityModel>(JSON.parseArray(object.getString("list"), ActivityModel.class));
			}
		} catch (Exception e) {
			// Catching Exception, not only IOException, also turns malformed JSON into the null
			// result instead of a crash.
			e.printStackTrace();
		}
		return models;
	}

	@Override
	protected void onPostExecute(ArrayList<ActivityModel> result) {
		super.onPostExecute(result);
		// A failed request reaches the listener as null.
		if (activityListener != null) {
			activityListener.getActivitys(result);
		}
	}

	public void setActivityListener(ActivityListener activityListener) {
		this.activityListener = activityListener;
	}

	public interface ActivityListener {
		void getActivitys(ArrayList<ActivityModel> models);
	}
}
