/*
 * Loads the address list for the current USER_KEY and shows a loading dialog while the request
 * runs. The constructor creates the dialog and keeps the default filter and the range.
 * onPreExecute shows the dialog, and doInBackground builds and sends an XML request and parses the
 * reply with GetUserAddressAnalysis. onPostExecute delivers a non-null list to the listener and
 * closes the dialog. A null reply or an IOException yields null; the listener is then skipped but
 * the dialog is still dismissed.
 */
package com.norsalia.flb.client.activity.mainpage.user.net;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.norsalia.flb.client.activity.mainpage.user.analysis.GetUserAddressAnalysis;
import com.norsalia.flb.client.activity.mainpage.user.model.UserAddressModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.model.HeadModel;
import com.norsalia.jy.base.common.Common;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class GetUserAddressAsyncTask extends AsyncTask<Void, Void, ArrayList<UserAddressModel>> {
	private GetAddressListener getAddressListener;
	private Dialog loadingDialog;
	private int fromNum;
	private int toNum;
	/**
	 * -1 means no filter on default status; any other value is sent to the server.
	 */
	private int isDefault;

	public GetUserAddressAsyncTask(Context context, int isDefault, int fromNum, int toNum) {
		this.fromNum = fromNum;
		this.toNum = toNum;
		this.isDefault = isDefault;
		// Created once here so onPreExecute and onPostExecute show and dismiss the same instance.
		loadingDialog = Common.LoadingDialog(context);
	}

	private String getRequest() {
		HeadModel headModel = new HeadModel(XFJYUtils.ADDRESS_MODULAY, XFJYUtils.QUERY_ADDRESS_LIST);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userkey", CommonApplication.USER_KEY);
		// With isDefault == -1 the key is left out entirely; any other value, e.g. 1, is sent as
		// isdefault=1.
		if (isDefault != -1) {
			params.put("isdefault", isDefault);
		}
		// Unlike the single-value queries, the first flag is true and the range goes along as
		// strings; fromNum 0 and toNum 10 are sent as "0" and "10".
		String requestStr = XmlUtils.createXML(headModel, params, true, true, String.valueOf(fromNum), String.valueOf(toNum));
		return requestStr;
	}

	@Override
	protected ArrayList<UserAddressModel> doInBackground(Void... arg0) {
		String result;
		try {
			result = CommonApplication.getInfo(getRequest(), 6);
			// A null reply skips parsing and falls through to return null.
			if (result != null) {
				GetUserAddressAnalysis getUserAddressAnalysis = new GetUserAddressAnalysis(result);
				return getUserAddressAnalysis.getUserAddresses();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	@Override
	protected void onPostExecute(ArrayList<UserAddressModel> result) {
		super.onPostExecute(result);
		if (result != null && getAddressListener != null) {
			getAddressListener.getAddressResult(result);

		}
		// Runs on success and failure alike; isShowing keeps an already closed dialog from being
		// dismissed again.
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}

	}

	@Override
	protected void onPreExecute() {
		loadingDialog.show();
	}

	public GetAddressListener getGetAddressListener() {
		return getAddressListener;
	}

	public void setGetAddressListener(GetAddressListener getAddressListener) {
		this.getAddressListener = getAddressListener;
	}

	public interface GetAddressListener {
		public void getAddressResult(ArrayList<UserAddressModel> userAddressModels);
	}
}
