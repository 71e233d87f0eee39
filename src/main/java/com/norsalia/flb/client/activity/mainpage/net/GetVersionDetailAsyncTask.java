/*
 * Fetches a version description off the UI thread and hands it, parsed, to an optional listener on
 * the UI thread. doInBackground returns the raw reply, or the marker "-1" when an IOException
 * occurs. onPostExecute turns that string into a VersionListModel or null. The listener must be
 * set before the task finishes, or the result is dropped.
 */
package com.norsalia.flb.client.activity.mainpage.net;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.norsalia.flb.client.activity.mainpage.model.VersionListModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;

import java.io.IOException;

/**
 * Fetches the offered app version as JSON. A network failure, an unreadable reply or a non-"0"
 * resultcode reach the listener as null.
 */
public class GetVersionDetailAsyncTask extends AsyncTask<Void, Void, String> {

	private GetVersionDetailListener getVersionDetailListener;
	private String type;

	/**
	 * Only type is kept. The context parameter is not stored, so the task holds no reference to
	 * the caller.
	 */
	public GetVersionDetailAsyncTask(Context context, String type) {
		this.type = type;
	}

	@Override
	protected String doInBackground(Void... arg0) {
		String resultJson;
		try {
			resultJson = CommonApplication.getJson(XFJYUtils.getVersionDetailUrl(type));
		} catch (IOException e) {
			e.printStackTrace();
			// The "-1" marker is what onPostExecute checks to tell a network failure apart from a
			// real reply.
			resultJson = "-1";
		}
		return resultJson;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		VersionListModel versionListModel = null;
		try {
			if (result != null && !result.equals("-1") && !result.equals("")) {
				versionListModel = JSON.parseObject(result, VersionListModel.class);
				// A reply that parses but has a resultcode other than "0", or no versioncode, is
				// treated as a failure. As a result, any non-null model the listener gets has
				// resultcode "0" and a versioncode.
				if (versionListModel != null && (!"0".equals(versionListModel.getResultcode()) || versionListModel.getVersioncode() == null)) {
					versionListModel = null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			versionListModel = null;
		}
		if (getVersionDetailListener != null) {
			getVersionDetailListener.getVersionDetailResult(versionListModel);
		}
	}

	public void setGetVersionDetailListener(GetVersionDetailListener getVersionDetailListener) {
		this.getVersionDetailListener = getVersionDetailListener;
	}

	public interface GetVersionDetailListener {
		void getVersionDetailResult(VersionListModel versionListModel);
	}
}
