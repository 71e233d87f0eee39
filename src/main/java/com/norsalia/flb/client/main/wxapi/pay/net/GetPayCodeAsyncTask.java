/*
 * Requests the payment details for one order off the main thread and hands them to a listener on
 * the main thread. The background step builds an XML request from the order code and pay way,
 * sends it with CommonApplication.getInfo, and parses the reply with GetPayModelAnalysis. A
 * loading dialog is shown before the request and dismissed after it.
 */
package com.norsalia.flb.client.main.wxapi.pay.net;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.main.wxapi.pay.analysis.GetPayModelAnalysis;
import com.norsalia.flb.client.main.wxapi.pay.model.PayModel;
import com.norsalia.flb.client.model.HeadModel;
import com.norsalia.jy.base.common.Common;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class GetPayCodeAsyncTask extends AsyncTask<String, Void, PayModel> {
	private Dialog loadingDialog;
	private GetPayModelListener getPayModelListener;

	public GetPayCodeAsyncTask(Context context) {
		loadingDialog = Common.LoadingDialog(context);
	}

	/**
	 * paytype is sent as the number 0, and userkey is read from the shared CommonApplication value
	 * at call time.
	 */
	private String getPayCodeRequest(String orderValue, String payWay) {
		HeadModel headModel = new HeadModel(XFJYUtils.PAY_MODULAY,
				XFJYUtils.QUERY_PAY_SERIAL_CODE);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("ordercode", orderValue);
		params.put("payway", payWay);
		params.put("paytype", 0);
		params.put("userkey", CommonApplication.USER_KEY);
		return XmlUtils.createXML(headModel, params, false, true, null, null);

	}

	/**
	 * Expects the order code, then the pay way, in params; an IOException from the request leaves
	 * the result null.
	 */
	@Override
	protected PayModel doInBackground(String... params) {
		PayModel payModel = null;
		try {
			String xml = CommonApplication.getInfo(
					getPayCodeRequest(params[0], params[1]),
					6);
			GetPayModelAnalysis getPayModelAnalysis = new GetPayModelAnalysis(
					xml);
			payModel = getPayModelAnalysis.getPayModel();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return payModel;
	}

	/**
	 * The listener, when set, gets the parsed model or null on failure; the dialog is dismissed
	 * either way.
	 */
	@Override
	protected void onPostExecute(PayModel result) {
		super.onPostExecute(result);
		if (getPayModelListener != null) {
			if (result != null) {
				getPayModelListener.getPayModelResult(result);
			} else {
				getPayModelListener.getPayModelResult(null);
			}
		}
		loadingDialog.dismiss();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		loadingDialog.show();
	}

	public GetPayModelListener getGetPayModelListener() {
		return getPayModelListener;
	}

	public void setGetPayModelListener(GetPayModelListener getPayModelListener) {
		this.getPayModelListener = getPayModelListener;
	}

	public interface GetPayModelListener {
		public void getPayModelResult(PayModel model);
	}

}
