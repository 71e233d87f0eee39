/*
 * Sends one request string through CommonApplication.getInfo in the background and reports the
 * outcome on the main thread to one of three OnGetInfoListener callbacks. doInBackground maps
 * network errors and empty replies to sentinel strings. onPostExecute turns those back into
 * onNetFail and onNullFail, and passes any other reply to getResult with the caller's requestFlag.
 */
package com.norsalia.flb.client.common.net;

import android.os.AsyncTask;

import com.norsalia.flb.client.common.CommonApplication;

import java.io.IOException;

/**
 * 获取网络数据的异步线程
 */
public class GetInfoAsyncTask extends AsyncTask<String, Void, String> {
	private OnGetInfoListener onGetInfoListener;
	/**
	 * requestFlag comes back unchanged through getResult so that one listener can tell its
	 * requests apart. interfaceFlag is instead passed to getInfo.
	 */
	private int requestFlag;
	private int interfaceFlag;

	private final String NET_FAIL = "-1";
	private final String NULL_FAIL = "-2";

	public GetInfoAsyncTask(int requestFlag, int interfaceFlag, OnGetInfoListener InfoListener) {
		this.requestFlag = requestFlag;
		this.interfaceFlag = interfaceFlag;
		this.onGetInfoListener = InfoListener;
	}

	@Override
	protected String doInBackground(String... param) {
		String info;
		try {
			info = CommonApplication.getInfo(param[0],interfaceFlag);
			// An empty reply is reported through onNullFail rather than getResult.
			if ("".equals(info)) {
				info = NULL_FAIL;
			}
		} catch (IOException e) {
			e.printStackTrace();
			info = NET_FAIL;
		}
		return info;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (result.equals(NET_FAIL)) {
			onGetInfoListener.onNetFail();
		} else if (result.equals(NULL_FAIL)) {
			onGetInfoListener.onNullFail();
		} else {
			onGetInfoListener.getResult(result, requestFlag);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	public OnGetInfoListener getOnResultListener() {
		return onGetInfoListener;
	}

	public interface OnGetInfoListener {
		void getResult(String result, int flag);
		void onNetFail() ;
		void onNullFail() ;
	}

}
