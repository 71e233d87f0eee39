/*
 * Builds an XML request for one shop's details, posts it off the UI thread, and parses the reply
 * into a ShopDetailInfoModel. A loading dialog created in the constructor is shown in onPreExecute
 * and dismissed in onPostExecute. A null reply goes to the NetWorkListener instead of the result
 * listener. The result listener is called without a null check, so set it before execute.
 */
package com.norsalia.flb.client.activity.mainpage.shop.net;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.norsalia.flb.client.activity.mainpage.shop.analysis.ShopDetailInfoAnalysis;
import com.norsalia.flb.client.activity.mainpage.shop.model.ShopDetailInfoModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.NetWorkListener;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.model.HeadModel;
import com.norsalia.jy.base.common.Common;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 商家详情
 *
 */
public class GetShopDetailInfoAsyncTask extends AsyncTask<Void, Void, String>{

	private GetShopDetailInfoListener getShopDetailInfoListener;
	private Dialog loadingDialog;
	private String shopKey;
	/**
	 * Receives netWorkError when the request returned no text, such as after an IOException.
	 */
	private NetWorkListener netWorkListener;
	
	public GetShopDetailInfoAsyncTask(Context context, String shopKey, NetWorkListener netWorkListener){
		this.loadingDialog = Common.LoadingDialog(context);
		this.shopKey = shopKey;
		this.netWorkListener = netWorkListener;
	}

	//获取商家详情请求的xml
	private String getShopDetailRequest(){
		// The request carries the user key and the shop key. Longitude and latitude are added only
		// when a location is known; otherwise those two keys are left out.
		HeadModel headModel = new HeadModel(XFJYUtils.U_SHOP_MODULAY, XFJYUtils.INTERFACE_QUERY_SHOP_DETAIL);
		
		Map<String, Object> params = new HashMap<String, Object>();

		params.put("userkey", CommonApplication.USER_KEY);
		params.put("shopkey", shopKey);
		//获取经纬度
		if(CommonApplication.baseLocation != null){
			params.put("longitude", CommonApplication.baseLocation.getLongitude());
			params.put("latitude", CommonApplication.baseLocation.getLatitude());
		}
		
		String xml = XmlUtils.createXML(headModel, params, false, true, null, null);

		return xml;
	}
	
	@Override
	protected String doInBackground(Void... arg0) {
		String xml = null;
		try {
			xml = CommonApplication.getInfo(getShopDetailRequest(), 2);
		} catch (IOException e) {
			// An IOException leaves xml null, and onPostExecute reports that as a network error.
			e.printStackTrace();
		}

		return xml;
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Only a null reply counts as failure; any non-null text, even an error body, goes to the
		// parser and then to the result listener.
		if(result != null){
			ShopDetailInfoAnalysis shopDetailInfoAnalysis = new ShopDetailInfoAnalysis(result);
			ShopDetailInfoModel shopDetailInfoModel = shopDetailInfoAnalysis.getShopDetailInfoModel();
			getShopDetailInfoListener.getShopDetailInfoResult(shopDetailInfoModel);
		}else{
			netWorkListener.netWorkError();
		}
		
		// The dismiss runs after either branch, so the dialog closes whether the call succeeded or
		// not.
		if(loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		loadingDialog.show();
	}
	
	public GetShopDetailInfoListener getGetShopDetailInfoListener(){
		return getShopDetailInfoListener;
	}
	
	public void setGetShopDetailInfoListener(GetShopDetailInfoListener getShopDetailInfoListener){
		this.getShopDetailInfoListener = getShopDetailInfoListener;
	}
	
	public interface GetShopDetailInfoListener{
		public void getShopDetailInfoResult(ShopDetailInfoModel shopDetailInfoModel);
	}

}
