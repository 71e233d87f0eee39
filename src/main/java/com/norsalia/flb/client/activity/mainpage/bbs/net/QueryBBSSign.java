/*
 * Fetches the current user's signature field as JSON, keyed by CommonApplication.USER_KEY, and
 * passes the "sign" value to a listener. An IOException becomes "-1" in doInBackground, and
 * onPostExecute calls the listener only for a non-null reply other than that marker.
 */
package com.norsalia.flb.client.activity.mainpage.bbs.net;

import android.os.AsyncTask;

import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.jy.base.utils.JsonUtils;

import java.io.IOException;

/**
 * 签名字段接口
 *
 */
public class QueryBBSSign extends AsyncTask<Void, Void, String> {

	private QuerySignListener querySignListener;

	public QueryBBSSign() {
	}

	@Override
	protected String doInBackground(Void... params) {
		String json = null;
		try {
			json = CommonApplication.getJson(XFJYUtils.queryUserSignUrl(CommonApplication.USER_KEY));
		} catch (IOException e) {
			json = "-1";
			e.printStackTrace();
		}
		return json;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if(result!=null&&!result.equals("-1")){
			// Only the "sign" key is read; any other fields in the reply are ignored.
			String sign = JsonUtils.getInstance().parserJson(result, "sign");
			if(querySignListener!=null){
				querySignListener.querySignResult(sign);
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	public interface QuerySignListener{
		void querySignResult(String sign);
	}

	public QuerySignListener getQuerySignListener() {
		return querySignListener;
	}

	public void setQuerySignListener(QuerySignListener querySignListener) {
		this.querySignListener = querySignListener;
	}
	
}
