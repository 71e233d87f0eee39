/*
 * Sends a shop's key, name and picture, along with the user and type keys, to the
 * add-shop-collection interface. It reports both the result code and the result description to a
 * listener. The loading dialog is created in the constructor, shown in onPreExecute and dismissed
 * at the end of onPostExecute, after the listener has run. doInBackground returns the raw reply,
 * and parsing happens on the UI thread in onPostExecute. The listener must be set before execute.
 */
package com.norsalia.flb.client.activity.mainpage.shop.net;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.norsalia.flb.client.activity.mainpage.user.analysis.GetResultCodeAnalysis;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.model.HeadModel;
import com.norsalia.jy.base.common.Common;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class AddShopsCollectAsyncTask extends AsyncTask<Void, Void, String>{

	private Dialog loadingDialog;
	private AddShopsCollectListener addShopsCollectListener;
	private String userkey;
	private String typekey;
	private String shopkey;
	private String shopname;
	private String shoppic;
	
	public AddShopsCollectAsyncTask(Context context,String userkey,String typekey,String shopkey,String shopname,String shoppic){
		
		loadingDialog = Common.LoadingDialog(context);
		this.userkey = userkey;
		this.typekey = typekey;
		this.shopkey = shopkey;
		this.shopname = shopname;
		this.shoppic = shoppic;
	}
	
	/**
	 * Builds the request XML with the five constructor fields as parameters. No range is passed,
	 * which is the same as the other collect tasks.
	 */
	private String addCollectRequest(){
		HeadModel headModel = new HeadModel(XFJYUtils.U_SHOP_MODULAY, XFJYUtils.INTERFACE_ADD_SHOP_COLLECTION);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userkey", userkey);
		params.put("typekey", typekey);
		params.put("shopkey", shopkey);
		params.put("shopname", shopname);
		params.put("shoppic", shoppic);
		String requestString = XmlUtils.createXML(headModel, params, false, true,
				null, null);
		return requestString;
	}
	
	@Override
	protected String doInBackground(Void... params) {
		String response = null;
		try {
			// Only IOException is caught and mapped to "-1". Any other exception is not handled by
			// this method.
			response = CommonApplication.getInfo(addCollectRequest(), 1);
		} catch (IOException e) {
			e.printStackTrace();
			response = "-1";//等于-1表示异常
		}
		return response;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// The listener gets the parsed code and description, "-1" with an empty description after
		// an IOException, or null with an empty description when the reply is null.
		if(result != null){
			if(!result.equals("-1")){//没异常，作正常的流程
				GetResultCodeAnalysis getResultCodeAnalysis = new GetResultCodeAnalysis(result);
				String resultCode = getResultCodeAnalysis.getResultCode().getResultCode();
				// getResuleDesc is the ResultModel accessor as it is spelled there.
				String resultDesc = getResultCodeAnalysis.getResultCode().getResuleDesc();
				if(addShopsCollectListener != null){
					addShopsCollectListener.AddShopsCollectResult(resultCode,resultDesc);
				}
			}else{
				addShopsCollectListener.AddShopsCollectResult(result,"");//等于-1表示异常
			}
		}else{
			addShopsCollectListener.AddShopsCollectResult(null,"");
		}
		loadingDialog.dismiss();
		
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		loadingDialog.show();
	}
	
	public AddShopsCollectListener getAddShopsCollectListener(){
		return addShopsCollectListener;
	}
	
	public void setAddShopsCollectListener(AddShopsCollectListener addShopsCollectListener){
		this.addShopsCollectListener = addShopsCollectListener;
	}
	
	/**
	 * The description is "" on both failure paths, never null.
	 */
	public interface AddShopsCollectListener{
		public void AddShopsCollectResult(String resulecode,String resultDesc);
	}

}
