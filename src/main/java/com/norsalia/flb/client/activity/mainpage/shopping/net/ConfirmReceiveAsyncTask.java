/*
 * Supplies the CONFIRM_RECEIVE head, plus the user key and order code given at construction, to
 * OrderActionTask, which runs the request and hands the parsed code to result(). Unlike
 * CloseOrderAsyncTask, the caller supplies the user key and a null code is passed on unchanged.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.net;

import android.content.Context;

import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.model.HeadModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Confirms receipt of an order. Codes: "000000" done, "900007" not possible; null when the call
 * fails. The order code is passed back with the code.
 */
public class ConfirmReceiveAsyncTask extends OrderActionTask {

	private String userKey;
	private String ordercode;
	private ConfirmReceiveListener confirmReceiveListener;

	public ConfirmReceiveAsyncTask(Context context, String userKey, String ordercode) {
		super(context);
		this.userKey = userKey;
		this.ordercode = ordercode;
	}

	@Override
	HeadModel head() {
		return new HeadModel(XFJYUtils.COMMENT_MODULAY, "CONFIRM_RECEIVE");
	}

	@Override
	Map<String, Object> params() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userkey", userKey);
		params.put("ordercode", ordercode);
		return params;
	}

	@Override
	void result(String resultCode) {
		if (confirmReceiveListener != null) {
			// Passing the order code back lets one listener serve several tasks started for
			// different orders and tell which order each code belongs to.
			confirmReceiveListener.confirmReceiveResult(resultCode, ordercode);
		}
	}

	public void setConfirmReceiveListener(ConfirmReceiveListener confirmReceiveListener) {
		this.confirmReceiveListener = confirmReceiveListener;
	}

	public interface ConfirmReceiveListener {
		void confirmReceiveResult(String resultCode, String ordercode);
	}
}
