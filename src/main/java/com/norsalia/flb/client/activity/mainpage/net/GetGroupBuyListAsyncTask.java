/*
 * Fetches the group-buy list in the background and delivers it on the UI thread; the steps are
 * request, parse, a check that resultcode is "0", then a copy of "list".
 */
package com.norsalia.flb.client.activity.mainpage.net;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norsalia.flb.client.activity.mainpage.shopping.model.GroupBuyDetailInfoModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;

import java.util.ArrayList;

/**
 * Loads the running group-buy offers; null on failure.
 */
public class GetGroupBuyListAsyncTask extends AsyncTask<Void, Void, ArrayList<GroupBuyDetailInfoModel>> {

	private GetGroupBuyListListener getGroupBuyListListener;

	public GetGroupBuyListAsyncTask(Context context) {
	}

	@Override
	protected ArrayList<GroupBuyDetailInfoModel> doInBackground(Void... params) {
		ArrayList<GroupBuyDetailInfoModel> models = null;
		try {
			// An IOException from getJson and a parse error from fastjson both land in the catch
			// below and leave models null.
			String result = CommonApplication.getJson(XFJYUtils.groupBuyListUrl());
			JSONObject object = JSON.parseObject(result);
			// Only the string "0" counts as success; a numeric 0 in the JSON still passes, since
			// getString returns it as the text "0".
			if (object != null && "0".equals(object.getString("resultcode"))) {
				models = new ArrayList<GroupBuyDetailInfoModel>(JSON.parseArray(object.getString("list"), GroupBuyDetailInfoModel.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return models;
	}

	@Override
	protected void onPostExecute(ArrayList<GroupBuyDetailInfoModel> result) {
		super.onPostExecute(result);
		// A failed request reaches the listener as null.
		if (getGroupBuyListListener != null) {
			// The listener has to handle null itself, since this task, unlike the home picture
			// tasks, substitutes no empty list.
			getGroupBuyListListener.getGroupBuyListResult(result);
		}
	}

	public void setGetGroupBuyListListener(GetGroupBuyListListener getGroupBuyListListener) {
		this.getGroupBuyListListener = getGroupBuyListListener;
	}

	public interface GetGroupBuyListListener {
		void getGroupBuyListResult(ArrayList<GroupBuyDetailInfoModel> models);
	}
}
