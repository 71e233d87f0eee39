/*
 * Fetches one server parameter by key on a background thread and hands the parsed model to a
 * listener on the UI thread. The constructor stores the key. doInBackground builds an XML request
 * from the key, sends it through CommonApplication.getInfo and parses the reply with
 * GetParameterAnalysis. onPostExecute passes the model to the listener if one is set; the model is
 * null when the request threw an IOException.
 */
package com.norsalia.flb.client.activity.mainpage.user.net;

import android.os.AsyncTask;

import com.norsalia.flb.client.activity.mainpage.user.analysis.GetParameterAnalysis;
import com.norsalia.flb.client.activity.mainpage.user.model.ParameterModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.model.HeadModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取参数
 */
public class GetParameterValueFromNet extends AsyncTask<Void, Void, ParameterModel> {

	private GetParameterValueListener getParameterValueListener;

	private String parameterkey;

	public GetParameterValueFromNet(String parameterkey) {
		super();
		this.parameterkey = parameterkey;
	}

	/**
	 * The request carries a header and a single "parameterkey" entry; the first flag is false and
	 * both trailing arguments are null, whereas GetUserAddressAsyncTask passes true with its
	 * from/to range.
	 */
	private String getShoplegalRequest(){
		HeadModel headModel = new HeadModel(XFJYUtils.INTERFACE_AREA_LIST_MODULAY, XFJYUtils.INTERFACE_PARAMETER_INFO);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("parameterkey", parameterkey);
		String xml = XmlUtils.createXML(headModel, params, false, true, null, null);
		return xml;
	}
	@Override
	protected ParameterModel doInBackground(Void... params) {
		ParameterModel parameterModel;
		try {
			// Only an IOException from this call is caught, and it becomes a null result, so the
			// listener is still called back.
			String xml = CommonApplication.getInfo(getShoplegalRequest(), 2);
			GetParameterAnalysis shoplegalAnalysis = new GetParameterAnalysis(xml);
			parameterModel = shoplegalAnalysis.getParameterModel();
		} catch (IOException e) {
			e.printStackTrace();
			parameterModel = null;
		}

		return parameterModel;
	}

	@Override
	protected void onPostExecute(ParameterModel result) {
		super.onPostExecute(result);
		// Both branches reach the listener whenever one is set, and failure arrives as a null
		// argument, so implementations must handle null.
		if(result!=null && getParameterValueListener!=null){
			getParameterValueListener.getParameterResult(result);
		}else if(getParameterValueListener!=null){
			getParameterValueListener.getParameterResult(null);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	
	public GetParameterValueListener getGetParameterValueListener() {
		return getParameterValueListener;
	}
	/**
	 * The listener is optional; with none set, onPostExecute drops the result.
	 */
	public void setGetParameterValueListener(GetParameterValueListener getParameterValueListener) {
		this.getParameterValueListener = getParameterValueListener;
	}


	public interface GetParameterValueListener{
		public void getParameterResult(ParameterModel parameterModel);
	}
}
