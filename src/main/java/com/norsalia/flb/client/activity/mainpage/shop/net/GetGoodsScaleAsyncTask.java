/*
 * Background task that loads a goods item's specification groups and their values, built by hand
 * with org.json into ScaleModel and GoodsVModel lists. checkedVkeys, the values already chosen, is
 * sent in the request URL so the reply's isshow can mark which other values remain selectable. The
 * loading dialog exists only when showDialog is true; it is shown before the fetch and dismissed
 * after it. The listener receives the goods key with the list, or with null on failure.
 */
package com.norsalia.flb.client.activity.mainpage.shop.net;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.norsalia.flb.client.activity.mainpage.shop.model.GoodsVModel;
import com.norsalia.flb.client.activity.mainpage.shop.model.ScaleModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.jy.base.common.Common;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 获取商品规格(checkedVkeys: 已选规格值 "v1,v2,", 用于判断其余规格值是否可选)
 */
public class GetGoodsScaleAsyncTask extends AsyncTask<Void, Void, ArrayList<ScaleModel>> {

	private GetScaleListener getScaleListener;
	private Dialog loadingDialog;
	private String goodsKey;
	private String checkedVkeys;
	private boolean showDialog;

	public GetGoodsScaleAsyncTask(Context context, String goodsKey, String checkedVkeys, boolean showDialog) {
		this.goodsKey = goodsKey;
		this.checkedVkeys = checkedVkeys;
		this.showDialog = showDialog;
		if (showDialog) {
			loadingDialog = Common.LoadingDialog(context);
		}
	}

	@Override
	protected ArrayList<ScaleModel> doInBackground(Void... arg0) {
		ArrayList<ScaleModel> scaleModels = null;
		try {
			String json = CommonApplication.getJson(XFJYUtils.getGoodsScaleUrl(goodsKey, checkedVkeys));
			JSONObject object = new JSONObject(json);
			// Any resultcode other than "0" ends the task with null rather than an empty list.
			// This includes a missing code, which optString reads as "".
			if (!"0".equals(object.optString("resultcode"))) {
				return null;
			}
			scaleModels = new ArrayList<ScaleModel>();
			JSONArray scales = object.getJSONArray("scales");
			for (int i = 0; i < scales.length(); i++) {
				JSONObject scale = scales.getJSONObject(i);
				ScaleModel scaleModel = new ScaleModel();
				scaleModel.setPkey(scale.optString("pkey"));
				scaleModel.setPname(scale.optString("pname"));
				// Without orderflag, the group's index in the array is used, so the first group
				// gets "0" and the second "1".
				scaleModel.setOrderFlag(scale.optString("orderflag", String.valueOf(i)));
				ArrayList<GoodsVModel> vModels = new ArrayList<GoodsVModel>();
				// getJSONArray throws if a group has no values array. The catch below then
				// discards the whole list, not just that group.
				JSONArray values = scale.getJSONArray("values");
				for (int j = 0; j < values.length(); j++) {
					JSONObject value = values.getJSONObject(j);
					GoodsVModel vModel = new GoodsVModel();
					vModel.setvKey(value.optString("vkey"));
					vModel.setvName(value.optString("vname"));
					vModel.setIsshow(value.optString("isshow"));
					vModels.add(vModel);
				}
				scaleModel.setGoodsVModels(vModels);
				scaleModels.add(scaleModel);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Drops a partly built list, so the listener sees null and never a truncated result.
			scaleModels = null;
		}
		return scaleModels;
	}

	@Override
	protected void onPostExecute(ArrayList<ScaleModel> result) {
		super.onPostExecute(result);
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if (getScaleListener != null) {
			getScaleListener.getScaleResult(goodsKey, result);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (showDialog && loadingDialog != null) {
			loadingDialog.show();
		}
	}

	public void setGetScaleListener(GetScaleListener getScaleListener) {
		this.getScaleListener = getScaleListener;
	}

	public interface GetScaleListener {
		public void getScaleResult(String goodsKey, ArrayList<ScaleModel> scaleModels);
	}
}
