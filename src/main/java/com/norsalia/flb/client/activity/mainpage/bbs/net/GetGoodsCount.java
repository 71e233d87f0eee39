/*
 * Queries the server for a count of a given type on the item identified by praiseKey, using a JSON
 * URL from XFJYUtils, and reports the count field to up to two listeners. One listener receives
 * only the count; the other also receives the View set through setView, so a shared listener can
 * update the view that started the query.
 */
package com.norsalia.flb.client.activity.mainpage.bbs.net;

import android.os.AsyncTask;
import android.view.View;

import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.jy.base.utils.JsonUtils;

import java.io.IOException;

public class GetGoodsCount extends AsyncTask<Void, Void, String>{

	private String type;
	private String praiseKey;
	private GetGoodsListener getGoodsListener;
	private GetGoodsViewListener getGoodsViewListener;
	private View view;
	
	public GetGoodsCount(String type,String praiseKey){
		this.type = type;
		this.praiseKey = praiseKey;
	}
	
	@Override
	protected String doInBackground(Void... arg0) {
		// "-1" stays if getJson throws; onPostExecute treats it like null and calls neither
		// listener.
		String result = "-1";
		try {
			result = CommonApplication.getJson(XFJYUtils.queryGoodsCountUrl(type, praiseKey));
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		
		if(result != null && !result.equals("-1")){
			if(getGoodsListener != null){
				getGoodsListener.getGoodsResult(JsonUtils.getInstance().parserJson(result, "count"));
			}
			
			// The view listener fires only when both it and a view are set; the count is parsed
			// again from the same reply, so both listeners see the same value.
			if(getGoodsViewListener != null && view != null){
				getGoodsViewListener.getGoodsViewResult(JsonUtils.getInstance().parserJson(result, "count"),view);
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	

	public GetGoodsListener getGetGoodsListener() {
		return getGoodsListener;
	}

	public void setGetGoodsListener(GetGoodsListener getGoodsListener) {
		this.getGoodsListener = getGoodsListener;
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public GetGoodsViewListener getGetGoodsViewListener() {
		return getGoodsViewListener;
	}

	public void setGetGoodsViewListener(GetGoodsViewListener getGoodsViewListener) {
		this.getGoodsViewListener = getGoodsViewListener;
	}

	/**
	 * 服务器结果通知接口
	 */
	public interface GetGoodsListener {
		public void getGoodsResult(String count);
	}
	
	/**
	 * 服务器结果通知接口
	 */
	public interface GetGoodsViewListener {
		public void getGoodsViewResult(String count,View view);
	}

}
