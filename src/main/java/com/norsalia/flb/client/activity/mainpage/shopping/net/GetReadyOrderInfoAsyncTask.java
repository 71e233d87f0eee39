/*
 * Sends a ready-order XML built by the caller on a background thread, passing flag 6 to getInfo,
 * and parses the reply with OrderSureAnalysis into an OrderSureModel. The dialog is shown only if
 * isShowDialog is set, and it is dismissed in onPostExecute before the listener runs. The task
 * builds no request of its own; the caller owns the XML.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.net;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.norsalia.flb.client.activity.mainpage.shopping.analysis.OrderSureAnalysis;
import com.norsalia.flb.client.activity.mainpage.shopping.model.OrderSureModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.jy.base.common.Common;

import java.io.IOException;

/**
 * Sends the goods to be ordered (XmlUtils.createReadyOrderXml) and hands back the server's ready
 * order (prices, discounts, delivery, default address); null on a network failure.
 */
public class GetReadyOrderInfoAsyncTask extends AsyncTask<Void, Void, OrderSureModel> {

	private Dialog loadingDialog;
	private String requestXml;
	private boolean isShowDialog;
	private GetOrderSureListener getOrderSureListener;

	public GetReadyOrderInfoAsyncTask(Context context, String requestXml, boolean isShowDialog) {
		loadingDialog = Common.LoadingDialog(context);
		this.requestXml = requestXml;
		this.isShowDialog = isShowDialog;
	}

	@Override
	protected OrderSureModel doInBackground(Void... params) {
		try {
			String xml = CommonApplication.getInfo(requestXml, 6);
			// Only an IOException from the fetch is caught here. Whatever GetOrderSureModel
			// returns, null included, is passed on unchanged.
			return new OrderSureAnalysis(xml).GetOrderSureModel();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(OrderSureModel result) {
		super.onPostExecute(result);
		loadingDialog.dismiss();
		if (getOrderSureListener != null) {
			getOrderSureListener.getOrderSureResult(result);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (isShowDialog) {
			loadingDialog.show();
		}
	}

	public void setGetOrderSureListener(GetOrderSureListener getOrderSureListener) {
		this.getOrderSureListener = getOrderSureListener;
	}

	public interface GetOrderSureListener {
		public void getOrderSureResult(OrderSureModel orderSureModel);
	}
}
