/*
 * Loads one page of the home shop list through an XML request. The constructor creates a loading
 * dialog when asked; onPreExecute shows it, doInBackground builds the request, posts it through
 * getInfo and parses the reply with MainShopListAnalysis, and onPostExecute dismisses the dialog
 * before calling the listener.
 */
package com.norsalia.flb.client.activity.mainpage.net;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.norsalia.flb.client.activity.mainpage.analysis.MainShopListAnalysis;
import com.norsalia.flb.client.activity.mainpage.model.MainShopModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.model.HeadModel;
import com.norsalia.jy.base.common.Common;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads one page (1-based inclusive rows) of the home shop list, nearest first when a location is
 * known. The listener gets null on failure.
 */
public class GetMainPageShopsyncTask extends AsyncTask<Void, Void, ArrayList<MainShopModel>> {

	private Dialog loadingDialog;
	private boolean isShowLoading;
	/**
	 * The row range is sent as text; for pages of 10, the first call uses 1 and 10, the next 11
	 * and 20.
	 */
	private int fromNum;
	private int toNum;
	private QueryRecommendShopListener queryRecommendShopListener;

	public GetMainPageShopsyncTask(Context context, boolean isShowLoading, int fromNum, int toNum) {
		this.isShowLoading = isShowLoading;
		this.fromNum = fromNum;
		this.toNum = toNum;
		// The dialog exists only when isShowLoading is true, and every later use checks the same
		// flag, so a null dialog is never touched.
		if (isShowLoading) {
			loadingDialog = Common.LoadingDialog(context);
		}
	}

	private String getShopListRequest() {
		HeadModel headModel = new HeadModel(XFJYUtils.INTERFACE_MAIN_SHOP_MODULAY, XFJYUtils.INTERFACE_MAIN_SHOP_LIST);
		// Left empty: the request carries only the head, the two flags and the row range.
		Map<String, Object> params = new HashMap<String, Object>();
		// The location, when known, goes in the request's location element.
		return XmlUtils.createXML(headModel, params, true, true, String.valueOf(fromNum), String.valueOf(toNum));
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (isShowLoading) {
			loadingDialog.show();
		}
	}

	@Override
	protected ArrayList<MainShopModel> doInBackground(Void... params) {
		ArrayList<MainShopModel> shopModels = null;
		try {
			// Only IOException is caught, so shopModels stays null after a network error and the
			// listener receives that null.
			String result = CommonApplication.getInfo(getShopListRequest(), 2);
			shopModels = new MainShopListAnalysis(result).getShopModels();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return shopModels;
	}

	@Override
	protected void onPostExecute(ArrayList<MainShopModel> result) {
		super.onPostExecute(result);
		// The dialog is dismissed first, on success and failure alike, so it never stays up
		// whatever the listener does.
		if (isShowLoading) {
			loadingDialog.dismiss();
		}
		if (queryRecommendShopListener != null) {
			queryRecommendShopListener.recommendShopResult(result);
		}
	}

	public void setQueryRecommendShopListener(QueryRecommendShopListener queryRecommendShopListener) {
		this.queryRecommendShopListener = queryRecommendShopListener;
	}

	public interface QueryRecommendShopListener {
		void recommendShopResult(ArrayList<MainShopModel> mainShopModels);
	}
}
