package com.norsalia.flb.client.activity.mainpage.shopping.net;

import android.content.Context;

import com.norsalia.flb.client.model.HeadModel;

import java.util.Map;

/**
 * Sends one form of the order screens (a refund application or its change, a review) and passes
 * back the result code: "000000" done, "9000xx" refused, null when the call fails.
 */
public class OrderSubmitAsyncTask extends OrderActionTask {

	private HeadModel headModel;
	private Map<String, Object> params;
	private SubmitListener submitListener;

	public OrderSubmitAsyncTask(Context context, String module, String iface, Map<String, Object> params) {
		super(context);
		this.headModel = new HeadModel(module, iface);
		this.params = params;
	}

	@Override
	HeadModel head() {
		return headModel;
	}

	@Override
	Map<String, Object> params() {
		return params;
	}

	@Override
	void result(String resultCode) {
		if (submitListener != null) {
			submitListener.submitResult(resultCode);
		}
	}

	public void setSubmitListener(SubmitListener submitListener) {
		this.submitListener = submitListener;
	}

	public interface SubmitListener {
		void submitResult(String resultCode);
	}
}
