/*
 * Fetches one named value from the server's JSON off the main thread and hands it to an optional
 * listener on the main thread. doInBackground builds the query from key, parses the reply and
 * reads the field named by that same key. onPostExecute passes whatever it got, null included, to
 * the listener.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.net;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;

/**
 * Asks the server for one value by key ("time": the server's time). Always calls back, with null
 * when the call fails.
 */
public class QueryServerTimeFromNet extends AsyncTask<Void, Void, String> {

	private String key;
	private GetServerTimeListener getServerTimeListener;

	public QueryServerTimeFromNet(String key) {
		this.key = key;
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			JSONObject object = JSON.parseObject(CommonApplication.getJson(XFJYUtils.SERVER_URL + "json/queryServerTime?key=" + key));
			// With key "time", a reply of {"time":"x"} gives "x". A reply without that field, or a
			// null parse result, gives null.
			return object == null ? null : object.getString(key);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// The listener is read only here, so one set after the task finishes never hears the
		// result.
		if (getServerTimeListener != null) {
			getServerTimeListener.getgetServerTimeResult(result);
		}
	}

	public void setGetServerTimeListener(GetServerTimeListener getServerTimeListener) {
		this.getServerTimeListener = getServerTimeListener;
	}

	public interface GetServerTimeListener {
		void getgetServerTimeResult(String time);
	}
}
