/*
 * Runs the refund-time query for one order line off the main thread and delivers a model to an
 * optional listener. doInBackground turns every failure path into a model with an empty time, so
 * the listener can read getTimeInfo without checking for null.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.net;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.norsalia.flb.client.activity.mainpage.shopping.model.RefundTimeModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;

/**
 * Fetches the time left for the seller to handle a refund (skukey "-1" = the whole order). Never
 * delivers null: a failed call gives a model with an empty time.
 */
public class RefundTimeAsyncTask extends AsyncTask<Void, Void, RefundTimeModel> {

	private String ordercode;
	private String skukey;
	private RefundTimeListener refundTimeListener;

	public RefundTimeAsyncTask(String ordercode, String skukey) {
		this.ordercode = ordercode;
		this.skukey = skukey;
	}

	@Override
	protected RefundTimeModel doInBackground(Void... params) {
		RefundTimeModel model = null;
		try {
			// ordercode and skukey are put into the query string exactly as given.
			String response = CommonApplication.getJson(XFJYUtils.SERVER_URL + "json/queryRefundTime?ordercode=" + ordercode + "&skukey=" + skukey);
			model = JSON.parseObject(response, RefundTimeModel.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A caught exception and a null parse result both end up here. Replacing them with a new
		// model keeps the promise that the listener never gets null.
		if (model == null) {
			model = new RefundTimeModel();
		}
		// This also covers a reply that parses but lacks the time field, so callers always see at
		// least "".
		if (model.getTimeInfo() == null) {
			model.setTimeInfo("");
		}
		return model;
	}

	@Override
	protected void onPostExecute(RefundTimeModel result) {
		super.onPostExecute(result);
		if (refundTimeListener != null) {
			refundTimeListener.queryRefundTimeResult(result);
		}
	}

	public void setRefundTimeListener(RefundTimeListener refundTimeListener) {
		this.refundTimeListener = refundTimeListener;
	}

	public interface RefundTimeListener {
		void queryRefundTimeResult(RefundTimeModel refundTimeModel);
	}
}
