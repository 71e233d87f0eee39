/*
 * Asks the server to change a user's points: doInBackground builds a URL from the credit key, user
 * ID, source, credit content and secret and fetches JSON, and onPostExecute parses it into a
 * SourceModel for the listener. An IOException yields "-1"; that value, null or an empty string
 * skip the listener entirely. isShowNotice is not used by the task itself and is passed back
 * unchanged with the result.
 */
package com.norsalia.flb.client.activity.mainpage.bbs.net;

import android.os.AsyncTask;

import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.model.SourceModel;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePointsAsyncTask extends AsyncTask<Void, Void, String>{
	private String userId;// 你要给的人ID
	private String source;// 来自哪里
	private String creditKey;// (积分种类)
	private String creditContent;// (转换积分值)
	private String secret;// (加密字段)
	private ChangePointsListener changePointsListener;
	private boolean isShowNotice;//是否显示公告
	
	public ChangePointsAsyncTask(String creditKey,String userId, String source, String creditContent, String secret,boolean isShowNotice) {
		this.creditKey = creditKey;
		this.userId = userId;
		this.source = source;
		this.creditContent = creditContent;
		this.secret = secret;
		this.isShowNotice = isShowNotice;
	}

	@Override
	protected String doInBackground(Void... params) {
		String result = XFJYUtils.changeBbsPointsUrl(creditKey,userId, source, creditContent, secret);
		try {
			result = CommonApplication.getJson(result);
		} catch (IOException e) {
			result = "-1";
			e.printStackTrace();
		}
		return result;
	}

	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if(null!=result&&!result.equals("")&&!result.equals("-1")){
			SourceModel sourceModel = parserJson(result);
			if(changePointsListener!=null){
				changePointsListener.changePointsResult(sourceModel,isShowNotice);
			}
		}
	}


	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	/**
	 * 解析json字符串
	 */
	public SourceModel parserJson(String jsonStr){
		// Each of the three keys is copied only when present and not JSON null, so missing keys
		// leave those fields unset; e.g. {"resultcode":"0","points":"10"} leaves credittype unset.
		SourceModel sourceModel = new SourceModel();
		JSONObject jObject;
		try {
			jObject = new JSONObject(jsonStr);
			if(!jObject.isNull("resultcode")){
				sourceModel.setResultcode(jObject.getString("resultcode"));
			}
			if(!jObject.isNull("credittype")){
				sourceModel.setCredittype(jObject.getString("credittype"));
			}
			if(!jObject.isNull("points")){
				sourceModel.setPoints(jObject.getString("points"));
			}
		} catch (JSONException e) {
			// Malformed JSON is logged and the partly filled model is still returned, so the
			// listener may get an object with no fields set.
			e.printStackTrace();
		}
		return sourceModel;
	}
	public ChangePointsListener getChangePointsListener() {
		return changePointsListener;
	}

	public void setChangePointsListener(ChangePointsListener changePointsListener) {
		this.changePointsListener = changePointsListener;
	}

	public interface ChangePointsListener{
		public void changePointsResult(SourceModel sourceModel,boolean isShowNotice);
	}
}
