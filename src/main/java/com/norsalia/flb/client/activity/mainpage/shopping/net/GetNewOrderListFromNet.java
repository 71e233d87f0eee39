/*
 * Builds a USER_ORDER XML request from the user key, the order type and the paging range, sends it
 * in the background, and takes the list from MyOrderAnalysis.getShopGoodsMap. doInBackground folds
 * every failure into an empty list, so the listener never receives null.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.net;

import android.content.Context;
import android.os.AsyncTask;

import com.norsalia.flb.client.activity.mainpage.shopping.analysis.MyOrderAnalysis;
import com.norsalia.flb.client.activity.mainpage.shopping.model.MyOrderListGoodsModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.model.HeadModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Fetches one page of the user's orders of one type (0 all, 1 unpaid, 2 to send, 3 to receive,
 * 4 to review, 5 refunding, 6 to accept). Always calls back with a list, empty on failure: the
 * callers call size() on it and close their loading views in the callback.
 */
public class GetNewOrderListFromNet extends AsyncTask<Void, Void, ArrayList<MyOrderListGoodsModel>> {

	private GetNewOrderListListener getNewOrderListListener;
	private String userKey;
	private String type;
	private int fromNum;
	private int toNum;

	public GetNewOrderListFromNet(Context context, String userKey, String type, int fromNum, int toNum) {
		this.userKey = userKey;
		this.type = type;
		this.fromNum = fromNum;
		this.toNum = toNum;
	}

	private String getOrderListRequest() {
		HeadModel headModel = new HeadModel(XFJYUtils.COMMENT_MODULAY, XFJYUtils.INTERFACE_USER_ORDER);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userkey", userKey);
		params.put("type", type);
		// Unlike the other requests in this package, this one passes true as the third createXML
		// flag. fromNum and toNum fill the paging slots as strings.
		return XmlUtils.createXML(headModel, params, true, true, String.valueOf(fromNum), String.valueOf(toNum));
	}

	@Override
	protected ArrayList<MyOrderListGoodsModel> doInBackground(Void... params) {
		ArrayList<MyOrderListGoodsModel> list = null;
		try {
			// Any exception, from the fetch or from the analysis, leaves list null.
			list = new MyOrderAnalysis(CommonApplication.getInfo(getOrderListRequest(), 6)).getShopGoodsMap();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A failure and a truly empty page both give an empty list, so callers cannot tell them
		// apart. For example, a failed fetch of page two looks like the end of the orders.
		return list == null ? new ArrayList<MyOrderListGoodsModel>() : list;
	}

	@Override
	protected void onPostExecute(ArrayList<MyOrderListGoodsModel> result) {
		super.onPostExecute(result);
		if (getNewOrderListListener != null) {
			getNewOrderListListener.getNewOrderList(result);
		}
	}

	public void setGetNewOrderListListener(GetNewOrderListListener getNewOrderListListener) {
		this.getNewOrderListListener = getNewOrderListListener;
	}

	public interface GetNewOrderListListener {
		void getNewOrderList(ArrayList<MyOrderListGoodsModel> list);
	}
}
