/*
 * Queries points information for the logged-in USER_KEY and hands a parsed map to a listener.
 * doInBackground returns the raw JSON, or "-1" on an IOException. onPostExecute ignores the "-1"
 * case silently and otherwise passes on the result of parserJson, which may be null. parserJson
 * accepts a resultcode that is absent, "0" or "020002", and copies "points" and "pointsname" when
 * they are present.
 */
package com.norsalia.flb.client.activity.mainpage.user.net;

import android.os.AsyncTask;

import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserLeavelFromNet extends AsyncTask<Void, Void, String> {

	private OnLeavelListener onLeavelListener;

	@Override
	protected String doInBackground(Void... params) {
		String result;
		try {
			result = CommonApplication.getJson(XFJYUtils.queryLeavelAndPoints(CommonApplication.USER_KEY));
		} catch (IOException e) {
			e.printStackTrace();
			result = "-1";
		}
		return result;
	}
	
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if(result!=null&&onLeavelListener!=null){
			// The listener can receive null here, when parserJson rejects the result code or the
			// JSON.
			if(!result.equals("-1"))onLeavelListener.getLeavelResult(parserJson(result));
		}
	} 
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	
	/**
	 * 解析查询积分和等级查询结果
	 */
	public Map<String, String> parserJson(String jsonStr){
		Map<String, String> leavelInfoMaps=new HashMap<String, String>();
		if(jsonStr!=null){
			try {
				JSONObject jObject=new JSONObject(jsonStr);
				
				// All accepted codes fill the map the same way:
				// {"resultcode":"020002","points":"120"} gives {points=120}, while
				// {"resultcode":"1"} gives null.
				if(jObject.isNull("resultcode")||jObject.getString("resultcode").equals("0")||jObject.getString("resultcode").equals("020002")){
					if(!jObject.isNull("points")){
						leavelInfoMaps.put("points", jObject.getString("points"));
					}
					if(!jObject.isNull("pointsname")){
						leavelInfoMaps.put("pointsname", jObject.getString("pointsname"));
					}
				}else{
					leavelInfoMaps=null;
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
				// Unlike the count parser, a parse failure yields null rather than an empty map.
				leavelInfoMaps=null;
			}
		}
		return leavelInfoMaps;
	}

	
	
	public OnLeavelListener getOnLeavelListener() {
		return onLeavelListener;
	}

	public void setOnLeavelListener(OnLeavelListener onLeavelListener) {
		this.onLeavelListener = onLeavelListener;
	}


	public interface OnLeavelListener{
		public void getLeavelResult(Map<String, String> leavelMap);
	}
	
}
