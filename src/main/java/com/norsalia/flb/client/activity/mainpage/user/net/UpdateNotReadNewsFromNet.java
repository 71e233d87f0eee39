/*
 * Sends the unread-news update for the given macCode and visitType and reports the server's
 * resultcode. doInBackground returns the raw JSON, or "-1" on an IOException. onPostExecute
 * extracts "resultcode" through JsonUtils for any other non-null reply, and failures produce no
 * callback.
 */
package com.norsalia.flb.client.activity.mainpage.user.net;

import android.os.AsyncTask;

import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.jy.base.utils.JsonUtils;

import java.io.IOException;

public class UpdateNotReadNewsFromNet extends AsyncTask<Void, Void, String> {
	private String macCode;
	private String visitType;
	private UpdateNewsNumListener updateNewsNumListener;

	/**
	 * Both values go unchanged into the URL built by XFJYUtils.UpdateNotReadNewsUrl.
	 */
	public UpdateNotReadNewsFromNet(String macCode, String visitType) {
		super();
		this.macCode = macCode;
		this.visitType = visitType;
	}

	@Override
	protected String doInBackground(Void... arg0) {
		String result;
		try {
			result = CommonApplication.getJson(XFJYUtils.UpdateNotReadNewsUrl(macCode, visitType));
		} catch (IOException e) {
			e.printStackTrace();
			result = "-1";
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (result != null && !result.equals("-1")) {
			String resultCode = JsonUtils.getInstance().parserJson(result, "resultcode");
			// The listener is called without a null check, so one must be set before execute()
			// whenever a reply can arrive.
			updateNewsNumListener.updateNewsNumResult(resultCode);
		} 

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	public UpdateNewsNumListener getUpdateNewsNumListener() {
		return updateNewsNumListener;
	}

	public void setUpdateNewsNumListener(UpdateNewsNumListener updateNewsNumListener) {
		this.updateNewsNumListener = updateNewsNumListener;
	}

	public interface UpdateNewsNumListener {
		public void updateNewsNumResult(String resultCode);
	}
}
