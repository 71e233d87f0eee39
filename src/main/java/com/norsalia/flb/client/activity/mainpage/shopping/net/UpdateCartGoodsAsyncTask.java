/*
 * Sends one cart change to the server as an XML request while a loading dialog is on screen. The
 * constructor builds the dialog, onPreExecute shows it, and doInBackground builds and posts the
 * request and parses the reply. onPostExecute then dismisses the dialog and passes the ResultModel
 * to the listener. The task therefore has to be created and executed with a live context on the
 * main thread.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.net;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.norsalia.flb.client.activity.mainpage.model.ResultModel;
import com.norsalia.flb.client.activity.mainpage.shopping.model.ShoppingCartGoodsModel;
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
 * Sets the count of one cart line, or deletes the line when the count is 0; the listener gets
 * the ResultModel, or null on a network failure.
 */
public class UpdateCartGoodsAsyncTask extends AsyncTask<Void, Void, ResultModel> {

	private Dialog loadingDialog;
	private ShoppingCartGoodsModel goods;
	private int num;
	private UpdateCartListener updateCartListener;

	public UpdateCartGoodsAsyncTask(Context context, ShoppingCartGoodsModel goods, int num) {
		loadingDialog = Common.LoadingDialog(context);
		this.goods = goods;
		this.num = num;
	}

	private String getRequest() {
		// The count picks the interface. With num 2 it calls INTERFACE_UPDATE_CART; with num 0, or
		// any value below 1, it calls INTERFACE_DELETE_CART. num is still sent in both cases.
		HeadModel headModel = new HeadModel(XFJYUtils.SHOP_CART_MODULAY,
				num > 0 ? XFJYUtils.INTERFACE_UPDATE_CART : XFJYUtils.INTERFACE_DELETE_CART);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("usertoken", CommonApplication.USER_KEY);
		params.put("goodskey", goods.getGoodskey());
		params.put("skukey", goods.getSkuKey());
		params.put("num", num);
		return XmlUtils.createXML(headModel, params, false, true, null, null);
	}

	@Override
	protected ResultModel doInBackground(Void... params) {
		try {
			// Only an IOException is caught here and turned into a null result.
			return new GetResultCodeAnalysis(CommonApplication.getInfo(getRequest(), 3)).getResultCode();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(ResultModel result) {
		super.onPostExecute(result);
		// The dialog is closed on every outcome, null included, before the listener is told.
		loadingDialog.dismiss();
		if (updateCartListener != null) {
			updateCartListener.updateCartResult(result);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		loadingDialog.show();
	}

	public void setUpdateCartListener(UpdateCartListener updateCartListener) {
		this.updateCartListener = updateCartListener;
	}

	public interface UpdateCartListener {
		public void updateCartResult(ResultModel resultModel);
	}
}
