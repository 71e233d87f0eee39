/*
 * Fetches the second-level replies under one reply and passes them to a listener along with the
 * layout and list view given at construction. The task holds those views only to hand them back,
 * so the listener receives the rows the result is for without tracking them itself.
 */
package com.norsalia.flb.client.activity.mainpage.bbs.net;

import android.os.AsyncTask;
import android.widget.LinearLayout;

import com.norsalia.flb.client.activity.mainpage.bbs.analysis.ChildReplyAnalysis;
import com.norsalia.flb.client.activity.mainpage.bbs.model.ChildReplyModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.model.HeadModel;
import com.norsalia.jy.base.view.DefineListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 功能     ：获取回复的二级回复
 */
public class GetChildReplyFromNet extends AsyncTask<Void, Void, ArrayList<ChildReplyModel>> {

	private ChildReplyListener childReplyListener;
	LinearLayout replyLayout;
	DefineListView listView;
	String replyKey;
	
	public GetChildReplyFromNet(String replyKey,DefineListView listView,LinearLayout replyLayout){
		this.replyKey = replyKey;
		this.listView = listView;
		this.replyLayout = replyLayout;
	}
	
	private String getChildReplyRequest() {
		HeadModel head = new HeadModel(XFJYUtils.BBS_MODULAY,
				XFJYUtils.QUERY_CHILD_REPLY_LIST);
		Map<String, Object> xmlMap = new HashMap<String, Object>();
		xmlMap.put("replykey", replyKey);
		// Uses a fixed range from "1" to "10000000000" instead of caller-supplied paging, so one
		// request asks for the whole span up to that upper bound.
		String xmlString = XmlUtils.createXML(head, xmlMap, false, true, "1", "10000000000");
		return xmlString;
	}

	
	@Override
	protected ArrayList<ChildReplyModel> doInBackground(Void... params) {
		ArrayList<ChildReplyModel> childReplyModels = null;
		try {
			String result = CommonApplication.getInfo(getChildReplyRequest(), 2);
			ChildReplyAnalysis analysis = new ChildReplyAnalysis(result);
			childReplyModels = analysis.getChildReplyModels();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Only IOException is caught; when it is thrown, the list stays null.
		return childReplyModels;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	

	@Override
	protected void onPostExecute(ArrayList<ChildReplyModel> result) {
		super.onPostExecute(result);
		// Nothing is delivered when the list is null, so a failed load leaves the passed views as
		// they were.
		if(result != null && childReplyListener != null){
			childReplyListener.childReplyResult(replyLayout,listView,result);
		}	
	}


	public ChildReplyListener getChildReplyListener() {
		return childReplyListener;
	}

	public void setChildReplyListener(ChildReplyListener childReplyListener) {
		this.childReplyListener = childReplyListener;
	}

	/**
	 * 服务器结果通知接口
	 */
	public interface ChildReplyListener {
		public void childReplyResult(LinearLayout replyLayout,DefineListView listView,ArrayList<ChildReplyModel> models);
	}

}
