/*
 * Fetches a list of recommended goods for a goods type, goods key, user, count and type, and
 * delivers it to a listener. The five request values are fixed in the constructor. Each call to
 * startGetGoods runs a new inner AsyncTask, so calling it again refetches with the same values. A
 * failure and a non-zero result code both reach the listener as null.
 */
package com.norsalia.flb.client.activity.mainpage.shop.net;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norsalia.flb.client.activity.mainpage.shop.model.LikeGoodsModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 猜你喜欢的商品
 */
public class GetLikeGoodsFromNet {

	private GetLikeGoodsResult getLikeGoodsResult;
	private String goodsType, goodsKey, userKey, num, type;

	public GetLikeGoodsFromNet(String goodsType, String goodsKey, String userKey, String num, String type) {
		this.goodsType = goodsType;
		this.goodsKey = goodsKey;
		this.userKey = userKey;
		this.num = num;
		this.type = type;
	}

	public void startGetGoods() {
		new GetLikeGoodsTask().execute((Void) null);
	}

	private class GetLikeGoodsTask extends AsyncTask<Void, Void, ArrayList<LikeGoodsModel>> {

		@Override
		protected ArrayList<LikeGoodsModel> doInBackground(Void... params) {
			try {
				String json = CommonApplication.getJson(XFJYUtils.getLikeGoodsUrl(goodsType, goodsKey, userKey, num, type));
				JSONObject object = JSON.parseObject(json);
				// A null parsed object throws NullPointerException here, which the catch turns
				// into null. Any resultcode other than "0" also returns null.
				if (!"0".equals(object.getString("resultcode"))) {
					return null;
				}
				List<LikeGoodsModel> list = JSON.parseArray(object.getString("goodslist"), LikeGoodsModel.class);
				return list == null ? null : new ArrayList<LikeGoodsModel>(list);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(ArrayList<LikeGoodsModel> result) {
			// Null is forwarded as well, so the listener must handle a missing list.
			if (getLikeGoodsResult != null) {
				getLikeGoodsResult.getLikeGoodsResult(result);
			}
		}
	}

	public void setGetLikeGoodsResult(GetLikeGoodsResult getLikeGoodsResult) {
		this.getLikeGoodsResult = getLikeGoodsResult;
	}

	public interface GetLikeGoodsResult {
		public void getLikeGoodsResult(ArrayList<LikeGoodsModel> goodsModels);
	}
}
