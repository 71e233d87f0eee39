/*
 * Supplies the CLOSE_ORDER head and parameters to OrderActionTask, which sends the request and
 * parses the result code. result() then turns a null code into "" before calling the listener.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.net;

import android.content.Context;

import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.model.HeadModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Cancels an unpaid order. Codes: "000000" done, "900010" refused, "900015" being processed; a
 * failed call gives "" (the callers compare the code without a null check).
 */
public class CloseOrderAsyncTask extends OrderActionTask {

	private String ordercode;
	private CloseOrderListener closeOrderListener;

	public CloseOrderAsyncTask(Context context, String ordercode) {
		super(context);
		this.ordercode = ordercode;
	}

	@Override
	HeadModel head() {
		return new HeadModel(XFJYUtils.COMMENT_MODULAY, "CLOSE_ORDER");
	}

	@Override
	Map<String, Object> params() {
		Map<String, Object> params = new HashMap<String, Object>();
		// The user key is read from CommonApplication.USER_KEY when params() runs on the
		// background thread, not at construction.
		params.put("userkey", CommonApplication.USER_KEY);
		params.put("ordercode", ordercode);
		return params;
	}

	@Override
	void result(String resultCode) {
		if (closeOrderListener != null) {
			closeOrderListener.closeOrderResult(resultCode == null ? "" : resultCode);
		}
	}

	public void setCloseOrderListener(CloseOrderListener closeOrderListener) {
		this.closeOrderListener = closeOrderListener;
	}

	public interface CloseOrderListener {
		void closeOrderResult(String resultCode);
	}
}
