/*
 * Fetches one page of the user's messages of one kind as JSON off the UI thread and hands the
 * list, or null, to the listener on the UI thread. All inputs are fixed in the constructor, so
 * each page needs a new task.
 */
package com.norsalia.flb.client.activity.mainpage.net;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norsalia.flb.client.activity.mainpage.model.MainMessageModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;

import java.util.ArrayList;

/**
 * Loads one page (1-based inclusive rows) of the user's messages of one kind; null on failure.
 */
public class GetSystemMessageAsyncTask extends AsyncTask<Void, Void, ArrayList<MainMessageModel>> {

	private String userKey;
	private String sendway;
	private String typeid;
	/**
	 * fromNum and toNum are inclusive row numbers; for pages of 20, the first request uses 1 and
	 * 20, the second 21 and 40.
	 */
	private int fromNum;
	private int toNum;
	private GetMainMessageListListener getMainMessageListListener;

	public GetSystemMessageAsyncTask(Context context, String userKey, String sendway, String typeid, int fromNum, int toNum) {
		this.userKey = userKey;
		this.sendway = sendway;
		this.typeid = typeid;
		this.fromNum = fromNum;
		this.toNum = toNum;
	}

	@Override
	protected ArrayList<MainMessageModel> doInBackground(Void... params) {
		ArrayList<MainMessageModel> models = null;
		try {
			String result = CommonApplication.getJson(XFJYUtils.systemMessageUrl(userKey, sendway, typeid, fromNum, toNum));
			JSONObject object = JSON.parseObject(result);
			// A non-"0" resultcode gives null, the same as a network or parse error, so the
			// listener cannot tell these cases apart.
			if (object != null && "0".equals(object.getString("resultcode"))) {
				models = new ArrayList<MainMessageModel>(JSON.parseArray(object.getString("list"), MainMessageModel.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return models;
	}

	@Override
	protected void onPostExecute(ArrayList<MainMessageModel> result) {
		super.onPostExecute(result);
		// A failed request reaches the listener as null.
		if (getMainMessageListListener != null) {
			getMainMessageListListener.getMessageListResult(result);
		}
	}

	/**
	 * This has to be called before the task finishes; otherwise the page is dropped.
	 */
	public void setGetMessageListListener(GetMainMessageListListener getMainMessageListListener) {
		this.getMainMessageListListener = getMainMessageListListener;
	}

	public interface GetMainMessageListListener {
		void getMessageListResult(ArrayList<MainMessageModel> models);
	}
}
