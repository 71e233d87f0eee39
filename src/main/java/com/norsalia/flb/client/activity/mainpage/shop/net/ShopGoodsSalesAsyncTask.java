/*
 * Fetches the sales figure for one goods item off the UI thread and reports it to a listener on
 * the UI thread. doInBackground requests JSON for the goods key and turns an IOException into the
 * marker "-1". onPostExecute parses a real reply into a GoodSalesModel for the listener, or passes
 * null on the marker, on a null reply or on a throw. The listener has to be set before execute,
 * because onPostExecute calls it without a null check.
 */
package com.norsalia.flb.client.activity.mainpage.shop.net;

import android.os.AsyncTask;

import com.norsalia.flb.client.activity.mainpage.shop.model.GoodSalesModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取商品的销量
 * 
 * */
public class ShopGoodsSalesAsyncTask extends AsyncTask<Void, Void, String>{
	private String goodsKey;
	private GoodsSalesListener goodsSalesListener;
	public ShopGoodsSalesAsyncTask(String goodsKey) {
		super();
		this.goodsKey = goodsKey;
	}
	//获得接口返回結果，失败时返回"-1"
	@Override
	protected String doInBackground(Void... arg0) {
		String str = null;
		try {
			str = CommonApplication.getJson(XFJYUtils.queryGoodSalesUrl(goodsKey));
		} catch (IOException e) {
			e.printStackTrace();
			str = "-1";
		}
		return str;
	}
	// 然后解析返回結果
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if(result!=null && !result.equals("-1")){
			try{
				GoodSalesModel goodSalesModel = parserJson(result);
				goodsSalesListener.queryGoodsSalesResult(goodSalesModel);
			}catch (Exception e) {
				e.printStackTrace();
				goodsSalesListener.queryGoodsSalesResult(null);
			}
			
		}else{
			goodsSalesListener.queryGoodsSalesResult(null);
		}
		
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	/**
	 * Keys that are absent or JSON null stay unset, and values are read with getString, so a
	 * numeric sales of 12 arrives as "12". Malformed JSON is caught here, so the caller still gets
	 * a model with only the fields read before the failure.
	 */
	public GoodSalesModel parserJson(String jsonStr) {
		GoodSalesModel goodSalesModel = new GoodSalesModel();
		JSONObject jObject;
		try {
			jObject = new JSONObject(jsonStr);
			if(!jObject.isNull("resultcode")){
				goodSalesModel.setResultcode(jObject.getString("resultcode"));
			}
			if(!jObject.isNull("resultdesc")){
				goodSalesModel.setResultdesc(jObject.getString("resultdesc"));
			}

			if(!jObject.isNull("sales")){
				goodSalesModel.setSales(jObject.getString("sales"));
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		return goodSalesModel;
	}
	
	public GoodsSalesListener getGoodsSalesListener() {
		return goodsSalesListener;
	}
	public void setGoodsSalesListener(GoodsSalesListener goodsSalesListener) {
		this.goodsSalesListener = goodsSalesListener;
	}
	public interface GoodsSalesListener{
		public void queryGoodsSalesResult(GoodSalesModel goodSalesModel);
	}
}
