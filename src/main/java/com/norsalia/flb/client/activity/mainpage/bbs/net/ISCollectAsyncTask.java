/*
 * Asks the server whether one object is in a user's collection and passes the raw "resultcode"
 * from the JSON reply to a listener. The three constructor values go into the URL built by
 * XFJYUtils.QueryISCollectedUrl, and the result string travels from doInBackground to
 * onPostExecute, where "-1" serves as the failure marker.
 */
package com.norsalia.flb.client.activity.mainpage.bbs.net;

import android.os.AsyncTask;

import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.jy.base.utils.JsonUtils;

import java.io.IOException;

/**
 * 判断是否被收藏
 * 
 * **/
public class ISCollectAsyncTask extends AsyncTask<Void, Void, String> {

	private String type;
	private String userKey;
	private String objectKey;

	private GetIsCollectListener getIsCollectListener;

	public ISCollectAsyncTask(String type,String userKey,String objectKey) {
		super();
		this.type = type;
		this.userKey = userKey;
		this.objectKey = objectKey;
	}

	@Override
	protected String doInBackground(Void... params) {
		String json = null;
		try {
			json = CommonApplication.getJson(XFJYUtils.QueryISCollectedUrl(type, userKey, objectKey));
		} catch (IOException e) {
			// "-1" marks a network failure; onPostExecute skips the callback for it, just as it
			// would for a reply body that is exactly "-1".
			json = "-1";
			e.printStackTrace();
		}
		return json;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if(result!=null&&!result.equals("-1")){
			String resultCode = JsonUtils.getInstance().parserJson(result, "resultcode");
			if(getIsCollectListener!=null){
				getIsCollectListener.getIsCollectResult(resultCode);
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	public interface GetIsCollectListener {
		void getIsCollectResult(String resultcode);
	}

	public GetIsCollectListener getGetIsCollectListener() {
		return getIsCollectListener;
	}

	public void setGetIsCollectListener(
			GetIsCollectListener getIsCollectListener) {
		this.getIsCollectListener = getIsCollectListener;
	}

}
