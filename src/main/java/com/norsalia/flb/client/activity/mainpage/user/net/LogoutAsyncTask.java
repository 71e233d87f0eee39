/*
 * Logs out the current user using USER_KEY and SECRER_KEY and shows a loading dialog throughout.
 * doInBackground returns the raw JSON, or "-1" on an IOException. onPostExecute extracts
 * "resultcode" from a real reply, or uses "-1" for a null or failed one. It then passes that code
 * to the listener before dismissing the dialog.
 */
package com.norsalia.flb.client.activity.mainpage.user.net;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.jy.base.common.Common;
import com.norsalia.jy.base.utils.JsonUtils;

import java.io.IOException;

public class LogoutAsyncTask extends AsyncTask<Void, Void, String> {

	private LogoutListener logoutListener;
	Dialog loadingDialog;
	Context context;

	public LogoutAsyncTask(Context context) {
		super();
		this.context = context;
		loadingDialog = Common.LoadingDialog(context);
	}

	@Override
	protected String doInBackground(Void... params) {
		String result = null;
		try {
			result = CommonApplication.getJson(XFJYUtils.userLogoutUrl( CommonApplication.USER_KEY, CommonApplication.SECRER_KEY));
		} catch (IOException e) {
			e.printStackTrace();
			result = "-1";
		}
		return result;
	}
	
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		String resultCode;
		
		// A null reply and a network failure both become "-1", so the listener cannot tell them
		// apart from a server code of "-1".
		if(result!=null&&!result.equals("-1"))  resultCode = JsonUtils.getInstance().parserJson(result, "resultcode");
		else resultCode="-1";
			
			// The listener is called unconditionally, so one must be set before execute(); the
			// dialog closes only after the callback returns.
			logoutListener.logoutResult(resultCode);
		loadingDialog.dismiss();
		
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		loadingDialog.show();
	}
	
	
	public LogoutListener getLogoutListener() {
		return logoutListener;
	}

	public void setLogoutListener(LogoutListener logoutListener) {
		this.logoutListener = logoutListener;
	}

	public interface LogoutListener{
		public void logoutResult(String resultDesc);
	}
}
