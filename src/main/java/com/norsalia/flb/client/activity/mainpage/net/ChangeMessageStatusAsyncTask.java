/*
 * Sends one status change in the background and reports on the UI thread. doInBackground builds
 * the URL from message id, status and user key, fetches the JSON and extracts resultcode;
 * onPostExecute forwards that code to the listener.
 */
package com.norsalia.flb.client.activity.mainpage.net;

import android.content.Context;
import android.os.AsyncTask;

import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.jy.base.utils.JsonUtils;

import java.io.IOException;

/**
 * Sets the status of a message (read). The listener gets the result code, "-1" on a network
 * failure.
 */
public class ChangeMessageStatusAsyncTask extends AsyncTask<Void, Void, String> {

	private String messageId;
	private String status;
	private String userKey;
	private ChangeMessageListener changeMessageListener;

	public ChangeMessageStatusAsyncTask(Context context, String messageId, String status, String userKey) {
		this.messageId = messageId;
		this.status = status;
		this.userKey = userKey;
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			// Parsing happens here, off the main thread, so only the extracted code reaches
			// onPostExecute, never the full body.
			String result = CommonApplication.getJson(XFJYUtils.changeMessageStatusUrl(messageId, status, userKey));
			return JsonUtils.getInstance().parserJson(result, "resultcode");
		} catch (IOException e) {
			e.printStackTrace();
			return "-1";
		}
	}

	@Override
	protected void onPostExecute(String resultCode) {
		super.onPostExecute(resultCode);
		// The listener has to be set before the task finishes; without one the code is dropped.
		if (changeMessageListener != null) {
			changeMessageListener.changeMessageResult(resultCode);
		}
	}

	public void setChangeMessageListener(ChangeMessageListener changeMessageListener) {
		this.changeMessageListener = changeMessageListener;
	}

	public interface ChangeMessageListener {
		void changeMessageResult(String resultCode);
	}
}
