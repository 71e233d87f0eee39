/*
 * Background task that loads one goods item's detail as a GoodsModel2 while a loading dialog is
 * shown. onPreExecute shows the dialog, doInBackground fetches and parses the JSON, and
 * onPostExecute closes the dialog. It then calls any set listener, passing null when the fetch or
 * parse failed.
 */
package com.norsalia.flb.client.activity.mainpage.shop.net;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.norsalia.flb.client.activity.mainpage.shop.model.GoodsModel2;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.jy.base.common.Common;

/**
 * 获取商品详情
 */
public class GetGoodsDetailAsyncTask extends AsyncTask<Void, Void, GoodsModel2> {

	private getGoodsDetailListener getGoodsDetailListener;
	private Dialog loadingDialog;
	private String goodsKey;
	private Activity activity;

	public GetGoodsDetailAsyncTask(Context context, String goodsKey) {
		this.loadingDialog = Common.LoadingDialog(context);
		this.goodsKey = goodsKey;
		// The context must be an Activity, or this cast throws ClassCastException. The activity is
		// kept so both callbacks can skip the dialog once it is finishing.
		activity = (Activity) context;
	}

	@Override
	protected GoodsModel2 doInBackground(Void... arg0) {
		GoodsModel2 goodsModel = null;
		try {
			String json = CommonApplication.getJson(XFJYUtils.getGoodsDetailUrl(goodsKey));
			goodsModel = JSON.parseObject(json, GoodsModel2.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return goodsModel;
	}

	@Override
	protected void onPostExecute(GoodsModel2 result) {
		super.onPostExecute(result);
		// Dismisses only a showing dialog on a live screen, so the dialog's window is not touched
		// after the activity has begun to finish.
		if (!activity.isFinishing() && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if (getGoodsDetailListener != null) {
			getGoodsDetailListener.getGoodsDetailResult(result);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (!activity.isFinishing() && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	public void setGetGoodsDetailListener(getGoodsDetailListener getGoodsDetailListener) {
		this.getGoodsDetailListener = getGoodsDetailListener;
	}

	public interface getGoodsDetailListener {
		public void getGoodsDetailResult(GoodsModel2 goodsModel);
	}
}
