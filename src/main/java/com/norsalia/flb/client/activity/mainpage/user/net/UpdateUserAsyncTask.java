/*
 * Sends a profile update as an XML request and reports the server's result code to a listener. The
 * constructor stores the values and creates a loading dialog; onPreExecute shows it,
 * doInBackground builds the request with updateUserRequest, posts it through
 * CommonApplication.getInfo and reads the code with GetResultCodeAnalysis, and onPostExecute
 * dismisses the dialog before calling the listener.
 */
package com.norsalia.flb.client.activity.mainpage.user.net;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.norsalia.flb.client.activity.mainpage.model.ResultModel;
import com.norsalia.flb.client.activity.mainpage.user.analysis.GetResultCodeAnalysis;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.model.HeadModel;
import com.norsalia.jy.base.common.Common;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 修改用户资料: only the given fields are sent (null ones and sex -1 are left out).
 * The result code is never null: "-1" when the network fails.
 */
public class UpdateUserAsyncTask extends AsyncTask<Void, Void, String> {
	private UpdateInfoListener updateInfoListener;
	private int sex;
	private String nickname;
	private String userkey;
	private String birthday;
	private String idcard;
	private String username;
	private String address;

	/**
	 * Created in the constructor from the caller's Context so it exists before onPreExecute shows
	 * it on the UI thread.
	 */
	Dialog loadingDialog;

	public UpdateUserAsyncTask(Context context, int sex, String nickname, String userkey, String birthday, String idcard, String username, String address) {
		super();
		this.sex = sex;
		this.nickname = nickname;
		this.userkey = userkey;
		this.birthday = birthday;
		this.idcard = idcard;
		this.username = username;
		this.address = address;
		loadingDialog = Common.LoadingDialog(context);
	}

	/**
	 * Builds the request in doInBackground from the fields stored at construction, with the
	 * user-centre module and update-info interface ids in the header.
	 */
	private String updateUserRequest() {
		HeadModel headModel = new HeadModel(XFJYUtils.INTERFACE_USER_CENTER_MODULAY, XFJYUtils.INTERFACE_UPDATE_USER_INFO);
		Map<String, Object> params = new HashMap<String, Object>();
		// userkey is always put in, even when null, unlike the optional fields below.
		params.put("userkey", userkey);
		// -1 means leave sex out; any other int, e.g. 0 or 1, is sent as a number, not text.
		if (sex != -1) {
			params.put("sex", sex);
		}
		// A null field is omitted while an empty string is still sent; e.g. nickname "" goes out
		// as an empty value.
		putIfSet(params, "nickname", nickname);
		putIfSet(params, "birthday", birthday);
		putIfSet(params, "idcard", idcard);
		putIfSet(params, "username", username);
		putIfSet(params, "address", address);
		return XmlUtils.createXML(headModel, params, false, true, null, null);
	}

	/**
	 * Adds the pair only for a non-null value, so the request carries just the fields the caller
	 * set.
	 */
	private void putIfSet(Map<String, Object> params, String key, String value) {
		if (value != null) {
			params.put(key, value);
		}
	}

	@Override
	protected String doInBackground(Void... arg0) {
		try {
			String result = CommonApplication.getInfo(updateUserRequest(), 1);
			ResultModel resultModel = new GetResultCodeAnalysis(result).getResultCode();
			// When no code can be read, "" is returned, which a listener can tell apart from the
			// "-1" of an IOException.
			if (resultModel != null && resultModel.getResultCode() != null) {
				return resultModel.getResultCode();
			}
			return "";
		} catch (IOException e) {
			e.printStackTrace();
			return "-1";
		}
	}

	@Override
	protected void onPostExecute(String resultCode) {
		super.onPostExecute(resultCode);
		// Dismissed first, so the listener runs with the dialog already closed.
		loadingDialog.dismiss();
		if (updateInfoListener != null) {
			updateInfoListener.updateResult(resultCode);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		loadingDialog.show();
	}

	public void setUpdateInfoListener(UpdateInfoListener updateInfoListener) {
		this.updateInfoListener = updateInfoListener;
	}

	public interface UpdateInfoListener {
		public void updateResult(String resultCode);
	}
}
