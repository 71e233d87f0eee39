/*
 * Runs one GET request for a given URL behind a loading dialog and reports to a listener on the UI
 * thread. doInBackground returns the raw reply, or null on IOException; onPostExecute closes the
 * dialog, then reads resultcode and resultdesc from the reply with JsonUtils and passes them along
 * with the whole text.
 */
package com.norsalia.flb.client.activity.mainpage.user.net;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.jy.base.common.Common;
import com.norsalia.jy.base.utils.JsonUtils;

import java.io.IOException;

/**
 * Sends one GET-JSON call (email binding, feedback, merchant password) and reports its
 * resultcode ("-1" when the network fails) and resultdesc.
 */
public class UserSubmitAsyncTask extends AsyncTask<Void, Void, String> {
	private String url;
	private SubmitListener submitListener;
	private Dialog loadingDialog;

	public UserSubmitAsyncTask(Context context, String url) {
		this.url = url;
		// The dialog is created here from the Context and shown in onPreExecute, before the
		// request starts.
		loadingDialog = Common.LoadingDialog(context);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		loadingDialog.show();
	}

	@Override
	protected String doInBackground(Void... arg0) {
		try {
			return CommonApplication.getJson(url);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Dismissed before the listener check, so the dialog closes even when no listener was set.
		loadingDialog.dismiss();
		if (submitListener == null) {
			return;
		}
		if (result == null) {
			submitListener.submitResult("-1", null, null);
		} else {
			String resultCode = JsonUtils.getInstance().parserJson(result, "resultcode");
			// A missing resultcode becomes "", so listeners can call equals on it without a null
			// check; resultdesc is passed as JsonUtils returns it.
			submitListener.submitResult(resultCode == null ? "" : resultCode,
					JsonUtils.getInstance().parserJson(result, "resultdesc"), result);
		}
	}

	public void setSubmitListener(SubmitListener submitListener) {
		this.submitListener = submitListener;
	}

	public interface SubmitListener {
		/** json is the whole reply, null when the network failed. */
		public void submitResult(String resultCode, String resultDesc, String json);
	}
}
