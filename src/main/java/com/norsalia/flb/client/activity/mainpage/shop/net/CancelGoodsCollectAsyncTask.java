/*
 * Sends the current user key and a goods key to the delete-goods-collect interface and reports the
 * code and description to a listener. It takes no Context and shows no dialog, and onPreExecute
 * only calls super. doInBackground returns the raw reply, or "-1" on any exception. onPostExecute
 * parses that reply on the UI thread, and the listener must be set before execute.
 */
package com.norsalia.flb.client.activity.mainpage.shop.net;

import android.os.AsyncTask;

import com.norsalia.flb.client.activity.mainpage.model.ResultModel;
import com.norsalia.flb.client.activity.mainpage.user.analysis.GetResultCodeAnalysis;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.model.HeadModel;

import java.util.HashMap;
import java.util.Map;

public class CancelGoodsCollectAsyncTask extends AsyncTask<Void, Void, String>{
	
	private CancelGoodsCollectListener cancelGoodsCollectListener;
	private String goodsKey;
	
	public CancelGoodsCollectAsyncTask(String goodsKey){
		this.goodsKey = goodsKey;
	}
	
	private String cancelCollectRequestStr(){
		HeadModel headModel = new HeadModel(XFJYUtils.U_GOODS_MODULAY, XFJYUtils.INTERFACE_DELETE_GOOD_COLLECT);
		Map<String, Object> params = new HashMap<String, Object>();
		// The user comes from the static CommonApplication.USER_KEY at request time, so only the
		// goods key is per task.
		params.put("userkey", CommonApplication.USER_KEY);
		params.put("goodskey", goodsKey);
		String requestString = XmlUtils.createXML(headModel, params, false, true, null, null);
		return requestString;
	}
	
	@Override
	protected String doInBackground(Void... arg0) {
		
		String result = null;
		try {
			result = CommonApplication.getInfo(cancelCollectRequestStr(), 1);
		} catch (Exception e) {
			
			e.printStackTrace();
			result = "-1";//等于-1的时候表示异常
		}
		
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if(result != null){
			
			// Parsing sits inside try, so a reply that fails to parse reaches the listener as
			// (null, null) instead of throwing on the UI thread.
			if(!result.equals("-1")){//不等于-1表示没有异常,做正常处理，解析接口信息，把结果传递给监听器
				try {
					GetResultCodeAnalysis getResultCodeAnalysis = new GetResultCodeAnalysis(result);
					ResultModel resultModel = getResultCodeAnalysis.getResultCode();
					cancelGoodsCollectListener.cancelGoodsCollectResult(resultModel.getResultCode(),resultModel.getResuleDesc());
				} catch (Exception e) {
					e.printStackTrace();
					cancelGoodsCollectListener.cancelGoodsCollectResult(null,null);
				}
				
				
			}else{//等于-1表示有异常,也传递给监听器
				// A request that threw is reported as code "-1" with a null description. This
				// differs from AddShopsCollectAsyncTask, which passes "".
				cancelGoodsCollectListener.cancelGoodsCollectResult("-1",null);
			}
		}else{
			cancelGoodsCollectListener.cancelGoodsCollectResult(null,null);
		}
		
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	public CancelGoodsCollectListener getCancelGoodsCollectListener(){
		return cancelGoodsCollectListener;
	}
	
	public void setCancelGoodsCollectListener(CancelGoodsCollectListener cancelGoodsCollectListener){
		this.cancelGoodsCollectListener = cancelGoodsCollectListener;
	}

	/**
	 * The listener receives the code and description, ("-1", null) after an exception, or (null,
	 * null) for a null or unparsable reply.
	 */
	public interface CancelGoodsCollectListener{
		public void cancelGoodsCollectResult(String ResultCode,String ResultDesc);
	}

}
