/*
 * Checks a shop's audit status for a given user key and reports it as a ShopCollectNumModel that
 * holds resultcode and resultdesc. doInBackground returns the raw JSON, or "-1" on an IOException.
 * onPostExecute parses any other non-null reply and hands the model to the listener if one is set.
 * Failed requests produce no callback.
 */
package com.norsalia.flb.client.activity.mainpage.user.net;

import android.os.AsyncTask;

import com.norsalia.flb.client.activity.mainpage.shop.model.ShopCollectNumModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopAuditStatusAsyncTask extends AsyncTask<Void, Void, String> {
	
	private ShopAuditStatusListener shopAuditStatusListener;
	private String userkey;

	public ShopAuditStatusAsyncTask(String userkey) {
		this.userkey = userkey;
	}
	
	@Override
	protected String doInBackground(Void... arg0) {
		String result;
		try {
			result = CommonApplication.getJson(XFJYUtils.queryAuditStatusUrl(userkey));
		} catch (IOException e) {
			e.printStackTrace();
			result = "-1";
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Parsing happens even when no listener is set; the model is then discarded.
		if (result != null && !result.equals("-1")) {
			ShopCollectNumModel shopCollectNumModel = parserJson(result);
			if (shopAuditStatusListener != null) {
				shopAuditStatusListener.shopAuditStatusResult(shopCollectNumModel);
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}


	/**
	 * 解析店铺信息
	 */
	public ShopCollectNumModel parserJson(String jsonStr) {
		// Created before parsing, so invalid JSON yields a model with no fields set instead of
		// null.
		ShopCollectNumModel shopCollectNumModel = new ShopCollectNumModel();
		try {
			JSONObject jObject = new JSONObject(jsonStr);

			// Only resultcode and resultdesc are read: {"resultcode":"0","resultdesc":"ok"} fills
			// both, and any other fields in the reply are ignored.
			if (!jObject.isNull("resultcode")) {
				shopCollectNumModel.setResultcode(jObject.getString("resultcode"));
			}

			if (!jObject.isNull("resultdesc")) {
				shopCollectNumModel.setResultdesc(jObject.getString("resultdesc"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return shopCollectNumModel;
	}

	public ShopAuditStatusListener getShopAuditStatusListener() {
		return shopAuditStatusListener;
	}
	public void setShopAuditStatusListener(ShopAuditStatusListener shopAuditStatusListener) {
		this.shopAuditStatusListener = shopAuditStatusListener;
	}




	public interface ShopAuditStatusListener {
		public void shopAuditStatusResult(ShopCollectNumModel shopCollectNumModel);
	}
}
