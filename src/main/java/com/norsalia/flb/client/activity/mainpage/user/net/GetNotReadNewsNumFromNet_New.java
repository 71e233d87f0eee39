/*
 * Same flow as the device-based counter but keyed by user key. doInBackground downloads the reply
 * and returns "-1" on IOException; onPostExecute turns any other non-null reply into a
 * NotReadNumModel. Only count is read, so resultcode is never set and listeners should not rely on
 * it.
 */
package com.norsalia.flb.client.activity.mainpage.user.net;

import android.os.AsyncTask;

import com.norsalia.flb.client.activity.mainpage.user.model.NotReadNumModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.jy.base.utils.JsonUtils;

import java.io.IOException;

/**
 * 获取用户未读消息数量; calls back only with a model (count "0" when none could be read)
 */
public class GetNotReadNewsNumFromNet_New extends AsyncTask<Void, Void, String> {
	private String userKey;
	private GetNotReadNewsNumListener getNotReadNewsNumListener;

	public GetNotReadNewsNumFromNet_New(String userKey) {
		super();
		this.userKey = userKey;
	}

	@Override
	protected String doInBackground(Void... arg0) {
		String result;
		try {
			result = CommonApplication.getJson(XFJYUtils.notReadNewsNumUrl(userKey));
		} catch (IOException e) {
			e.printStackTrace();
			result = "-1";
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// A "-1" or null result skips the listener entirely, so a failure produces no callback
		// rather than a zero count.
		if (result != null && !result.equals("-1") && getNotReadNewsNumListener != null) {
			NotReadNumModel notReadNumModel = new NotReadNumModel();
			String count = JsonUtils.getInstance().parserJson(result, "count");
			// When JsonUtils returns null for count, the model gets "0", so listeners never see a
			// null count.
			notReadNumModel.setCount(count == null ? "0" : count);
			getNotReadNewsNumListener.queryNotReadNewsNumResult(notReadNumModel);
		}
	}

	public void setGetNotReadNewsNumListener(GetNotReadNewsNumListener getNotReadNewsNumListener) {
		this.getNotReadNewsNumListener = getNotReadNewsNumListener;
	}

	public interface GetNotReadNewsNumListener {
		public void queryNotReadNewsNumResult(NotReadNumModel notReadNumModel);
	}
}
