/*
 * Requests queryDispatchInfo for one order as JSON, reads the reply as a fastjson object and
 * converts its data member into DispatchInfoModel. No dialog is shown, and the listener gets the
 * model or null on the main thread.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.net;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norsalia.flb.client.activity.mainpage.shopping.model.DispatchInfoModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;

/**
 * Fetches the delivery record of an order (JSON). Null when there is none or the call fails.
 */
public class GetDispatchInfoAsyncTask extends AsyncTask<Void, Void, DispatchInfoModel> {

	private String ordercode;
	private GetDispatchInfoListener getDispatchInfoListener;

	public GetDispatchInfoAsyncTask(Context context, String ordercode) {
		this.ordercode = ordercode;
	}

	@Override
	protected DispatchInfoModel doInBackground(Void... params) {
		try {
			String response = CommonApplication.getJson(XFJYUtils.SERVER_URL + "json/queryDispatchInfo?ordercode=" + ordercode);
			JSONObject object = JSON.parseObject(response);
			// Three cases give null: a body that parses to null, a resultcode other than "0", or a
			// missing data object. An exception in the fetch or the parse gives null through the
			// catch below.
			if (object == null || !"0".equals(object.getString("resultcode")) || object.getJSONObject("data") == null) {
				return null;
			}
			// The data object is read a second time here; fastjson maps its members onto
			// DispatchInfoModel by field name.
			return object.getJSONObject("data").toJavaObject(DispatchInfoModel.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(DispatchInfoModel result) {
		super.onPostExecute(result);
		if (getDispatchInfoListener != null) {
			getDispatchInfoListener.getDispatchResult(result);
		}
	}

	public void setGetDispatchInfoListener(GetDispatchInfoListener getDispatchInfoListener) {
		this.getDispatchInfoListener = getDispatchInfoListener;
	}

	public interface GetDispatchInfoListener {
		void getDispatchResult(DispatchInfoModel dispatchInfoModel);
	}
}
