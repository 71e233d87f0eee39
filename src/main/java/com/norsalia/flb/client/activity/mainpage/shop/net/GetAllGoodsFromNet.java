/*
 * Fetches a list of goods filtered by text, shop key and type, with sort settings and a numeric
 * range, and delivers the parsed list to a listener. The constructor stores the query and builds
 * the dialog. onPreExecute shows the dialog if needed. doInBackground sends the request and parses
 * the reply into AllGoodsModel objects off the UI thread. onPostExecute calls the listener only
 * when the list is non-null, then dismisses the dialog. The String arguments passed to execute are
 * ignored.
 */
package com.norsalia.flb.client.activity.mainpage.shop.net;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.norsalia.flb.client.activity.mainpage.shop.analysis.AllGoodsListAnalysis;
import com.norsalia.flb.client.activity.mainpage.shop.model.AllGoodsModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.model.HeadModel;
import com.norsalia.jy.base.common.Common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GetAllGoodsFromNet extends AsyncTask<String, Void, ArrayList<AllGoodsModel>> {

	private GetAllGoodsListListener getGoodsListListener;
	private Dialog loadingDialog;
	private String nameordesc;
	
	/**
	 * 商家编号
	 */
	private String shopkey;
	
	private String type;
	private int sortnum;
	private int sortcol;
	private int fromNum;
	private int toNum;
	
	public GetAllGoodsFromNet(Context context,String nameordesc,String shopkey,String type,int sortnum,int sortcol,int fromNum,int toNum) {
		super();
		loadingDialog = Common.LoadingDialog(context);
		this.nameordesc = nameordesc;
		this.shopkey = shopkey;
		this.type = type;
		this.sortnum = sortnum;
		this.sortcol = sortcol;
		this.fromNum = fromNum;
		this.toNum = toNum;
	}
	
	private String getGoodsRequest() {
		String requestStr;
		HeadModel headModel = new HeadModel(
				XFJYUtils.INTERFACE_GOODS_MODULAY,
				XFJYUtils.INTERFACE_ALL_GOODS);

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("nameordesc", nameordesc);
		params.put("shopkey", shopkey);
		params.put("type", type);
		// sortnum and sortcol are boxed to Integer in the Object map, unlike the String values.
		params.put("sortnum", sortnum);
		params.put("sortcol", sortcol);
		
		// This is the only task in the package that passes true for the third flag and fills the
		// last two arguments. fromNum and toNum are converted to strings, so values of 0 and 20
		// are sent as "0" and "20".
		requestStr = XmlUtils.createXML(headModel, params, true, true, String.valueOf(fromNum), String.valueOf(toNum));

		return requestStr;
	}

	@Override
	protected ArrayList<AllGoodsModel> doInBackground(String... params) {
		String response = null;
		ArrayList<AllGoodsModel> goodsModels = null;
		try {
			// Both sending and parsing happen inside try, so any exception, including a parse
			// failure, results in a null list.
			response = CommonApplication.getInfo(getGoodsRequest(), 2);
			AllGoodsListAnalysis goodsListAnalysis = new AllGoodsListAnalysis(response);
			goodsModels = goodsListAnalysis.getGoodsModels();
		} catch (Exception e) {
			e.printStackTrace();
			goodsModels = null;
		}
		return goodsModels;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(!loadingDialog.isShowing()){
			loadingDialog.show();
		}
	}

	@Override
	protected void onPostExecute(ArrayList<AllGoodsModel> result) {
		super.onPostExecute(result);
		// A null list, whether from an exception or from the parser, produces no callback. Only
		// the dialog is dismissed.
		if( result != null){
			getGoodsListListener.getGoodsListResult(result);
		}
		if(loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
		
	}

	public GetAllGoodsListListener getGetGoodsListListener() {
		return getGoodsListListener;
	}

	public void setGetGoodsListListener(
			GetAllGoodsListListener getGoodsListListener) {
		this.getGoodsListListener = getGoodsListListener;
	}

	/**
	 * Receives the parsed goods list on the UI thread. It is never called with null.
	 */
	public interface GetAllGoodsListListener {
		public void getGoodsListResult(ArrayList<AllGoodsModel> goodsModels);
	}
}
