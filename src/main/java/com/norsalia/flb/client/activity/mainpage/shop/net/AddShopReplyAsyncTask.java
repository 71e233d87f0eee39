/*
 * Posts a reply for a message about a shop's goods and hands the result code to a listener. Unlike
 * the collect tasks, doInBackground both sends the request and parses the reply, so onPostExecute
 * only ever receives a result code or null. The dialog is shown in onPreExecute only if it is not
 * already showing. It is dismissed before the listener runs, and the listener must be set before
 * execute.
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

import java.util.HashMap;
import java.util.Map;

public class AddShopReplyAsyncTask extends AsyncTask<Void, Void, String>{

	
	private String msgkey;
	private String goodskey;
	private String shopkey;
	private String replyinfo;
	private Dialog loadingDialog;
	private AddShopReplyListener addShopReplyListener;
	
	public AddShopReplyAsyncTask(Context context,String msgkey,String goodskey,String shopkey,String replyinfo){
		
		loadingDialog = Common.LoadingDialog(context);
		this.msgkey = msgkey;
		this.goodskey = goodskey;
		this.shopkey = shopkey;
		this.replyinfo = replyinfo;
	}
	
	private String addReplyRequest(){
		HeadModel headModel = new HeadModel(XFJYUtils.U_SHOP_MODULAY, XFJYUtils.INTERFACE_ADD_MESSAGE);
		Map<String, Object> params = new HashMap<String, Object>();
		// The user key is read from the static CommonApplication.USER_KEY when the request is
		// built, not passed to the constructor. The addtype value is fixed at "1".
		params.put("userkey", CommonApplication.USER_KEY);
		params.put("addtype", "1");
		params.put("msgkey", msgkey);
		params.put("goodskey", goodskey);
		params.put("shopkey", shopkey);
		params.put("replyinfo", replyinfo);
		String requestString = XmlUtils.createXML(headModel, params, false, true, null, null);
		return requestString;
	}
	
	@Override
	protected String doInBackground(Void... params) {
		String response = null;
		try {
			
			response = CommonApplication.getInfo(addReplyRequest(), 1);
			// Parsing happens here on the background thread. An exception from sending or parsing
			// leaves response null, and null is this task's only failure signal.
			GetResultCodeAnalysis getResultCodeAnalysis = new GetResultCodeAnalysis(response);
			response = getResultCodeAnalysis.getResultCode().getResultCode();
			
		} catch (Exception e) {
			e.printStackTrace();
			response = null;
		}
		return response;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// The isShowing checks let this task share a dialog state that is already open or already
		// closed without toggling it again.
		if(loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
		// Both branches forward the value unchanged, so the listener sees either a result code or
		// null.
		if(result != null){
			addShopReplyListener.addShopReplyResult(result);
		}else{
			addShopReplyListener.addShopReplyResult(null);
		}
		
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(!loadingDialog.isShowing()){
			loadingDialog.show();
		}
		
	}
	
	public AddShopReplyListener getAddShopReplyListener(){
		return addShopReplyListener;
	}
	
	public void setAddShopReplyListener(AddShopReplyListener addShopReplyListener){
		this.addShopReplyListener = addShopReplyListener;
	}
	
	public interface AddShopReplyListener{
		public void addShopReplyResult(String resulecode);
	}

}
