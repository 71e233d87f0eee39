/*
 * Loads the goods categories of one shop. The shop key passed to execute is wrapped in an XML
 * request, sent in the background, and parsed by GetTypeAnalysis into a list of GoodsTypeModel. A
 * non-null list goes to an optional listener; failures produce no callback.
 */
package com.norsalia.flb.client.activity.mainpage.shop.net;

import android.os.AsyncTask;

import com.norsalia.flb.client.activity.mainpage.analysis.GetTypeAnalysis;
import com.norsalia.flb.client.activity.mainpage.model.GoodsTypeModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.model.HeadModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GetShopTypesByShopKey extends AsyncTask<String, Void, ArrayList<GoodsTypeModel>>{
	
	private GetTypeByShopKeyListener getTypeByShopKeyListener;

	//请求的xml
	private String getShopTypeRequest(String shopKey){
		
		// The request carries only the shop key, with no user key or location.
		HeadModel headModel = new HeadModel(XFJYUtils.U_SHOP_MODULAY, XFJYUtils.INTERFACE_QUERY_SHOP_GOODS_TYPE);
		
		Map<String, Object> params = new HashMap<String, Object>();
		
		params.put("shopkey", shopKey);
		
		String xml = XmlUtils.createXML(headModel, params, false, true, null, null);
		return xml;
	}
	
	@Override
	protected ArrayList<GoodsTypeModel> doInBackground(String... params) {
		ArrayList<GoodsTypeModel> typeModels = null;
		try {
			// execute must be called with the shop key as its first argument; with no arguments,
			// params[0] throws ArrayIndexOutOfBoundsException on the worker thread.
			String xml = CommonApplication.getInfo(getShopTypeRequest(params[0]), 2);
			GetTypeAnalysis getTypeAnalysis = new GetTypeAnalysis(xml);
			typeModels = getTypeAnalysis.getTypeModels();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return typeModels;
	}
	
	@Override
	protected void onPostExecute(ArrayList<GoodsTypeModel> result) {
		super.onPostExecute(result);
		
		// An empty list still counts as a result and is delivered, so the listener must handle
		// zero categories.
		if(result != null && getTypeByShopKeyListener != null){
			getTypeByShopKeyListener.getTypeResult(result);
		}
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	public GetTypeByShopKeyListener getGetTypeByShopKeyListener(){
		return getTypeByShopKeyListener;
	}
	
	public void setGetTypeByShopKeyListener(GetTypeByShopKeyListener getTypeByShopKeyListener){
		this.getTypeByShopKeyListener = getTypeByShopKeyListener;
	}

	public interface GetTypeByShopKeyListener{
		public void getTypeResult(ArrayList<GoodsTypeModel> categoryInfoModels);
	}
}
