/*
 * Fetches, as JSON, whether a shop offers delivery. The resultcode, resultdesc and isLogistics
 * fields are parsed into a ShopLogisticsModel, which goes to an optional listener on the UI
 * thread. A network failure is signalled internally by "-1" and produces no callback at all.
 */
package com.norsalia.flb.client.activity.mainpage.shop.net;

import android.os.AsyncTask;

import com.norsalia.flb.client.activity.mainpage.shop.model.ShopLogisticsModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 商家是否配送
 *
 */
public class GetShopLogisticsAsyncTask extends AsyncTask<Void, Void, String>{

	private ShopLogisticsListener shopLogisticsListener;
	private String shopKey;

	public GetShopLogisticsAsyncTask(String shopKey) {
		this.shopKey = shopKey;
	}

	@Override
	protected String doInBackground(Void... arg0) {
		String resultJson = null;
		try {
			resultJson = CommonApplication.getJson(XFJYUtils.getShopLogisticsUrl(shopKey));
		} catch (IOException e) {
			e.printStackTrace();
			resultJson = "-1";
		}

		return resultJson;
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		
		// Both a null reply and the "-1" failure marker skip the callback entirely.
		if(result != null && !result.equals("-1")){
			ShopLogisticsModel shopLogisticsModel = parserJson(result);
			if(shopLogisticsListener != null){
				shopLogisticsListener.shopLogisticsResult(shopLogisticsModel);				
			}		
		}
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	/**
	 * 解析json
	 * @param jsonStr
	 * @return
	 */
	public ShopLogisticsModel parserJson(String jsonStr){
		// A model is returned even for malformed JSON; fields that were missing, JSON null, or
		// never reached keep the model's defaults.
		ShopLogisticsModel goodCommentNumModel = new ShopLogisticsModel();
		JSONObject jObject;
		try {
			jObject = new JSONObject(jsonStr);
			// isNull is true both for an absent key and for a JSON null, so each setter runs only
			// when the key holds a value. getString also converts numbers, so isLogistics 1
			// becomes "1".
			if (!jObject.isNull("resultcode")) {
				goodCommentNumModel.setResultcode(jObject.getString("resultcode"));
			}
			if (!jObject.isNull("resultdesc")) {
				goodCommentNumModel.setResultdesc(jObject.getString("resultdesc"));
			}
			if (!jObject.isNull("isLogistics")) {
				goodCommentNumModel.setIsLogistics(jObject.getString("isLogistics"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return goodCommentNumModel;
	}

	public ShopLogisticsListener getShopLogisticsListener(){
		return shopLogisticsListener;
	}
	
	public void setShopLogisticsListener(ShopLogisticsListener shopLogisticsListener){
		this.shopLogisticsListener = shopLogisticsListener;
	}

	public interface ShopLogisticsListener{
		public void shopLogisticsResult(ShopLogisticsModel shopLogisticsModel);
	}

}
