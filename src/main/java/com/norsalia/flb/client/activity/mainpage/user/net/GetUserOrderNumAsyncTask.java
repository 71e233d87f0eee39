/*
 * Fetches order counts for a given user key and reports them through a listener. doInBackground
 * builds an XML request with the key, sends it with CommonApplication.getInfo and parses the reply
 * via GetOrderNumAnalysis; an IOException gives null. onPostExecute calls the listener only for a
 * non-null model, so a failure produces no callback.
 */
package com.norsalia.flb.client.activity.mainpage.user.net;

import android.os.AsyncTask;

import com.norsalia.flb.client.activity.mainpage.user.analysis.GetOrderNumAnalysis;
import com.norsalia.flb.client.activity.mainpage.user.model.UserOrderNumModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.model.HeadModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class GetUserOrderNumAsyncTask extends AsyncTask<Void, Void, UserOrderNumModel>{

	private String userkey;
	private GetOrderNumListener getOrderNumListener;
	
	public GetUserOrderNumAsyncTask(String userkey) {
		super();
		this.userkey = userkey;
	}

	private String getOrderNumRequest(){
		HeadModel headModel = new HeadModel(
				XFJYUtils.COMMENT_MODULAY, 
				XFJYUtils.INTERFACE_USER_ORDER_NUM);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userkey", userkey);
		// The request has the same shape as the parameter query: a single "userkey" entry, the
		// first flag false and no range arguments.
		return XmlUtils.createXML(headModel, params, false, true, null, null);
	}

	
	@Override
	protected UserOrderNumModel doInBackground(Void... arg0) {
		UserOrderNumModel userOrderNumModel;
		try {
			String resultXml = CommonApplication.getInfo(getOrderNumRequest(), 6);
			GetOrderNumAnalysis getOrderNumAnalysis = new GetOrderNumAnalysis(resultXml);
			userOrderNumModel = getOrderNumAnalysis.getOrderNumInfo();
		} catch (IOException e) {
			e.printStackTrace();
			userOrderNumModel = null;
		}
		return userOrderNumModel;
	}
	
	
	@Override
	protected void onPostExecute(UserOrderNumModel userOrderNumModel) {
		super.onPostExecute(userOrderNumModel);
		// The listener is called here without a null check, so setGetOrderNumListener must be
		// called before execute() whenever a model can arrive.
		if(userOrderNumModel!=null){
			getOrderNumListener.getOrderNumResult(userOrderNumModel);
		}
	}

	public void setGetOrderNumListener(GetOrderNumListener getOrderNumListener) {
		this.getOrderNumListener = getOrderNumListener;
	}


	public interface GetOrderNumListener{
		public void getOrderNumResult(UserOrderNumModel userOrderNumModel);
	}

}
