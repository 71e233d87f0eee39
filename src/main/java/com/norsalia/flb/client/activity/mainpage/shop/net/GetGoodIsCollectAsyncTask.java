/*
 * Background task that asks the server whether one user has collected one goods item and reports
 * the reply's resultcode to a listener. Both keys are fixed in the constructor. doInBackground
 * only fetches the raw JSON, and onPostExecute parses out resultcode on the UI thread.
 */
package com.norsalia.flb.client.activity.mainpage.shop.net;

import android.os.AsyncTask;

import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.jy.base.utils.JsonUtils;

import java.io.IOException;

/**
 * 商品是否被收藏
 */
public class GetGoodIsCollectAsyncTask extends AsyncTask<Void, Void, String> {

	private GetIsCollectedListener getIsCollectListener;
	private String userkey, goodskey;

	public GetGoodIsCollectAsyncTask(String userkey, String goodskey) {
		this.userkey = userkey;
		this.goodskey = goodskey;
	}

	@Override
	protected String doInBackground(Void... arg0) {
		// Stays null on an IOException. onPostExecute then hands the listener a null result code,
		// so the listener is still called on failure.
		String resultJson = null;
		try {
			resultJson = CommonApplication.getJson(XFJYUtils.queryGoodIsCollectUrl(userkey, goodskey));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return resultJson;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (getIsCollectListener != null) {
			String resultCode = result == null ? null : JsonUtils.getInstance().parserJson(result, "resultcode");
			getIsCollectListener.getIsCollectedResult(resultCode);
		}
	}

	public void setGetIsCollectListener(GetIsCollectedListener getIsCollectListener) {
		this.getIsCollectListener = getIsCollectListener;
	}

	public interface GetIsCollectedListener {
		public void getIsCollectedResult(String resultCode);
	}
}
