/*
 * Sends the user key, type key and goods fields to the collect-goods interface, then passes the
 * server's result code to a listener. The constructor creates the loading dialog and stores the
 * fields. onPreExecute shows the dialog. doInBackground builds the XML request and sends it
 * through CommonApplication.getInfo off the UI thread. onPostExecute parses the reply, calls the
 * listener and then dismisses the dialog. The listener must be set with setAddGoodsCollectListener
 * before execute, because the "-1" and null branches call it directly.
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

public class AddGoodsCollectAsyncTask extends AsyncTask<Void, Void, String>{

	private Dialog loadingDialog;
	private AddGoodsCollectListener addGoodsCollectListener;
	private String userkey;
	private String typekey;
	private String goodskey;
	private String goodsname;
	private String price;
	private String goodspic;
	
	public AddGoodsCollectAsyncTask(Context context,String userkey,String typekey,String goodskey,String goodsname,String price,String goodspic){
		loadingDialog = Common.LoadingDialog(context);
		this.userkey = userkey;
		this.typekey = typekey;
		this.goodskey = goodskey;
		this.goodsname = goodsname;
		this.price = price;
		this.goodspic = goodspic;
	}
	
	/**
	 * The header names the module and the interface, and the six constructor fields become body
	 * parameters. The false flag and the two null arguments are where GetAllGoodsFromNet passes
	 * true and its from/to numbers.
	 */
	private String addCollectRequest(){
		HeadModel headModel = new HeadModel(XFJYUtils.INTERFACE_COLLECT_GOODS_MODULAY, XFJYUtils.INTERFACE_COLLECT_GOODS);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userkey", userkey);
		params.put("typekey", typekey);
		params.put("goodskey", goodskey);
		params.put("goodsname", goodsname);
		params.put("price", price);
		params.put("goodspic", goodspic);
		String requestString = XmlUtils.createXML(headModel, params, false, true,
				null, null);
		return requestString;
	}
	
	@Override
	protected String doInBackground(Void... params) {
		String response = null;
		try {
			// Any exception from building or sending the request becomes the string "-1", so
			// onPostExecute can tell a thrown failure from a null reply.
			response = CommonApplication.getInfo(addCollectRequest(), 1);
			
		} catch (Exception e) {
			e.printStackTrace();
			response = "-1";//等于-1表示异常
		}
		return response;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// The listener gets one of three values: the parsed result code, the literal "-1" after an
		// exception, or null when getInfo returned null.
		if(result != null){
			if(!result.equals("-1")){
				GetResultCodeAnalysis getResultCodeAnalysis = new GetResultCodeAnalysis(result);
				String resultCode = getResultCodeAnalysis.getResultCode().getResultCode();
				if(addGoodsCollectListener != null){
					addGoodsCollectListener.AddGoodsCollectResult(resultCode);
				}
				
			}else{
				addGoodsCollectListener.AddGoodsCollectResult(result);
			}
			
		}else{
			addGoodsCollectListener.AddGoodsCollectResult(null);
		}
		// This runs after the listener call on every branch, so the dialog stays up while the
		// callback runs.
		loadingDialog.dismiss();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		loadingDialog.show();
	}
	
	public AddGoodsCollectListener getAddGoodsCollectListener(){
		return addGoodsCollectListener;
	}
	
	public void setAddGoodsCollectListener(AddGoodsCollectListener addGoodsCollectListener){
		this.addGoodsCollectListener = addGoodsCollectListener;
	}
	
	/**
	 * Called on the UI thread from onPostExecute with a server result code, "-1" or null.
	 */
	public interface AddGoodsCollectListener{
		public void AddGoodsCollectResult(String resultCode);
	}

}
