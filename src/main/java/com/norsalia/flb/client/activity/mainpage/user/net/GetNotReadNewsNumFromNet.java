/*
 * Fetches the unread count for a device code in the background, then on the UI thread builds a
 * NewsNumModel from the reply's resultcode and count keys for the listener. doInBackground signals
 * a failed download with "-1", and for that or a null reply no callback happens at all.
 */
package com.norsalia.flb.client.activity.mainpage.user.net;

import android.os.AsyncTask;

import com.norsalia.flb.client.activity.mainpage.user.model.NewsNumModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.jy.base.utils.JsonUtils;

import java.io.IOException;

/**
 * 获取本设备未读消息数量 (companion of UpdateNotReadNewsFromNet)
 */
public class GetNotReadNewsNumFromNet extends AsyncTask<Void, Void, String> {
	private String macCode;
	private GetNewsNumListener getNewsNumListener;

	public GetNotReadNewsNumFromNet(String macCode) {
		super();
		this.macCode = macCode;
	}

	@Override
	protected String doInBackground(Void... arg0) {
		String result;
		try {
			result = CommonApplication.getJson(XFJYUtils.notReadNewsUrl(macCode));
		} catch (IOException e) {
			e.printStackTrace();
			// "-1" marks failure; a real reply equal to "-1" would be ignored the same way.
			result = "-1";
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (result != null && !result.equals("-1") && getNewsNumListener != null) {
			NewsNumModel newsNumModel = new NewsNumModel();
			newsNumModel.setResultcode(JsonUtils.getInstance().parserJson(result, "resultcode"));
			newsNumModel.setCount(JsonUtils.getInstance().parserJson(result, "count"));
			// The listener gets a new model each time, with both fields exactly as JsonUtils
			// returned them.
			getNewsNumListener.queryNewsNumResult(newsNumModel);
		}
	}

	public void setGetNewsNumListener(GetNewsNumListener getNewsNumListener) {
		this.getNewsNumListener = getNewsNumListener;
	}

	public interface GetNewsNumListener {
		public void queryNewsNumResult(NewsNumModel newsNumModel);
	}
}
