/*
 * Asks the server whether the signed-in user, taken from CommonApplication.USER_KEY, has passed
 * the "bbs" check, and passes the resultcode field of the JSON reply to a listener. The task takes
 * no constructor arguments and reads the user key only when doInBackground runs.
 */
package com.norsalia.flb.client.activity.mainpage.bbs.net;

import android.os.AsyncTask;

import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.jy.base.utils.JsonUtils;

import java.io.IOException;

/**
 * 功能 ：查询是否通过认证
 */
public class GetIsCheckedFromNet extends
		AsyncTask<Void, Void, String> {

	private QueryIsCheckedListener queryIsCheckedListener;

	@Override
	protected String doInBackground(Void... params) {

		String result = "-1";
		try {
			result = CommonApplication.getJson(XFJYUtils.queryIsCheckedUrl(
					"bbs", CommonApplication.USER_KEY));
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		// A null reply or the "-1" left by an IOException means no callback; the code is parsed
		// only when a listener is set.
		if (result != null && !result.equals("-1")) {
			if (queryIsCheckedListener != null) {
				String code = JsonUtils.getInstance().parserJson(result,
						"resultcode");
				queryIsCheckedListener.isCheckResult(code);
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	public QueryIsCheckedListener getQueryIsCheckedListener() {
		return queryIsCheckedListener;
	}

	public void setQueryIsCheckedListener(
			QueryIsCheckedListener queryIsCheckedListener) {
		this.queryIsCheckedListener = queryIsCheckedListener;
	}

	/**
	 * 服务器结果通知接口
	 */
	public interface QueryIsCheckedListener {
		public void isCheckResult(String resultCode);
	}

}
