/*
 * Asks the server, over JSON, whether a shop is in a user's collection. The resultcode string is
 * pulled from the reply and passed to an optional listener. Interpreting that code is left to the
 * listener.
 */
package com.norsalia.flb.client.activity.mainpage.shop.net;

import android.os.AsyncTask;

import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.jy.base.utils.JsonUtils;

import java.io.IOException;

/**
 * 
 * 商家是否被收藏
 *
 */
public class GetShopIsCollectAsyncTask extends AsyncTask<Void, Void, String>{

	private GetIsShopCollectedListener getIsShopCollectListener;
	private String userkey, shopkey;

	public GetShopIsCollectAsyncTask(String userkey, String shopkey) {
		this.userkey = userkey; 
		this.shopkey = shopkey;
	}

	@Override
	protected String doInBackground(Void... arg0) {
		String resultJson = null;
		try {
			resultJson = CommonApplication.getJson(XFJYUtils.queryShopIsCollectUrl(userkey, shopkey));
		} catch (IOException e) {
			e.printStackTrace();
			// On I/O failure this returns "-1", which onPostExecute does not filter out; it goes
			// to parserJson like any other reply.
			resultJson = "-1";
		}
		return resultJson;
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		
		// Only a null reply skips the callback; a missing listener also skips it without any
		// error.
		if(result != null){
			String resultCode = JsonUtils.getInstance().parserJson(result, "resultcode");
			if(getIsShopCollectListener != null){
				getIsShopCollectListener.getIsShopCollectedResult(resultCode);				
			}		
		}
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	public GetIsShopCollectedListener getGetIsShopCollectListener(){
		return getIsShopCollectListener;
	}
	
	public void setGetIsShopCollectListener(GetIsShopCollectedListener getIsShopCollectListener){
		this.getIsShopCollectListener = getIsShopCollectListener;
	}

	public interface GetIsShopCollectedListener{
		public void getIsShopCollectedResult(String resultCode);
	}

}
