/*
 * Fetches a shop's cart count as JSON on a background thread and hands the UI thread either a
 * parsed ShopCartNumModel or null on failure. The caller must set the listener before execute,
 * because onPostExecute calls it in every branch without a null check.
 */
package com.norsalia.flb.client.activity.mainpage.shop.net;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.norsalia.flb.client.activity.mainpage.shop.model.ShopCartNumModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;

import java.io.IOException;

public class GetShopCartNumAsyncTask extends AsyncTask<Void, Void, String>{

	private GetShopCartNumListener getShopCartNumListener;
	/**
	 * The shop key is the only input kept; the constructor's Context argument is not stored.
	 */
	private String shopKey;

	public GetShopCartNumAsyncTask(Context context, String shopKey) {
		this.shopKey = shopKey;
	}

	@Override
	protected String doInBackground(Void... arg0) {
		String resultJson = null;
		try {
			resultJson = CommonApplication.getJson(XFJYUtils.getShopCartNum(shopKey));
		} catch (IOException e) {
			e.printStackTrace();
			// "-1" marks an I/O failure so onPostExecute can tell it apart from a server reply; a
			// null from getJson is handled the same way.
			resultJson = "-1";
		}

		return resultJson;
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		
		try {
			// A failed JSON parse is caught below and also reported to the listener as null.
			if(result != null && !result.equals("-1")){
				ShopCartNumModel shopCartNumModel = JSON.parseObject(result, ShopCartNumModel.class);
				getShopCartNumListener.getShopCartNumResult(shopCartNumModel);
			}else{
				getShopCartNumListener.getShopCartNumResult(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			getShopCartNumListener.getShopCartNumResult(null);
		}
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	public GetShopCartNumListener getGetShopCartNumListener(){
		return getShopCartNumListener;
	}
	
	public void setGetShopCartNumListener(GetShopCartNumListener getShopCartNumListener){
		this.getShopCartNumListener = getShopCartNumListener;
	}

	public interface GetShopCartNumListener{
		public void getShopCartNumResult(ShopCartNumModel shopCartNumModel);
	}
}
