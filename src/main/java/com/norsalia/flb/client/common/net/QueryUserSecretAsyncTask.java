/*
 * Requests the current user's secret key as JSON, in the background, from the address built by
 * XFJYUtils.queryUserSecretUrl. On the main thread it passes the secretKey field to a
 * GetUserSecretListener. A network failure is marked with "-1" and, like a missing listener,
 * produces no callback.
 */
package com.norsalia.flb.client.common.net;

import android.os.AsyncTask;

import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.jy.base.utils.JsonUtils;

import java.io.IOException;

/**
 * 获取网络数据的异步线程
 * 
 * 查询用户秘钥
 */
public class QueryUserSecretAsyncTask extends AsyncTask<Void, Void, String> {
	private GetUserSecretListener getUserSecretListener;
	@Override
	protected String doInBackground(Void... arg0) {
		String information;
		String url = XFJYUtils.queryUserSecretUrl();
		try {
			information = CommonApplication.getJson(url);
		} catch (IOException e) {
			e.printStackTrace();
			// "-1" marks the I/O failure for onPostExecute, which then skips the callback.
			information = "-1";
		}
		return information;
	}
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// A null reply or an unset listener ends the task here without a callback.
		if (result!=null&&getUserSecretListener!=null) {
			if (!result.equals("-1")) {
				// JsonUtils reads the secretKey field from the JSON text, and the listener
				// receives whatever value it returns.
				String secretKey = JsonUtils.getInstance().parserJson(result,"secretKey");
				getUserSecretListener.getSecretResult(secretKey);
			}
		}
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	public GetUserSecretListener getGetUserSecretListener() {
		return getUserSecretListener;
	}
	public void setGetUserSecretListener(GetUserSecretListener getUserSecretListener) {
		this.getUserSecretListener = getUserSecretListener;
	}
	public interface GetUserSecretListener{
		void getSecretResult(String secretKey);
	}
}
