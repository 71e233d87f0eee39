/*
 * Fetches JSON from the URL built from the given count argument and passes the reply's "count"
 * field to a listener. doInBackground returns the raw JSON, or "-1" when getJson throws an
 * IOException. onPostExecute uses that "-1" to show a network-error toast instead of calling the
 * listener. The public parserJson method maps the same kind of reply to a map, while onPostExecute
 * reads the field through JsonUtils instead.
 */
package com.norsalia.flb.client.activity.mainpage.user.net;

import android.content.Context;
import android.os.AsyncTask;

import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.main.R;
import com.norsalia.jy.base.utils.JsonUtils;
import com.norsalia.jy.base.utils.Tools;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserCountGFromNet extends AsyncTask<Void, Void, String> {

	private OnUserListener onUserListener;
	private String count;
	Context context;

	public GetUserCountGFromNet(Context context, String count) {
		super();
		this.context = context;
		this.count = count;
	}

	@Override
	protected String doInBackground(Void... params) {

		String result;
		try {
			result = CommonApplication.getJson(XFJYUtils.userAccountUrl(count));
		} catch (IOException e) {
			e.printStackTrace();
			// "-1" tells onPostExecute that the network failed; a real reply that is exactly "-1"
			// is treated the same way.
			result = "-1";
		}

		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// With no listener set, nothing happens at all, not even the error toast.
		if (result != null && onUserListener != null) {
			if (!result.equals("-1")) {
				// This local hides the count field: it is the value read from the reply, not the
				// one used to build the URL.
				String count = JsonUtils.getInstance().parserJson(result, "count");
				if (onUserListener != null) {
					onUserListener.getUserResult(count);
				}
			} else {
				Tools.showToast(context, context.getResources().getString(R.string.network_error));
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * 解析count查询结果
	 */
	public Map<String, String> parserJson(String jsonStr) {
		// Returns {count=...} when resultcode is absent or "0", e.g.
		// {"resultcode":"0","count":"5"} gives {count=5}. It returns null for any other code, e.g.
		// "1". It returns an empty map when jsonStr is null, is not valid JSON, or lacks count.
		Map<String, String> leavelInfoMaps = new HashMap<String, String>();
		if (jsonStr != null) {
			try {
				JSONObject jObject = new JSONObject(jsonStr);
				if (jObject.isNull("resultcode") || jObject.getString("resultcode").equals("0")) {
					if (!jObject.isNull("count")) {
						leavelInfoMaps.put("count", jObject.getString("count"));
					}
				} else {
					leavelInfoMaps = null;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return leavelInfoMaps;
	}

	public OnUserListener getOnUserListener() {
		return onUserListener;
	}

	public void setOnUserListener(OnUserListener onUserListener) {
		this.onUserListener = onUserListener;
	}

	public interface OnUserListener {
		public void getUserResult(String count);
	}

}
