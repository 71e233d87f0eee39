/*
 * Sends a request to the empty-cart interface for one shop and hands the whole parsed ResultModel
 * to a listener. The loading dialog is built in the constructor, shown before the request and
 * dismissed in onPostExecute whether or not a reply arrived. Unlike the other tasks, a failure
 * produces no callback: an IOException leaves the response null, and onPostExecute only calls the
 * listener for a non-null reply.
 */
package com.norsalia.flb.client.activity.mainpage.shop.net;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.norsalia.flb.client.activity.mainpage.model.ResultModel;
import com.norsalia.flb.client.activity.mainpage.user.analysis.GetResultCodeAnalysis;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.model.HeadModel;
import com.norsalia.jy.base.common.Common;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class EmptyShopCartAsyncTask extends AsyncTask<Void, Void, String>{

	
	private Dialog loadingDialog;
	private EmptyShopCartListener emptyShopCartListener;
	private String shopkey;
	
	public EmptyShopCartAsyncTask(Context context,String shopkey){
		loadingDialog = Common.LoadingDialog(context);
		this.shopkey = shopkey;
	}
	
	private String emptyShopCartRequest(){
		HeadModel headModel = new HeadModel(XFJYUtils.SHOP_CART_MODULAY, XFJYUtils.INTERFACE_EMPTY_CART);
		Map<String, Object> params = new HashMap<String, Object>();
		// The user key is sent under the parameter name usertoken, where the other tasks in this
		// package use userkey.
		params.put("usertoken", CommonApplication.USER_KEY);
		params.put("shopkey", shopkey);
		String requestString = XmlUtils.createXML(headModel, params, false, true,null, null);
		return requestString;
	}
	
	@Override
	protected String doInBackground(Void... params) {
		String response = null;
		try {
			// The channel argument 3 differs from the 1 used by the collect and reply tasks and
			// the 2 used by GetAllGoodsFromNet.
			response = CommonApplication.getInfo(emptyShopCartRequest(), 3);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return response;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// With a null reply, the listener is skipped and only the dialog is dismissed. The caller
		// gets no signal in that case.
		if(result != null){
			GetResultCodeAnalysis getResultCodeAnalysis = new GetResultCodeAnalysis(result);
			ResultModel resultModel = getResultCodeAnalysis.getResultCode();
			emptyShopCartListener.emptyShopCartResult(resultModel);
		}
		loadingDialog.dismiss();
		
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		loadingDialog.show();
	}
	
	public EmptyShopCartListener getEmptyShopCartListener(){
		return emptyShopCartListener;
	}
	
	public void setEmptyShopCartListener(EmptyShopCartListener emptyShopCartListener){
		this.emptyShopCartListener = emptyShopCartListener;
	}
	
	/**
	 * Receives the full ResultModel, not just its code, so the caller can read both the code and
	 * the description.
	 */
	public interface EmptyShopCartListener{
		public void emptyShopCartResult(ResultModel resultModel);
	}

}
