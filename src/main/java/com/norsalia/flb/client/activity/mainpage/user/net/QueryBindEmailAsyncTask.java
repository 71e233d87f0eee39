/*
 * Queries the email bound to the current USER_KEY and delivers it as a UserEmailModel.
 * doInBackground returns the raw JSON, or "-1" on an IOException. onPostExecute parses the reply
 * and calls the listener only for a real reply with a listener set, so failures produce no
 * callback. parserJson copies resultcode, resultdesc and email when each is present and not null.
 */
package com.norsalia.flb.client.activity.mainpage.user.net;

import android.os.AsyncTask;

import com.norsalia.flb.client.activity.mainpage.user.model.UserEmailModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryBindEmailAsyncTask extends AsyncTask<Void, Void, String> {

	private QueryEmailListener queryEmailListener;


	@Override
	protected String doInBackground(Void... arg0) {
		String result;
		try {
			result = CommonApplication.getJson(XFJYUtils.SearchUserBindEmailUrl(CommonApplication.USER_KEY));
		} catch (IOException e) {
			e.printStackTrace();
			result = "-1";
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (result != null && !result.equals("-1")&&queryEmailListener!=null) {
			UserEmailModel userEmailModel = parserJson(result);
				queryEmailListener.getEamilResult(userEmailModel);
		} 
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}


	/**
	 * 解析查询邮箱请求
	 */
	public UserEmailModel parserJson(String jsonStr) {
		// The model is created before parsing, so invalid JSON still returns a model rather than
		// null; its fields are simply never set.
		UserEmailModel userEmailModel = new UserEmailModel();
		try {
			JSONObject jObject = new JSONObject(jsonStr);
			if (jObject != null && !jObject.equals("")&&!jObject.equals("null")) {
				// Each field is optional: {"resultcode":"0"} sets only resultcode and leaves
				// resultdesc and email unset.
				if (!jObject.isNull("resultcode")) {
					userEmailModel.setResultcode(jObject.getString("resultcode"));
				}
				if (!jObject.isNull("resultdesc")) {
					userEmailModel.setResultdesc(jObject.getString("resultdesc"));
				}
				if (!jObject.isNull("email")) {
					userEmailModel.setEmail(jObject.getString("email"));
				}
			} 
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return userEmailModel;
	}

	public QueryEmailListener getQueryEmailListener() {
		return queryEmailListener;
	}

	public void setQueryEmailListener(QueryEmailListener queryEmailListener) {
		this.queryEmailListener = queryEmailListener;
	}




	public interface QueryEmailListener {
		public void getEamilResult(UserEmailModel userEmailModel);
	}
}
