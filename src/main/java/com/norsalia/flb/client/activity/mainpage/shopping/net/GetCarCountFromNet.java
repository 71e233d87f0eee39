/*
 * Fetches the cart count JSON in the background and parses it in onPostExecute on the main thread.
 * doInBackground returns the raw reply, or the marker "-1" when the fetch throws IOException.
 * onPostExecute turns that marker, a null reply or a non-integer field into null before calling
 * the listener.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.net;

import android.os.AsyncTask;

import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.jy.base.utils.JsonUtils;

import java.io.IOException;

/**
 * Fetches the number of lines in the user's cart. A network failure or an unreadable reply
 * reaches the listener as null.
 */
public class GetCarCountFromNet extends AsyncTask<Void, Void, String> {

	private GetCartCountListener getCartCountListener;
	private String userKey;

	public GetCarCountFromNet(String userKey) {
		this.userKey = userKey;
	}

	@Override
	protected String doInBackground(Void... arg0) {
		String resultJson;
		try {
			resultJson = CommonApplication.getJson(XFJYUtils.getCartCountUrl(userKey));
		} catch (IOException e) {
			e.printStackTrace();
			// Here "-1" stands for a failed fetch; a reply whose whole body is "-1" is treated the
			// same way.
			resultJson = "-1";
		}
		return resultJson;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		String goodstypenum = null;
		if (result != null && !result.equals("-1")) {
			goodstypenum = JsonUtils.getInstance().parserJson(result, "goodstypenum");
			try {
				// The parsed number is thrown away; the call only checks that the field is an
				// integer. For example, "3" passes on as "3", while "abc" or a null field
				// (parseInt(null) throws NumberFormatException) becomes null.
				Integer.parseInt(goodstypenum);
			} catch (NumberFormatException e) {
				goodstypenum = null;
			}
		}
		if (getCartCountListener != null) {
			getCartCountListener.GetCartCountResult(goodstypenum);
		}
	}

	public void setGetCartCountListener(GetCartCountListener getCartCountListener) {
		this.getCartCountListener = getCartCountListener;
	}

	public interface GetCartCountListener {
		void GetCartCountResult(String goodstypenum);
	}
}
