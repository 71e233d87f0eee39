/*
 * Calls the forum user-check service for the current user and reports the "resultcode" and
 * "points" values of its JSON reply to a listener. doInBackground fetches from
 * XFJYUtils.addUserCheckUrl with the fixed arguments "bbs" and "1" plus the user key, turning an
 * IOException into "-1". onPostExecute parses any other non-null reply. A loading dialog stays
 * open for the whole request.
 */
package com.norsalia.flb.client.activity.mainpage.bbs.net;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.jy.base.common.Common;
import com.norsalia.jy.base.utils.JsonUtils;

import java.io.IOException;

public class UserCheckAsyncTask extends AsyncTask<Void, Void, String> {

	private Dialog loadingDialog;
	private AddCheckListener addCheckListener;

	public UserCheckAsyncTask(Context context) {
		loadingDialog = Common.LoadingDialog(context);
	}

	@Override
	protected String doInBackground(Void... params) {
		String json = null;
		try {
			json = CommonApplication.getJson(XFJYUtils.addUserCheckUrl("bbs","1",CommonApplication.USER_KEY));
		} catch (IOException e) {
			json = "-1";
			e.printStackTrace();
		}
		return json;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if(result!=null&&!result.equals("-1")){
			String resultcode = JsonUtils.getInstance().parserJson(result, "resultcode");
			// Both values come back as strings, and points is passed to the listener as its second
			// argument.
			String addpoints = JsonUtils.getInstance().parserJson(result, "points");
			if(addCheckListener!=null){
				addCheckListener.addCheckResult(resultcode, addpoints);
			}
		}
		// The dialog is closed on every path, including the "-1" and null cases that skip the
		// listener.
		loadingDialog.dismiss();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		loadingDialog.show();
	}

	public interface AddCheckListener{
		void addCheckResult(String resultcode,String points);
	}

	public AddCheckListener getAddCheckListener() {
		return addCheckListener;
	}

	public void setAddCheckListener(AddCheckListener addCheckListener) {
		this.addCheckListener = addCheckListener;
	}

}
