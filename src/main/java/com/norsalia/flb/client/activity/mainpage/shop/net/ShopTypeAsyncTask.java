/*
 * Loads every category of one shop in the background while a loading dialog is shown.
 * getTypeRequest builds an XML request with the shop key and the user token. doInBackground sends
 * it through CommonApplication.getInfo and parses the reply with ShopTypeAnalysis. onPostExecute
 * hands a non-null list to the listener and then dismisses the dialog.
 */
package com.norsalia.flb.client.activity.mainpage.shop.net;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.norsalia.flb.client.activity.mainpage.shop.analysis.ShopTypeAnalysis;
import com.norsalia.flb.client.activity.mainpage.shop.model.ShopTypeModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.model.HeadModel;
import com.norsalia.jy.base.common.Common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取店铺所有分类
 * 
 * */
public class ShopTypeAsyncTask extends AsyncTask<Void, Void, ArrayList<ShopTypeModel>>{
	private Dialog loadingDialog;
	private ShopTypeListener shopTypeListener;
	private String shopkey;
	public ShopTypeAsyncTask(Context mContext,String shopkey) {
		super();
		loadingDialog = Common.LoadingDialog(mContext);
		this.shopkey = shopkey;
	}
	
	public String getTypeRequest(){
		HeadModel headModel = new HeadModel(XFJYUtils.U_SHOP_MODULAY, XFJYUtils.QUERY_SHOP_ALL_TYPE);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("shopkey", shopkey);
		params.put("token", CommonApplication.USER_KEY);
		String requestXml = XmlUtils.createXML(headModel, params,false,true,null,null);
		return requestXml;
	}
	
	//获得WebService返回結果
	@Override
	protected ArrayList<ShopTypeModel> doInBackground(Void... arg0) {
		ArrayList<ShopTypeModel> arrayList = null;
		String resultXml;
		try {
			// Any exception from the request or the parse is caught below and leaves arrayList
			// null, so a failure reaches onPostExecute as null.
			resultXml = CommonApplication.getInfo(getTypeRequest(), 2);
			ShopTypeAnalysis getTypeAnalysis = new ShopTypeAnalysis(resultXml);
			arrayList = getTypeAnalysis.getTypeModels();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return arrayList;
	}
	// 把结果交给监听器
	@Override
	protected void onPostExecute(ArrayList<ShopTypeModel> result) {
		super.onPostExecute(result);
		// On null the listener is skipped and only the dialog closes, whereas an empty list is
		// still delivered.
		if(result!=null){
			shopTypeListener.getAllTypeResult(result);
		}
		
		loadingDialog.dismiss();
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog is shown before the background work starts, and onPostExecute dismisses it
		// whether or not a list arrived.
		loadingDialog.show();
	}
	public ShopTypeListener getShopTypeListener() {
		return shopTypeListener;
	}
	public void setShopTypeListener(ShopTypeListener shopTypeListener) {
		this.shopTypeListener = shopTypeListener;
	}
	
	public interface ShopTypeListener{
		public void getAllTypeResult(ArrayList<ShopTypeModel> shopTypeModels);
	}
}
