/*
 * Requests a shop's info as XML, sending the shop key and any known coordinates. The reply is
 * parsed with ShopDetailAnalysis in the background, and a non-null ShopModel goes to an optional
 * listener. The Context is cast to Activity so that isFinishing can gate showing and dismissing
 * the loading dialog. Failures are silent: an IOException or a null model just skips the callback.
 */
package com.norsalia.flb.client.activity.mainpage.shop.net;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.norsalia.flb.client.activity.mainpage.shop.analysis.ShopDetailAnalysis;
import com.norsalia.flb.client.activity.mainpage.shop.model.ShopModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.model.HeadModel;
import com.norsalia.jy.base.common.Common;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 获取商家详情
 *
 */
public class GetShopInfoAsyncTask extends AsyncTask<Void, Void, ShopModel>{

	private GetShopDetailListener getShopDetailListener;
	private Dialog loadingDialog;
	private String shopKey;
	private Activity activity;
	
	public GetShopInfoAsyncTask(Context context, String shopKey){
		this.loadingDialog = Common.LoadingDialog(context);
		this.shopKey = shopKey;
		// This cast throws ClassCastException unless the context is an Activity, so callers must
		// pass one.
		activity = (Activity) context;
	}

	//获取商家详情请求xml
	private String getShopDetailRequest(){
		// The request has the same shape as the shop-detail query, but uses the shop-info
		// interface and sends no user key.
		HeadModel headModel = new HeadModel(XFJYUtils.U_SHOP_MODULAY, XFJYUtils.INTERFACE_QUERY_SHOP_INFO);
		
		Map<String, Object> params = new HashMap<String, Object>();
		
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
	protected ShopModel doInBackground(Void... arg0) {
		ShopModel shopModel = null;
		try {
			String xml = CommonApplication.getInfo(getShopDetailRequest(), 2);
			// Parsing happens here on the worker thread, so only the finished model crosses to the
			// UI thread.
			ShopDetailAnalysis shopDetailAnalysis = new ShopDetailAnalysis(xml);
			shopModel = shopDetailAnalysis.getShopModel();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return shopModel;
	}
	
	@Override
	protected void onPostExecute(ShopModel result) {
		super.onPostExecute(result);
		if(result != null && getShopDetailListener != null){
			getShopDetailListener.getShopDetailResult(result);
		}
		// The isFinishing checks keep dialog calls off an activity that is already closing.
		if(!(activity.isFinishing()) && loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The isShowing check avoids calling show on a dialog that is already up.
		if(!(activity.isFinishing()) && !loadingDialog.isShowing()){
			loadingDialog.show();
		}
	}
	
	public GetShopDetailListener getGetShopDetailListener(){
		return getShopDetailListener;
	}
	
	public void setGetShopDetailListener(GetShopDetailListener getShopDetailListener){
		this.getShopDetailListener = getShopDetailListener;
	}
	
	public interface GetShopDetailListener{
		public void getShopDetailResult(ShopModel shopModel);
	}

}
