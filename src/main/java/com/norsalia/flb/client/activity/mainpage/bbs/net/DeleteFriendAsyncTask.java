/*
 * Sends a request to end the friend relationship between the signed-in user and another user, off
 * the UI thread, and reports the server's result code. The caller sets the other user's key with
 * setToUserKey and a listener with setDeleteFriendListener before calling execute. doInBackground
 * builds the XML request through deleteFriendRequest and posts it, then onPostExecute parses the
 * reply into a result code for the listener.
 */
package com.norsalia.flb.client.activity.mainpage.bbs.net;

import android.content.Context;
import android.os.AsyncTask;

import com.norsalia.flb.client.activity.mainpage.user.analysis.GetResultCodeAnalysis;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.model.HeadModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能     ：解除好友关系请求
 */
public class DeleteFriendAsyncTask extends AsyncTask<Void, Void, String>{

	private DeleteFriendListener deleteFriendListener;
	private String toUserKey;
	
	public DeleteFriendAsyncTask(Context context){
	
	}
	
	/**
	 * Builds the request XML with the current user key from CommonApplication as "myuserkey" and
	 * toUserKey as "heuserkey"; toUserKey is null unless setToUserKey ran before execute.
	 */
	public String deleteFriendRequest(){
		HeadModel head = new HeadModel(XFJYUtils.BBS_MODULAY,
				XFJYUtils.DELETE_FRIEND);
		Map<String, Object> xmlMap = new HashMap<String, Object>();
		xmlMap.put("myuserkey", CommonApplication.USER_KEY);
		xmlMap.put("heuserkey", toUserKey);
		String xmlString = XmlUtils.createXML(head, xmlMap, false, true, null, null);
		return xmlString;
	}
	
	@Override
	protected String doInBackground(Void... params) {
		String result = null;
		try {
			result = CommonApplication.getInfo(deleteFriendRequest(), 1);
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// A null result means the request threw in doInBackground; in that case the listener is
		// not called at all, so callers get no failure notice.
		if(result != null){
			GetResultCodeAnalysis analysis = new GetResultCodeAnalysis(result);
			String resultCode = analysis.getResultCode().getResultCode();
			if(deleteFriendListener != null){
				deleteFriendListener.deleteResult(resultCode);
			}		
		}
		
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	public String getToUserKey() {
		return toUserKey;
	}

	public void setToUserKey(String toUserKey) {
		this.toUserKey = toUserKey;
	}

	public DeleteFriendListener getDeleteFriendListener() {
		return deleteFriendListener;
	}

	public void setDeleteFriendListener(DeleteFriendListener deleteFriendListener) {
		this.deleteFriendListener = deleteFriendListener;
	}

	/**
	 * 服务器结果通知接口
	 */
	public interface DeleteFriendListener {
		public void deleteResult(String result);
	}


}
