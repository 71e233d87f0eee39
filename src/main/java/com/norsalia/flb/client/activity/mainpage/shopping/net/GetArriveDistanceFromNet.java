/*
 * Builds the query URL from the goods keys and coordinates, fetches the JSON with
 * CommonApplication.getJson in the background and maps it onto ArriveModel with fastjson. No
 * dialog is shown, and the listener is called on the main thread with the model or null.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.net;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.norsalia.flb.client.activity.mainpage.shopping.model.ArriveModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;

/**
 * Asks whether the goods (comma-separated keys) can be delivered to a point, and when; the
 * listener gets null on failure.
 */
public class GetArriveDistanceFromNet extends AsyncTask<Void, Void, ArriveModel> {

	private String goodsKeys;
	private String longitude;
	private String latitude;
	private GetArriveDistanceListener getArriveDistanceListener;

	public GetArriveDistanceFromNet(String goodsKeys, String longitude, String latitude) {
		this.goodsKeys = goodsKeys;
		this.longitude = longitude;
		this.latitude = latitude;
	}

	@Override
	protected ArriveModel doInBackground(Void... params) {
		try {
			String result = CommonApplication.getJson(XFJYUtils.getArriveDistanceUrl(goodsKeys, longitude, latitude));
			ArriveModel arriveModel = JSON.parseObject(result, ArriveModel.class);
			// A reply is accepted only when the model, its order arrival time and its per-goods
			// list are all non-null. A missing field gives null, as does any exception from the
			// fetch or the parse, so a listener given a model need not null-check those two
			// fields.
			if (arriveModel != null && arriveModel.getOrder_arrive_time() != null && arriveModel.getGoodsArriveModels() != null) {
				return arriveModel;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(ArriveModel result) {
		super.onPostExecute(result);
		if (getArriveDistanceListener != null) {
			getArriveDistanceListener.getDistanceResult(result);
		}
	}

	public void setGetArriveDistanceListener(GetArriveDistanceListener getArriveDistanceListener) {
		this.getArriveDistanceListener = getArriveDistanceListener;
	}

	public interface GetArriveDistanceListener {
		public void getDistanceResult(ArriveModel arriveModel);
	}
}
