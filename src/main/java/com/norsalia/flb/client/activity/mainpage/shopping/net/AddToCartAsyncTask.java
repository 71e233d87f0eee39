/*
 * Builds an add-to-cart XML request from the goods model and the chosen sku, sends it on a
 * background thread and passes the parsed result code to the listener on the main thread. The
 * loading dialog is shown in onPreExecute and dismissed in onPostExecute, so it stays up for the
 * whole request. The listener is read only in onPostExecute, so it must be set by then; without
 * one the result is dropped.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.net;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.norsalia.flb.client.activity.mainpage.model.ResultModel;
import com.norsalia.flb.client.activity.mainpage.shop.model.GoodsModel2;
import com.norsalia.flb.client.activity.mainpage.user.analysis.GetResultCodeAnalysis;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.model.HeadModel;
import com.norsalia.jy.base.common.Common;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Adds num of one sku of a goods to the current user's cart; the listener gets the result code
 * ("0" = added), or null on a network failure.
 */
public class AddToCartAsyncTask extends AsyncTask<Void, Void, String> {

	private Dialog loadingDialog;
	private AddCartListener addCartListener;
	private GoodsModel2 goodsModel;
	private int num;
	private String skuKey;
	private String skuPrice;
	private String picUrl;

	public AddToCartAsyncTask(Context context, GoodsModel2 goodsModel, int num, String skuKey, String skuPrice, String picUrl) {
		loadingDialog = Common.LoadingDialog(context);
		this.goodsModel = goodsModel;
		this.num = num;
		this.skuKey = skuKey;
		this.skuPrice = skuPrice;
		this.picUrl = picUrl;
	}

	/**
	 * The user token is read from CommonApplication.USER_KEY when this runs in doInBackground, not
	 * when the task is constructed. skuKey, skuPrice and picUrl go into the map as given, and num
	 * goes in as an Integer object.
	 */
	private String addCartRequest() {
		HeadModel headModel = new HeadModel(XFJYUtils.SHOP_CART_MODULAY, XFJYUtils.INTERFACE_ADD_CART);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("usertoken", CommonApplication.USER_KEY);
		params.put("shopkey", goodsModel.getShopkey());
		params.put("shopname", goodsModel.getShopname());
		params.put("goodskey", goodsModel.getGoodskey());
		params.put("goodsname", goodsModel.getGoodsname());
		params.put("skukey", skuKey);
		params.put("skuprice", skuPrice);
		params.put("goodspic", picUrl);
		params.put("num", num);
		return XmlUtils.createXML(headModel, params, false, true, null, null);
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			// getInfo may throw IOException, which is caught below and turns into a null result.
			// The reply is handed to GetResultCodeAnalysis.
			String response = CommonApplication.getInfo(addCartRequest(), 3);
			ResultModel resultModel = new GetResultCodeAnalysis(response).getResultCode();
			// A reply with no readable result model also gives null, so the listener cannot tell
			// it apart from a network failure.
			return resultModel == null ? null : resultModel.getResultCode();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// The dialog is dismissed before the listener runs, so the listener always finds it
		// closed.
		loadingDialog.dismiss();
		if (addCartListener != null) {
			addCartListener.addCartResult(result);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		loadingDialog.show();
	}

	public void setAddCartListener(AddCartListener addCartListener) {
		this.addCartListener = addCartListener;
	}

	public interface AddCartListener {
		public void addCartResult(String resultCode);
	}
}
