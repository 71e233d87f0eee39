/*
 * Fetches the consultation summary for one user key on a background thread and returns it to a
 * listener on the UI thread. doInBackground builds the URL, downloads the JSON and maps it with
 * fastjson; onPostExecute hands the model and the user key to the listener, which lets one
 * listener tell apart results of several tasks.
 */
package com.norsalia.flb.client.activity.mainpage.user.net;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.norsalia.flb.client.activity.mainpage.user.model.ConsultModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;

/**
 * 最新咨询概要. Always reports a model (an empty one on failure).
 */
public class GetConsultTypeFromNet extends AsyncTask<Void, Void, ConsultModel> {

	private String userKey;
	private GetConsultTypeListener getConsultTypeListener;

	public GetConsultTypeFromNet(String userKey) {
		this.userKey = userKey;
	}

	@Override
	protected ConsultModel doInBackground(Void... params) {
		ConsultModel model = null;
		// Any exception, from the download or from parsing, is caught here and leaves model null.
		try {
			model = JSON.parseObject(CommonApplication.getJson(XFJYUtils.getConsultTypeUrl(userKey)), ConsultModel.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return model == null ? new ConsultModel() : model;
	}

	@Override
	protected void onPostExecute(ConsultModel result) {
		super.onPostExecute(result);
		if (getConsultTypeListener != null) {
			getConsultTypeListener.getConsultTypeResult(result, userKey);
		}
	}

	public void setGetConsultTypeListener(GetConsultTypeListener getConsultTypeListener) {
		this.getConsultTypeListener = getConsultTypeListener;
	}

	public interface GetConsultTypeListener {
		void getConsultTypeResult(ConsultModel consultModel, String userKey);
	}
}
