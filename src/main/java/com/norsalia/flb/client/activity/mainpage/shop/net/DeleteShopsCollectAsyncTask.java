/*
 * Sends a user key and a shop key to the delete-shop-collection interface and passes the resulting
 * code to a listener. The constructor builds the loading dialog. onPreExecute shows it, and
 * onPostExecute dismisses it after the listener call on every branch. doInBackground maps an
 * IOException to "-1". onPostExecute checks for "-1" first and then parses the reply inside try,
 * so a bad reply becomes null. The listener must be set before execute.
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

public class DeleteShopsCollectAsyncTask extends AsyncTask<Void, Void, String>{
	
	private Dialog loadingDialog;
	private DeleteShopsCollectListener deleteShopsCollectListener;
	private String userkey;
	private String shopkey;
	
	public DeleteShopsCollectAsyncTask(Context context,String userkey,String shopkey){
		
		loadingDialog = Common.LoadingDialog(context);
		this.userkey = userkey;
		this.shopkey = shopkey;
	}
	
	private String deleteCollectRequest(){
		HeadModel headModel = new HeadModel(XFJYUtils.U_SHOP_MODULAY, XFJYUtils.INTERFACE_DELETE_SHOP_COLLECTION);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userkey", userkey);
		params.put("shopkey", shopkey);
		String requestString = XmlUtils.createXML(headModel, params, false, true,null, null);
		return requestString;
	}

	@Override
	protected String doInBackground(Void... params) {
		
		String response = null;
		try {
			// Only IOException becomes "-1". A null reply from getInfo passes through as null and
			// is handled in onPostExecute.
			response = CommonApplication.getInfo(deleteCollectRequest(), 1);
		} catch (IOException e) {
			e.printStackTrace();
			response = "-1";//等于-1表示异常
		}
		return response;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if(result != null){
			// Checking for "-1" first keeps the error marker from being parsed as XML.
			if(result.equals("-1")){//等于-1，表示有异常
				deleteShopsCollectListener.deleteShopsCollectResult(result);
			}else{//无异常，解析出数据，然后把CODE传递给调用删除方法的地方
				try{
					GetResultCodeAnalysis getResultCodeAnalysis = new GetResultCodeAnalysis(result);
					String resulecode = getResultCodeAnalysis.getResultCode().getResultCode();
					if(deleteShopsCollectListener != null){
						deleteShopsCollectListener.deleteShopsCollectResult(resulecode);
					}
				}catch(Exception e){
					e.printStackTrace();
					deleteShopsCollectListener.deleteShopsCollectResult(null);
				}
			}
		}else{
			deleteShopsCollectListener.deleteShopsCollectResult(null);
		}
		
		loadingDialog.dismiss();
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		loadingDialog.show();
	}
	
	public DeleteShopsCollectListener getDeleteShopsCollectListener(){
		return deleteShopsCollectListener;
	}
	
	public void setDeleteShopsCollectListener(DeleteShopsCollectListener deleteShopsCollectListener ){
		this.deleteShopsCollectListener = deleteShopsCollectListener;
	}
	
	/**
	 * Called with the parsed code, "-1" or null.
	 */
	public interface DeleteShopsCollectListener{
		public void deleteShopsCollectResult(String resulecode);
	}

}
