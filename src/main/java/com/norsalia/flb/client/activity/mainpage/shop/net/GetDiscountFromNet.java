/*
 * Background task that fetches the list of discount activities and hands it to a listener on the
 * UI thread. doInBackground downloads and parses the JSON. onPostExecute forwards only a non-null
 * result, so the listener hears nothing when the task fails.
 */
package com.norsalia.flb.client.activity.mainpage.shop.net;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norsalia.flb.client.activity.mainpage.shop.model.DiscountModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取优惠活动类型
 */
public class GetDiscountFromNet extends AsyncTask<Void, Void, ArrayList<DiscountModel>> {

	private GetDiscountListener getDiscountListener;

	@Override
	protected ArrayList<DiscountModel> doInBackground(Void... params) {
		try {
			String json = CommonApplication.getJson(XFJYUtils.getDiscountUrl());
			JSONObject object = JSON.parseObject(json);
			List<DiscountModel> list = JSON.parseArray(object.getString("discounts"), DiscountModel.class);
			// A missing "discounts" array gives null. Any exception, including a null parsed
			// object, also returns null through the catch.
			return list == null ? null : new ArrayList<DiscountModel>(list);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(ArrayList<DiscountModel> result) {
		super.onPostExecute(result);
		if (result != null && getDiscountListener != null) {
			getDiscountListener.getTypeResult(result);
		}
	}

	public void setGetDiscountListener(GetDiscountListener getDiscountListener) {
		this.getDiscountListener = getDiscountListener;
	}

	public interface GetDiscountListener {
		public void getTypeResult(ArrayList<DiscountModel> discountModels);
	}
}
