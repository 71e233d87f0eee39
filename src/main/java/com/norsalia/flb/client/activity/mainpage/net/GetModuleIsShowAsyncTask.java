/*
 * Fetches the module show switches for one area key as JSON in the background and passes the list,
 * or null, to the listener on the UI thread.
 */
package com.norsalia.flb.client.activity.mainpage.net;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norsalia.flb.client.activity.mainpage.model.ModuleModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;

import java.util.ArrayList;

/**
 * Loads the show switches of the home modules; null on failure.
 */
public class GetModuleIsShowAsyncTask extends AsyncTask<Void, Void, ArrayList<ModuleModel>> {

	private String areaKey;
	private GetModuleShowListener getModuleShowListener;

	public GetModuleIsShowAsyncTask(Context context, String areaKey) {
		this.areaKey = areaKey;
	}

	@Override
	protected ArrayList<ModuleModel> doInBackground(Void... params) {
		ArrayList<ModuleModel> models = null;
		try {
			// The area key is the only input; each area needs its own task, since an AsyncTask
			// instance can be executed only once.
			String result = CommonApplication.getJson(XFJYUtils.moduleIsShowUrl(areaKey));
			JSONObject object = JSON.parseObject(result);
			// Success means resultcode is exactly "0"; other codes and absent codes leave models
			// null.
			if (object != null && "0".equals(object.getString("resultcode"))) {
				models = new ArrayList<ModuleModel>(JSON.parseArray(object.getString("list"), ModuleModel.class));
			}
		} catch (Exception e) {
			// Network and JSON errors both end here with models null.
			e.printStackTrace();
		}
		return models;
	}

	@Override
	protected void onPostExecute(ArrayList<ModuleModel> result) {
		super.onPostExecute(result);
		// A failed request reaches the listener as null.
		if (getModuleShowListener != null) {
			// Nothing is delivered when no listener was set before the task ended.
			getModuleShowListener.getModuleShowListener(result);
		}
	}

	public void setGetModuleShowListener(GetModuleShowListener getModuleShowListener) {
		this.getModuleShowListener = getModuleShowListener;
	}

	public interface GetModuleShowListener {
		void getModuleShowListener(ArrayList<ModuleModel> models);
	}
}
