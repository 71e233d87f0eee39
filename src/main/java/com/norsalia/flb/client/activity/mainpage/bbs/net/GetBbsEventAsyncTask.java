/*
 * Loads the list of topic events from the BBS module in the background and delivers them to a
 * listener. The request carries no fields beyond its header; doInBackground posts it and parses
 * the reply with GetTopicEventListAnalysis, and onPostExecute forwards the list only when it is
 * not null.
 */
package com.norsalia.flb.client.activity.mainpage.bbs.net;

import android.content.Context;
import android.os.AsyncTask;

import com.norsalia.flb.client.activity.mainpage.bbs.analysis.GetTopicEventListAnalysis;
import com.norsalia.flb.client.activity.mainpage.bbs.model.BBSEventModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.model.HeadModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 功能     ：获取首页活动
 */
public class GetBbsEventAsyncTask extends AsyncTask<Void, Void, ArrayList<BBSEventModel>>{

	private GetBBSEventListener getBBSEventListener;
	
	/**
	 * The context argument is accepted but not kept; this task shows no dialog.
	 */
	public GetBbsEventAsyncTask(Context context){
	
	}
	
	private String getBBSActivityRequest() {
		HeadModel head = new HeadModel(XFJYUtils.BBS_MODULAY,
				XFJYUtils.QUERY_TOPIC_EVENT);
		Map<String, Object> xmlMap = new HashMap<String, Object>();
		// The field map is empty, and unlike every other XML request in this package the third
		// createXML flag is true here.
		String xmlString = XmlUtils.createXML(head, xmlMap, true, true, null, null);
		return xmlString;
	}

	@Override
	protected ArrayList<BBSEventModel> doInBackground(Void... params) {
		ArrayList<BBSEventModel> eventModels = null;		
		try {
			String result = CommonApplication.getInfo(getBBSActivityRequest(), 2);
			GetTopicEventListAnalysis analysis = new GetTopicEventListAnalysis(result);
			eventModels = analysis.getEventModels();
			
		} catch (Exception e) {
			// Any exception, including a parse failure, leaves eventModels null, which suppresses
			// the callback.
			e.printStackTrace();
		}
		
		return eventModels;
	}

	@Override
	protected void onPostExecute(ArrayList<BBSEventModel> result) {
		super.onPostExecute(result);
		if(result != null && getBBSEventListener != null){
			getBBSEventListener.getBBSEventResult(result);
		}
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	
	public GetBBSEventListener getGetBBSEventListener() {
		return getBBSEventListener;
	}

	public void setGetBBSEventListener(GetBBSEventListener getBBSEventListener) {
		this.getBBSEventListener = getBBSEventListener;
	}

	/**
	 * 服务器结果通知接口
	 */
	public interface GetBBSEventListener {
		public void getBBSEventResult(ArrayList<BBSEventModel> eventModels);
	}

}
