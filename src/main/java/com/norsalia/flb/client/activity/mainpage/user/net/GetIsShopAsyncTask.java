/*
 * Asks the server whether a user owns a shop and reports the record to a listener. doInBackground
 * downloads the JSON for the user key and passes it to parserJson; onPostExecute forwards the
 * result on the UI thread, so the listener gets null both when the user has no shop and when the
 * download or parse fails, and cannot tell these apart.
 */
package com.norsalia.flb.client.activity.mainpage.user.net;

import android.os.AsyncTask;

import com.norsalia.flb.client.activity.mainpage.user.model.ShoplegalModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * 查询用户是否是商家: the user's shop record, or null when the user has no shop.
 */
public class GetIsShopAsyncTask extends AsyncTask<Void, Void, ShoplegalModel> {
	private GetShopListener getIsShopListener;
	private String userkey;

	public GetIsShopAsyncTask(String userkey) {
		this.userkey = userkey;
	}

	@Override
	protected ShoplegalModel doInBackground(Void... arg0) {
		try {
			// Only IOException is caught here; parserJson catches JSONException itself.
			return parserJson(CommonApplication.getJson(XFJYUtils.queryIsShopUrl(userkey)));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(ShoplegalModel result) {
		super.onPostExecute(result);
		if (getIsShopListener != null) {
			getIsShopListener.getIsShopResult(result);
		}
	}

	/**
	 * 解析商家信息; null unless resultcode is "0"
	 */
	public ShoplegalModel parserJson(String jsonStr) {
		try {
			JSONObject jObject = new JSONObject(jsonStr);
			// optString returns "" for a missing key, so a reply without resultcode counts as not
			// "0" and yields null.
			if (!"0".equals(jObject.optString("resultcode"))) {
				return null;
			}
			ShoplegalModel shoplegalModel = new ShoplegalModel();
			shoplegalModel.setResultcode(jObject.optString("resultcode"));
			shoplegalModel.setShopkey(jObject.optString("shopkey"));
			shoplegalModel.setShopname(jObject.optString("shopname"));
			shoplegalModel.setLegalname(jObject.optString("legalname"));
			return shoplegalModel;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public void setGetIsShopListener(GetShopListener getIsShopListener) {
		this.getIsShopListener = getIsShopListener;
	}

	public interface GetShopListener {
		public void getIsShopResult(ShoplegalModel shoplegalModel);
	}
}
