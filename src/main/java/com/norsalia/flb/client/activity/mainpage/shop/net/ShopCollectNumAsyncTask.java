/*
 * Fetches a shop's count JSON from queryShopCollectNumUrl(shopKey) on the worker thread. On the UI
 * thread parserJson turns the reply into a ShopCollectNumModel holding resultcode, resultdesc and
 * count, which is delivered to ShopCollectNumListener if one is set. There is no dialog.
 */
package com.norsalia.flb.client.activity.mainpage.shop.net;

import android.os.AsyncTask;

import com.norsalia.flb.client.activity.mainpage.shop.model.ShopCollectNumModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家收藏总数查询 异步任务
 */
public class ShopCollectNumAsyncTask extends AsyncTask<Void, Void, String> {
	private String shopKey;

	private ShopCollectNumListener shopCollectNumListener;

	public ShopCollectNumAsyncTask(String shopKey) {
		this.shopKey = shopKey;
	}

	@Override
	protected String doInBackground(Void... params) {
		String rv;
		try {
			rv = CommonApplication.getJson(XFJYUtils.queryShopCollectNumUrl(shopKey));
		} catch (IOException e) {
			e.printStackTrace();
			// "-1" marks an IOException. onPostExecute skips it, and a null reply, without
			// notifying anyone.
			rv = "-1";
		}
		return rv;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (result != null && !result.equals("-1") ) {
			ShopCollectNumModel shopCollectNumModel = parserJson(result);
			// The listener is null-checked here, so the task may run without one. The model is
			// delivered even when parsing failed, in which case it is empty.
			if(shopCollectNumListener!=null) {
				shopCollectNumListener.queryShopCollectNumResult(shopCollectNumModel);
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}


	/**
	 * Each key is copied only when present and not JSON null, and count is kept as the string
	 * given. A reply that is not a JSON object causes a JSONException, which is caught, and an
	 * empty model is returned.
	 */
	public ShopCollectNumModel parserJson(String jsonStr) {
		ShopCollectNumModel shopCollectNumModel = new ShopCollectNumModel();
		try
		{
			JSONObject jObject = new JSONObject(jsonStr);

			if(jObject.isNull("resultcode")==false)
			{
				shopCollectNumModel.setResultcode(jObject.getString("resultcode"));
			}

			if(jObject.isNull("resultdesc")==false)
			{
				shopCollectNumModel.setResultdesc(jObject.getString("resultdesc"));
			}

			if(jObject.isNull("count")==false)
			{
				shopCollectNumModel.setCount(jObject.getString("count"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return shopCollectNumModel;
	}

	public ShopCollectNumListener getShopCollectNumListener() {
		return shopCollectNumListener;
	}

	public void setShopCollectNumListener(ShopCollectNumListener shopCollectNumListener) {
		this.shopCollectNumListener = shopCollectNumListener;
	}

	public interface ShopCollectNumListener
	{
		public void queryShopCollectNumResult(ShopCollectNumModel shopCollectNumModel);
	}
}
