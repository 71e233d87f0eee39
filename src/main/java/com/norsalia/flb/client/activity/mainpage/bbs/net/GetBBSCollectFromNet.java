/*
 * Fetches a page of the current user's collected items from the user-center module and hands the
 * parsed list to a listener, with a loading dialog shown for the duration. The page bounds fromNum
 * and toNum are fixed at construction and passed into the XML request. doInBackground posts it and
 * CollectListAnalysis turns the reply into BBSCollectModel objects, then onPostExecute delivers
 * them and dismisses the dialog.
 */
package com.norsalia.flb.client.activity.mainpage.bbs.net;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.norsalia.flb.client.activity.mainpage.bbs.analysis.CollectListAnalysis;
import com.norsalia.flb.client.activity.mainpage.bbs.model.BBSCollectModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.model.HeadModel;
import com.norsalia.jy.base.common.Common;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GetBBSCollectFromNet extends AsyncTask<Void, Void, ArrayList<BBSCollectModel>>{

	Dialog loadingDialog;
	/**
	 * Page bounds as strings, passed as the last two arguments of XmlUtils.createXML; the
	 * non-paging tasks in this package pass null in those slots.
	 */
	String fromNum;
	String toNum;
	private OnCollectListListener collectListListener;
	
	public GetBBSCollectFromNet(Context context,String fromNum,String toNum){
		loadingDialog = Common.LoadingDialog(context);
		this.fromNum = fromNum;
		this.toNum = toNum;
	}
	
	private String getCollectListRequest() {

		HeadModel head = new HeadModel(XFJYUtils.INTERFACE_USER_CENTER_MODULAY,
				XFJYUtils.QUERY_COLLECT_LIST);
		Map<String, Object> xmlMap = new HashMap<String, Object>();
		xmlMap.put("userkey", CommonApplication.USER_KEY);

		String xmlString = XmlUtils.createXML(head, xmlMap, false, true, fromNum, toNum);
		
		return xmlString;
	}
	
	@Override
	protected ArrayList<BBSCollectModel> doInBackground(Void... params) {
		ArrayList<BBSCollectModel> collectModels = null;
		try {
			String result = CommonApplication.getInfo(getCollectListRequest(),2);
			CollectListAnalysis analysis = new CollectListAnalysis(result);
			collectModels = analysis.getCollectModels();
		} catch (IOException e) {
			e.printStackTrace();
		}	
		
		// Only IOException is caught; when it is thrown, collectModels stays null.
		return collectModels;
	}

	@Override
	protected void onPostExecute(ArrayList<BBSCollectModel> result) {
		super.onPostExecute(result);
		// The listener is called even with a null list, so it must treat null as a failed load;
		// the dialog is dismissed either way.
		if(collectListListener != null){
			collectListListener.GetCollectListResult(result);
		}
		loadingDialog.dismiss();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		loadingDialog.show();
	}
	
	public OnCollectListListener getCollectListListener() {
		return collectListListener;
	}

	public void setCollectListListener(OnCollectListListener collectListListener) {
		this.collectListListener = collectListListener;
	}

	/**
	 * 服务器结果通知接口
	 */
	public interface OnCollectListListener {
		public void GetCollectListResult(ArrayList<BBSCollectModel> list);
	}
}
