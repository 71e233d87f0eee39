/*
 * Holds the inputs for a rating-info query on a shop and optionally one of its goods, and runs it
 * in the inner GetShopScoreInfo task. That task parses the XML reply into a ShopCommentScoreModel.
 * Callers set the listener and then call startGetShopScoreInfo; a non-null result is passed on
 * without a listener null check.
 */
package com.norsalia.flb.client.activity.mainpage.shop.net;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.norsalia.flb.client.activity.mainpage.shop.analysis.ShopSoreInfoAnalysis;
import com.norsalia.flb.client.activity.mainpage.shop.model.ShopCommentScoreModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.model.HeadModel;
import com.norsalia.jy.base.common.Common;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 商家评分信息
 *
 */
public class GetShopScoreAsyncTask {

	private ShopScoreInfoListener shopScoreInfoListener;
	private Dialog loadingDialog;
	private String shopkey;
	private boolean isShowDialog;
	private String goodskey;
	
	public GetShopScoreAsyncTask(Context context, String shopkey, String goodskey, boolean isShowDialog){
		this.shopkey = shopkey;
		this.goodskey = goodskey;
		this.isShowDialog = isShowDialog;
		loadingDialog = Common.LoadingDialog(context);
	}
	
	public void startGetShopScoreInfo(){
		// The request XML is built on the calling thread and handed to the task as its single
		// parameter, read back as params[0].
		new GetShopScoreInfo().execute(getShopInfoRequest());
	}
	
	//获取商家评分信息请求拼串
	private String getShopInfoRequest(){
		HeadModel headModel = new HeadModel(XFJYUtils.COMMENT_MODULAY, XFJYUtils.INTERFACE_SHOP_APPRISE_INFO);
		
		Map<String, Object> params = new HashMap<String, Object>();
		
		params.put("shopkey", shopkey);
		// Neither key is checked, so a null shopkey or goodskey goes into the map as is, and
		// createXML decides how it is written.
		params.put("goodskey", goodskey);

		String xml = XmlUtils.createXML(headModel, params, false, true, null, null);

		return xml;
	}
	
	class GetShopScoreInfo extends AsyncTask<String, Void, ShopCommentScoreModel>{

		@Override
		protected ShopCommentScoreModel doInBackground(String... params) {
			ShopCommentScoreModel shopScoreModel = null;
			try {
				// This endpoint passes 3 as the second getInfo argument, where the shop queries in
				// this package pass 2.
				String resultXml = CommonApplication.getInfo(params[0], 3);
				ShopSoreInfoAnalysis shopSoreInfoAnalysis = new ShopSoreInfoAnalysis(resultXml);
				shopScoreModel = shopSoreInfoAnalysis.getShopScoreModel();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return shopScoreModel;
		}
		
		@Override
		protected void onPostExecute(ShopCommentScoreModel result) {
			super.onPostExecute(result);
			
			if(result != null){
				shopScoreInfoListener.getScoreReqult(result);
			}
			// The dialog is dismissed if showing even when isShowDialog was false, since this
			// check does not consult that flag.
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
	
	public interface ShopScoreInfoListener{
		public void getScoreReqult(ShopCommentScoreModel shopCommentScoreModel);
	}

	public void setShopScoreInfoListener(ShopScoreInfoListener shopScoreInfoListener){
		this.shopScoreInfoListener = shopScoreInfoListener;
	}
}
