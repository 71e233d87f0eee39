/*
 * Wraps an inner AsyncTask that fetches a shop's info as XML, parses it into a ShopModel, and
 * hands a non-null result to a ShopInfoListener. Callers create the object, set the listener, then
 * call startGetShopInfo; the listener is invoked without a null check. The loading dialog is shown
 * only when isShowDialog is true, but it is dismissed whenever it is showing.
 */
package com.norsalia.flb.client.activity.mainpage.shop.net;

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

public class GetShopInfoFromNet {
	
	private ShopInfoListener shopInfoListener;
	private String shopKey;
	/**
	 * Affects only whether onPreExecute shows the dialog.
	 */
	private boolean isShowDialog;
	private Dialog loadingDialog;
	
	public GetShopInfoFromNet(Context context, String shopKey, boolean isShowDialog){
		this.shopKey = shopKey;
		this.isShowDialog = isShowDialog;
		loadingDialog = Common.LoadingDialog(context);
	}
	
	public void startGetShopInfo(){
		// Each call starts a fresh inner task, so this can be called again to refresh; all runs
		// share one dialog and one listener.
		new GetShopInfo().execute((Void)null);
	}
	
	//获取商家信息请求拼串
	private String getShopInfoRequest(){
		// Uses the main-shop module constant instead of the shop module, and sends only the shop
		// key, with no coordinates.
		HeadModel headModel = new HeadModel(XFJYUtils.INTERFACE_MAIN_SHOP_MODULAY, XFJYUtils.INTERFACE_QUERY_SHOP_INFO);
		
		Map<String, Object> params = new HashMap<String, Object>();
		
		params.put("shopkey", shopKey);

		String xml = XmlUtils.createXML(headModel, params, false, true, null, null);

		return xml;
	}
	
	class GetShopInfo extends AsyncTask<Void, Void, ShopModel>{

		@Override
		protected ShopModel doInBackground(Void... params) {
			ShopModel shopModel = null;
			try {
				String resultXml = CommonApplication.getInfo(getShopInfoRequest(), 2);
				ShopDetailAnalysis shopDetailAnalysis = new ShopDetailAnalysis(resultXml);
				shopModel = shopDetailAnalysis.getShopModel();
			} catch (IOException e) {
				// An IOException leaves the model null, so no callback happens and only the dialog
				// is dismissed.
				e.printStackTrace();
			}

			return shopModel;
		}
		
		@Override
		protected void onPostExecute(ShopModel result) {
			super.onPostExecute(result);
			
			if(result != null){
				shopInfoListener.getReqult(result);
			}
			if(loadingDialog.isShowing()){
				loadingDialog.dismiss();
			}
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(isShowDialog){
				loadingDialog.show();
			}
		}
		
	}
	
	public interface ShopInfoListener{
		public void getReqult(ShopModel shopModel);
	}

	public void setShopInfoListener(ShopInfoListener shopInfoListener){
		this.shopInfoListener = shopInfoListener;
	}
	
}
