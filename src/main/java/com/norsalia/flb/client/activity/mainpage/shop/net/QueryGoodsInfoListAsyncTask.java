/*
 * Shows a loading dialog and builds an XML request for one range of a shop's goods, filtered by
 * name and type, with sort and sortStr. It sends the request through getInfo and parses the reply
 * with GoodsListAnalysis_New, both on the worker thread. A non-null list goes to
 * GetGoodsListByShopListener. On failure, or with no listener set, the dialog is simply dismissed
 * with no callback.
 */
package com.norsalia.flb.client.activity.mainpage.shop.net;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.norsalia.flb.client.activity.mainpage.shop.analysis.GoodsListAnalysis_New;
import com.norsalia.flb.client.activity.mainpage.shop.model.GoodsModel_New;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.model.HeadModel;
import com.norsalia.jy.base.common.Common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 异步获取商品信息列表
 */

public class QueryGoodsInfoListAsyncTask extends
		AsyncTask<Void, Void, ArrayList<GoodsModel_New>> {
	private String shopkey;
	private String goodsName;
	private String goodsType;
	private int sort;
	private int sortStr;
	private int fromNum;
	private int toNum;
	private Dialog loadingDialog;
	private GetGoodsListByShopListener getGoodsListByShopListener;

	public QueryGoodsInfoListAsyncTask(Context context, String shopkey,String goodsName,
			String goodsType, int sort, int sortStr, int fromNum, int toNum) {
		loadingDialog = Common.LoadingDialog(context);
		this.shopkey = shopkey;
		this.goodsName = goodsName;
		this.goodsType = goodsType;
		this.sort = sort;
		this.sortStr = sortStr;
		this.fromNum = fromNum;
		this.toNum = toNum;
	}

	private String getGoodsInfoListRequest() {
		HeadModel headModel = new HeadModel(XFJYUtils.U_GOODS_MODULAY,
				XFJYUtils.INTERFACE_QUERY_GOODS_INFO_LIST);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("shopkey", shopkey);
		params.put("goodsname", goodsName);
		params.put("goodstype", goodsType);
		params.put("sort", sort);
		params.put("sortstr", sortStr);
		// fromNum and toNum become strings and fill the two trailing createXML arguments, which
		// the other XML requests here leave null; for example, 0 and 20 give "0" and "20". sort
		// and sortStr go into the map as Integer values.
		return XmlUtils.createXML(headModel, params, false, true,fromNum+"", toNum+"");
	}

	@Override
	protected ArrayList<GoodsModel_New> doInBackground(Void... params) {
		ArrayList<GoodsModel_New> goodsModels = null;
		try {
			String result = CommonApplication.getInfo(getGoodsInfoListRequest(), 2);
			GoodsListAnalysis_New goodsListAnalysis = new GoodsListAnalysis_New(result);
			goodsModels = goodsListAnalysis.getGoodsModels();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return goodsModels;
	}

	@Override
	protected void onPostExecute(ArrayList<GoodsModel_New> goodsModels) {
		super.onPostExecute(goodsModels);
		// With a null list or no listener there is no callback at all, and the caller only sees
		// the dialog close.
		if (goodsModels != null && getGoodsListByShopListener!=null) {
				getGoodsListByShopListener.getGoodsListResult(goodsModels);
		}
		// Runs on every path, whether or not the listener was called.
		loadingDialog.dismiss();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		loadingDialog.show();
	}

	public GetGoodsListByShopListener getGetGoodsListByShopListener() {
		return getGoodsListByShopListener;
	}

	public void setGetGoodsListByShopListener(GetGoodsListByShopListener getGoodsListByShopListener) {
		this.getGoodsListByShopListener = getGoodsListByShopListener;
	}

	public interface GetGoodsListByShopListener {
		void getGoodsListResult(ArrayList<GoodsModel_New> goodsModels);
	}
}
