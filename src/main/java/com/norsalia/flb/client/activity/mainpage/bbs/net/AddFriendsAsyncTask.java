/*
 * Sends an add-friend request to the BBS module for the given target user and hands the server's
 * result code to a listener. The loading dialog is shown in onPreExecute and dismissed in
 * onPostExecute; the request is built inside doInBackground, and a failure there leaves the result
 * null so the listener is not called.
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

public class AddFriendsAsyncTask extends AsyncTask<Void, Void, String>{
	private Dialog loadingDialog;
    private String toUserKey; 
    
    private AddFriendListener addFriendListener;
    
    public AddFriendsAsyncTask(Context context,String toUserKey) {
    	loadingDialog = Common.LoadingDialog(context);
		this.toUserKey = toUserKey;
	}

	private String addFriendRequestStr(){
		HeadModel headModel = new HeadModel(XFJYUtils.BBS_MODULAY, XFJYUtils.BBS_ADD_FRIEND);
		HashMap<String, Object> params = new HashMap<String, Object>();
		// CommonApplication.USER_KEY is read when the request is built on the background thread,
		// so the key in force at execution time is sent, not the one at construction.
		params.put("myuserkey", CommonApplication.USER_KEY);
		params.put("heuserkey", toUserKey);
		String requestStr = XmlUtils.createXML(headModel, params, false, true, null, null);
		return requestStr;
	}
	@Override
	protected String doInBackground(Void... params) {
		String result = null;
		try {
			result = CommonApplication.getInfo(addFriendRequestStr(), 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if(result!=null){
			GetResultCodeAnalysis getResultCodeAnalysis = new GetResultCodeAnalysis(result);
			String resultCode = getResultCodeAnalysis.getResultCode().getResultCode();
			// The listener is checked only here, so it must be set before the reply arrives;
			// setting it later misses this result.
			if(addFriendListener!=null){
				addFriendListener.addFriendResult(resultCode);
			}
		}
		loadingDialog.dismiss();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		loadingDialog.show();
	}

	public AddFriendListener getAddFriendListener() {
		return addFriendListener;
	}

	public void setAddFriendListener(AddFriendListener addFriendListener) {
		this.addFriendListener = addFriendListener;
	}

	public interface AddFriendListener{
		public void addFriendResult(String resultCode);
	}
}
