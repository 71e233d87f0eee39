/*
 * Fetches the signed-in user's detail record off the UI thread and hands it to a listener.
 * doInBackground builds an XML request from the user-center header and CommonApplication.USER_KEY,
 * posts it with CommonApplication.post, and parses the reply through UserDetailInfoAnalysis;
 * onPostExecute then forwards the model. The listener is read only in onPostExecute, so it has to
 * be set before the task completes.
 */
package com.norsalia.flb.client.activity.mainpage.bbs.net;

import android.os.AsyncTask;

import com.norsalia.flb.client.activity.mainpage.user.analysis.UserDetailInfoAnalysis;
import com.norsalia.flb.client.activity.mainpage.user.model.UserDetailInfoModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.model.HeadModel;

import java.io.IOException;
import java.util.HashMap;

public class GetUserDetailInfoAsyncTask extends AsyncTask<Void, Void, UserDetailInfoModel> {

	private GetUserDetailListener userDetailListener;
	
	
	
	@Override
	protected void onPostExecute(UserDetailInfoModel result) {
		super.onPostExecute(result);
		// A null model, as left by an IOException, produces no callback, so the listener hears
		// nothing when the request fails.
		if(result!=null){
			if(userDetailListener!=null){
				userDetailListener.getUserDetailResult(result);
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected UserDetailInfoModel doInBackground(Void... params) {
		String result;
		UserDetailInfoModel userDetailInfo= null;
		try {
			result = CommonApplication.post(getUserDetailRequest());
			UserDetailInfoAnalysis userDetailInfoAnalysis = new UserDetailInfoAnalysis(result);
			userDetailInfo = userDetailInfoAnalysis.getUserDetailInfo();
		} catch (IOException e) {
			// Only IOException is caught here; userDetailInfo then stays null and is returned as
			// such.
			e.printStackTrace();
		}
		return userDetailInfo;
	}
	
	private String getUserDetailRequest(){
		HeadModel headModel = new HeadModel(XFJYUtils.INTERFACE_USER_CENTER_MODULAY,XFJYUtils.INTERFACE_USER_INFO);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userkey", CommonApplication.USER_KEY);
		String requestStr = XmlUtils.createXML(headModel, params, false, true, null, null);
		return requestStr;
	}

	public GetUserDetailListener getUserDetailListener() {
		return userDetailListener;
	}

	public void setUserDetailListener(GetUserDetailListener userDetailListener) {
		this.userDetailListener = userDetailListener;
	}

	public interface GetUserDetailListener{
		void getUserDetailResult(UserDetailInfoModel userDetailInfo);
	}



}
