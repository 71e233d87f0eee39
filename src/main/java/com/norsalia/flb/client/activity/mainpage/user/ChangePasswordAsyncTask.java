/*
 * Sends a change-password request on a background thread and reports the outcome through
 * OnGetResultListener. doInBackground combines the session credentials from CommonApplication with
 * the old and new passwords into an XML request and posts it with CommonApplication.getInfo. An
 * IOException becomes "-1" and an empty reply becomes "-2". onPostExecute turns those two values
 * into onNetFail or onNullFail and passes any other reply, unparsed, to onGetResult.
 */
package com.norsalia.flb.client.activity.mainpage.user;

import android.os.AsyncTask;

import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.model.HeadModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ChangePasswordAsyncTask extends AsyncTask<String, Void, String> {

	/**
	 * Result接口回调成员变量
	 */
	private OnGetResultListener onGetResultListener;
	/**
	 * 网络错误标识
	 */
	private final String NET_FAIL = "-1";
	/**
	 * 空错误标识
	 */
	private final String NULL_FAIL = "-2";

	public ChangePasswordAsyncTask(OnGetResultListener onGetResultListener) {
		super();
		this.onGetResultListener = onGetResultListener;
	}

	@Override
	protected String doInBackground(String... params) {
		HeadModel headModel = new HeadModel(XFJYUtils.INTERFACE_USER_CENTER_MODULAY, XFJYUtils.INTERFACE_USER_UPDATE_PASS);
		Map<String, Object> bodyParamMap = new HashMap<String, Object>();
		bodyParamMap.put("userkey", CommonApplication.USER_KEY);
		bodyParamMap.put("secretkey", CommonApplication.SECRER_KEY);
		bodyParamMap.put("secrettype", CommonApplication.SECRET_TYPE);
		bodyParamMap.put("mac", CommonApplication.MAC_ADDRESS);

		bodyParamMap.put("originalpassword", params[0]);
		bodyParamMap.put("password", params[1]);

		String requestString = XmlUtils.createXML(headModel, bodyParamMap, false, true, null, null);

		String result = null;

		try {
			result = CommonApplication.getInfo(requestString, 1);
			// A null reply is not mapped here, so onPostExecute passes it to onGetResult as null.
			if ("".equals(result)) {
				// 空错误
				result = NULL_FAIL;
			}
		} catch (IOException e) {
			e.printStackTrace();
			// 网络错误
			result = NET_FAIL;
		}

		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		// The listener is called without a null check, so the constructor must receive a non-null
		// one. A server reply that is literally "-1" or "-2" is also reported as a failure.
		if (NET_FAIL.equals(result)) {
			onGetResultListener.onNetFail();
		} else if (NULL_FAIL.equals(result)) {
			onGetResultListener.onNullFail();
		} else {
			onGetResultListener.onGetResult(result);
		}
	}

	/**
	 * 
	 * 请求后相关信息的接口回调
	 *
	 */
	public interface OnGetResultListener {
		public void onGetResult(String result);

		public void onNetFail();

		public void onNullFail();
	}

}
