/*
 * Loads a page of replies to one topic, bounded by fromNum and toNum, and returns them to a
 * listener together with the orpType value given at construction, which the listener receives
 * unchanged as its type argument. The request asks for "2" child replies per reply and includes
 * the device location when CommonApplication.baseLocation is known. doInBackground posts it and
 * parses the reply with GetReplyListAnalysis.
 */
package com.norsalia.flb.client.activity.mainpage.bbs.net;

import android.content.Context;
import android.os.AsyncTask;

import com.norsalia.flb.client.activity.mainpage.bbs.analysis.GetReplyListAnalysis;
import com.norsalia.flb.client.activity.mainpage.bbs.model.BBSReplyModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.model.HeadModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GetReplyFromNet extends AsyncTask<Void, Void, ArrayList<BBSReplyModel>>{

	private int orpType;
	private String topicKey;
	private GetReplyListener getReplyListener;
	private String fromNum;
	private String toNum;
	
	public GetReplyFromNet(Context context,String topicKey,String fromNum,String toNum,int orpType){
		this.topicKey = topicKey;
		this.fromNum = fromNum;
		this.toNum = toNum;
		this.orpType = orpType;
	}
	
	public String getReplyRequest(){
		HeadModel head = new HeadModel(XFJYUtils.BBS_MODULAY,
				XFJYUtils.QUERY_REPLY_LIST);
		Map<String, Object> xmlMap = new HashMap<String, Object>();
		xmlMap.put("topickey", topicKey);
		xmlMap.put("sonnum", "2");
		// Longitude and latitude are added only when a location is available; otherwise the
		// request goes out without them.
		if(CommonApplication.baseLocation != null){
			xmlMap.put("longitude", CommonApplication.baseLocation.getLongitude());
			xmlMap.put("latitude", CommonApplication.baseLocation.getLatitude());
		}
		String xmlString = XmlUtils.createXML(head, xmlMap, false, true, fromNum, toNum);
		return xmlString;
	}
	
	@Override
	protected ArrayList<BBSReplyModel> doInBackground(Void... params) {
		ArrayList<BBSReplyModel> replyModels = null;
		try {
			String result = CommonApplication.getInfo(getReplyRequest(), 2);
			GetReplyListAnalysis analysis = new GetReplyListAnalysis(result);
			replyModels = analysis.getReplyModels();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return replyModels;
	}
	
	@Override
	protected void onPostExecute(ArrayList<BBSReplyModel> result) {
		super.onPostExecute(result);
		// setReplyListener must be called before execute, because both branches call the listener
		// without a null check; a failed load arrives as a null list.
		if(result != null){
			getReplyListener.getReplyResult(result,orpType);
		}else{
			getReplyListener.getReplyResult(null,orpType);
		}	
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	public void setReplyListener(GetReplyListener replyListener){
		this.getReplyListener = replyListener;
	}
	
	public interface GetReplyListener{
		void getReplyResult(ArrayList<BBSReplyModel> list,int type);
	}
}
