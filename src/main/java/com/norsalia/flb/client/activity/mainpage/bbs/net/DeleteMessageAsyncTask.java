/*
 * Deletes one message on the server in the background while a loading dialog covers the screen,
 * then reports the result code together with the list position given at construction. The dialog
 * is created in the constructor, shown in onPreExecute and dismissed in onPostExecute whether or
 * not the request succeeded.
 */
package com.norsalia.flb.client.activity.mainpage.bbs.net;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.norsalia.flb.client.activity.mainpage.user.analysis.GetResultCodeAnalysis;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.model.HeadModel;
import com.norsalia.jy.base.common.Common;

import java.util.HashMap;
import java.util.Map;

public class DeleteMessageAsyncTask extends AsyncTask<String, Void, String> {

	private Dialog loadingDialog;
	private DelMessageListener delMessageListener;
	/**
	 * Position of the message in the caller's list, handed back unchanged in delMsgResult so the
	 * caller knows which row the result belongs to.
	 */
	private int pos;
	
	public DeleteMessageAsyncTask(Context context,int pos){
		loadingDialog = Common.LoadingDialog(context);
		this.pos = pos;
	}
	
	private String delRequest(String messageKey){
		HeadModel head = new HeadModel(XFJYUtils.BBS_MODULAY,
				XFJYUtils.DELETE_MESSAGE);
		Map<String, Object> xmlMap = new HashMap<String, Object>();
		xmlMap.put("messagekey", messageKey);
		String xmlString = XmlUtils.createXML(head, xmlMap, false, true, null, null);
		return xmlString;
	}
	
	@Override
	protected String doInBackground(String... arg0) {
		String result = null;		
		try {
			// The message key must be the first argument to execute; with no argument, arg0[0]
			// throws inside this try, result stays null and no callback fires, though the dialog
			// is still dismissed.
			result = CommonApplication.getInfo(delRequest(arg0[0]), 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		
		if(result != null){
			if(delMessageListener != null){
				GetResultCodeAnalysis analysis = new GetResultCodeAnalysis(result);
				String resultCode = analysis.getResultCode().getResultCode();
				delMessageListener.delMsgResult(resultCode,pos);
			}			
		}
		
		loadingDialog.dismiss();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		loadingDialog.show();
	}
	
	public DelMessageListener getDelMessageListener() {
		return delMessageListener;
	}

	public void setDelMessageListener(DelMessageListener delMessageListener) {
		this.delMessageListener = delMessageListener;
	}

	/**
	 * 服务器结果通知接口
	 */
	public interface DelMessageListener {
		public void delMsgResult(String resultCode, int pos);
	}

}
