/*
 * Loads the user's forum level and points as JSON and delivers them to a listener as a
 * BBSPointsModel. doInBackground fetches from XFJYUtils.queryUserBbsLeavelUrl for
 * CommonApplication.USER_KEY, using "-1" as the failure marker. onPostExecute maps any other
 * non-null reply through parserJson before calling the listener.
 */
package com.norsalia.flb.client.activity.mainpage.bbs.net;

import android.os.AsyncTask;

import com.norsalia.flb.client.activity.mainpage.bbs.model.BBSPointsModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 论坛等级积分接口
 *
 */
public class QueryBBSLeavel extends AsyncTask<Void, Void, String> {

	private QueryLeavelListener queryLeavelListener;

	public QueryBBSLeavel() {
	}

	@Override
	protected String doInBackground(Void... params) {
		String json = null;
		try {
			json = CommonApplication.getJson(XFJYUtils.queryUserBbsLeavelUrl(CommonApplication.USER_KEY));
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
			// The listener therefore always receives a non-null model, even when the reply is not
			// valid JSON.
			BBSPointsModel pointsModel = parserJson(result);
			if(queryLeavelListener!=null){
				queryLeavelListener.queryResult(pointsModel);
			}
		}
	}

	/**
	 * Copies each of the six keys into the model only when it is present and not JSON null, always
	 * as a string, so a numeric points value such as 120 arrives as "120". Unparseable input is
	 * caught and yields the model as filled so far, possibly with no fields set, but never null.
	 */
	public BBSPointsModel parserJson(String jsonStr){
		BBSPointsModel pointsModel = new BBSPointsModel();
		try {
			JSONObject jObject = new JSONObject(jsonStr);
			if (!jObject.isNull("resultcode")) {
				pointsModel.setResultcode(jObject.getString("resultcode"));
			}
			if (!jObject.isNull("credittype")) {
				pointsModel.setCredittype(jObject.getString("credittype"));
			}
			if (!jObject.isNull("points")) {
				pointsModel.setPoints(jObject.getString("points"));
			}
			if (!jObject.isNull("pointsname")) {
				pointsModel.setPointsname(jObject.getString("pointsname"));
			}
			if (!jObject.isNull("happyPoints")) {
				pointsModel.setHappyPoints(jObject.getString("happyPoints"));
			}
			if (!jObject.isNull("shoppingPoints")) {
				pointsModel.setShoppingPoints(jObject.getString("shoppingPoints"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return pointsModel;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	public interface QueryLeavelListener{
		void queryResult(BBSPointsModel pointsModel);
	}

	public QueryLeavelListener getQueryLeavelListener() {
		return queryLeavelListener;
	}

	public void setQueryLeavelListener(QueryLeavelListener queryLeavelListener) {
		this.queryLeavelListener = queryLeavelListener;
	}
	
}
