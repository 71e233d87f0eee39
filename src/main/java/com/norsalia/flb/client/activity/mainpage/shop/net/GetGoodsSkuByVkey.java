/*
 * Background task that fetches the SKU for one goods key and a comma-ended string of chosen value
 * keys, which are passed as execute's two parameters. It reports the SKU to a listener.
 */
package com.norsalia.flb.client.activity.mainpage.shop.net;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.norsalia.flb.client.activity.mainpage.shopping.model.SkuModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;

/**
 * 根据选中的规格值获取sku(库存, 价格, 图片). execute(goodsKey, "v1,v2,").
 * Always reports a model: a failure has resultCode "-1".
 */
public class GetGoodsSkuByVkey extends AsyncTask<String, Void, SkuModel> {

	private GetSkuListener getSkuListener;

	/**
	 * The context is neither used nor kept.
	 */
	public GetGoodsSkuByVkey(Context context) {
	}

	@Override
	protected SkuModel doInBackground(String... params) {
		SkuModel skuModel = null;
		try {
			// Passing fewer than two parameters throws here. The exception is caught and the task
			// ends with the "-1" model.
			String json = CommonApplication.getJson(XFJYUtils.getGoodsSkuUrl(params[0], params[1]));
			skuModel = JSON.parseObject(json, SkuModel.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A failed fetch, a failed parse or a reply without resultCode is replaced with an empty
		// model coded "-1", so the listener never receives null.
		if (skuModel == null || skuModel.getResultCode() == null) {
			skuModel = new SkuModel();
			skuModel.setResultCode("-1");
		}
		return skuModel;
	}

	@Override
	protected void onPostExecute(SkuModel result) {
		super.onPostExecute(result);
		if (getSkuListener != null) {
			getSkuListener.getSkuResult(result);
		}
	}

	public void setGetSkuListener(GetSkuListener getSkuListener) {
		this.getSkuListener = getSkuListener;
	}

	public interface GetSkuListener {
		public void getSkuResult(SkuModel skuModel);
	}
}
