/*
 * Asks the server for the payment status of the order held in the shared XFJYUtils.payModel and
 * reports the status text to a listener. When ispost is true, the given content is sent first and
 * its reply is ignored; then the status query is sent and its status tag is read by
 * GetPayStatusAnalysis. The shared model must be set before execute, since both the request and
 * the callback read it.
 */
package com.norsalia.flb.client.main.wxapi.pay.net;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.main.wxapi.pay.analysis.GetPayStatusAnalysis;
import com.norsalia.flb.client.model.HeadModel;
import com.norsalia.jy.base.common.Common;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class QueryWeChatPayStatusAsyncTask extends
		AsyncTask<Void, Void, String> {
	private Dialog loadingDialog;
	private GetPayStatusListener getPayStatusListener;
	private Activity activity;
	private int payway;
	private boolean ispost;
	private String content;

	public QueryWeChatPayStatusAsyncTask(Context context, int payway,
			boolean ispost, String content) {
		// The context must be an Activity, or this cast throws ClassCastException.
		this.activity = (Activity) context;
		this.loadingDialog = Common.LoadingDialog(context);
		this.payway = payway;
		this.ispost = ispost;
		this.content = content;
	}

	private String getWechatPayStatusRequest() {
		// With no shared model, the request stays an empty string and is still sent.
		String returnStr = "";
		if (XFJYUtils.payModel != null) {
			HeadModel headModel = new HeadModel(XFJYUtils.PAY_MODULAY,
					XFJYUtils.QUERT_WE_CHAT_STATUS);
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("payordercode", XFJYUtils.payModel.getPayordercode());
			params.put("paytype", "0");
			params.put("payway", payway);
			returnStr = XmlUtils.createXML(headModel, params, true, true, null,
					null);
		}
		return returnStr;
	}

	@Override
	protected String doInBackground(Void... params) {
		String resultCode = null;
		try {
			// An IOException from this first send skips the status query, so the result stays
			// null.
			if (ispost) {
				CommonApplication.getInfo(content,
						5);
			}
			String xml = CommonApplication.getInfo(getWechatPayStatusRequest(),
					6);
			resultCode = new GetPayStatusAnalysis(xml).getResultCode();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return resultCode;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (result != null && getPayStatusListener != null) {
			// The order code is read from the shared model when the result arrives, not captured
			// when the request was built.
			getPayStatusListener.getPayResult(result,
					XFJYUtils.payModel.getPayordercode());
		}
		loadingDialog.dismiss();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (!activity.isFinishing()) {
			loadingDialog.show();
		}
	}

	public GetPayStatusListener getGetPayStatusListener() {
		return getPayStatusListener;
	}

	public void setGetPayStatusListener(
			GetPayStatusListener getPayStatusListener) {
		this.getPayStatusListener = getPayStatusListener;
	}

	public interface GetPayStatusListener {
		public void getPayResult(String statusStr, String payOrderCode);
	}

}
