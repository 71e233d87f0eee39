/*
 * Asks the server for the number of comments on one object, identified by the key given at
 * construction, and passes the count field of the JSON reply to a listener. Unlike the XML tasks,
 * it fetches a URL built by XFJYUtils through CommonApplication.getJson.
 */
package com.norsalia.flb.client.activity.mainpage.bbs.net;

import android.os.AsyncTask;

import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.jy.base.utils.JsonUtils;

import java.io.IOException;

/**
 * 功能 ：获取评论的数量请求
 */
public class GetBbsCommentCountFromNet extends AsyncTask<Void, Void, String> {

	private GetBbsCommentNumberListener getCommentNumberListener;
	private String objectKey;

	public GetBbsCommentCountFromNet(String objectKey) {
		this.objectKey = objectKey;
	}

	@Override
	protected String doInBackground(Void... params) {
		// "-1" marks failure: if getJson throws, it is left in place, and onPostExecute skips both
		// it and null, so the listener only hears about replies that arrived.
		String result = "-1";
		try {
			result = CommonApplication.getJson(XFJYUtils
					.getBbsCommentCountUrl(objectKey));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		if (result != null && !result.equals("-1")) {
			String count = JsonUtils.getInstance().parserJson(result, "count");
			if (getCommentNumberListener != null) {
				getCommentNumberListener.GetBbsCommentNumberResult(count);
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	public GetBbsCommentNumberListener getGetCommentNumberListener() {
		return getCommentNumberListener;
	}

	public void setGetCommentNumberListener(
			GetBbsCommentNumberListener getCommentNumberListener) {
		this.getCommentNumberListener = getCommentNumberListener;
	}

	/**
	 * 服务器结果通知接口
	 */
	public interface GetBbsCommentNumberListener {
		public void GetBbsCommentNumberResult(String count);
	}
}
