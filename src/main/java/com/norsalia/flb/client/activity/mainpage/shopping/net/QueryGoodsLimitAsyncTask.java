/*
 * Builds a QUERY_GOODS_LIMIT XML request with the user key and one goodskey/num entry per input
 * goods, sends it in the background, and pull-parses one LimitResultModel per info element. The
 * result is accepted only when the code is "0" and the number of info elements equals the number
 * of goods sent, so the list can be matched to the input by index. No dialog is shown, and the
 * listener receives the list or null on the main thread.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.net;

import android.os.AsyncTask;

import com.norsalia.flb.client.activity.mainpage.shopping.model.LimitResultModel;
import com.norsalia.flb.client.activity.mainpage.user.model.GoodsInfoModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.model.HeadModel;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks how many of each goods the current user may still buy, counting the amounts asked for:
 * one LimitResultModel per goods, in order (residue below 0 = over the limit). null on failure.
 */
public class QueryGoodsLimitAsyncTask extends AsyncTask<Void, Void, List<LimitResultModel>> {

	private ArrayList<GoodsInfoModel> goodsInfoModels;
	private CheckLimitListener checkLimitListener;

	public QueryGoodsLimitAsyncTask(ArrayList<GoodsInfoModel> goodsInfoModels) {
		this.goodsInfoModels = goodsInfoModels;
	}

	private String queryLimitRequest() {
		HeadModel headModel = new HeadModel(XFJYUtils.SHOP_CART_MODULAY, XFJYUtils.INTERFACE_QUERY_GOODS_LIMIT);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userkey", CommonApplication.USER_KEY);
		// goodslist is a list of maps; how those nested maps become XML is decided by
		// XmlUtils.createXML.
		List<Object> goods = new ArrayList<Object>();
		for (GoodsInfoModel goodsInfoModel : goodsInfoModels) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("goodskey", goodsInfoModel.getGoodsKey());
			item.put("num", goodsInfoModel.getGoodsNum());
			goods.add(item);
		}
		params.put("goodslist", goods);
		return XmlUtils.createXML(headModel, params, false, true, null, null);
	}

	@Override
	protected List<LimitResultModel> doInBackground(Void... params) {
		try {
			String xml = CommonApplication.getInfo(queryLimitRequest(), 3);
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(new StringReader(xml));
			List<LimitResultModel> result = new ArrayList<LimitResultModel>();
			LimitResultModel model = null;
			String resultCode = null;
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG) {
					String tag = parser.getName();
					if (tag.equals("resultcode")) {
						resultCode = parser.nextText();
					} else if (tag.equals("info")) {
						// Each info is added to the list at its start tag and then filled by later
						// buyCount, limitCount and residue tags. Tags before the first info are
						// ignored because model is still null.
						model = new LimitResultModel();
						result.add(model);
					} else if (model != null && tag.equals("buyCount")) {
						// A non-integer value makes parseInt throw NumberFormatException, which
						// the catch below turns into a null result for the whole query.
						model.setBuyCount(Integer.parseInt(parser.nextText()));
					} else if (model != null && tag.equals("limitCount")) {
						model.setLimitCount(Integer.parseInt(parser.nextText()));
					} else if (model != null && tag.equals("residue")) {
						model.setResidue(Integer.parseInt(parser.nextText()));
					}
				}
				event = parser.next();
			}
			// For example, sending 3 goods and getting code "0" with only 2 info elements gives
			// null, not a short list. A missing resultcode also gives null. An empty input
			// answered with "0" and no info elements gives an empty list.
			return "0".equals(resultCode) && result.size() == goodsInfoModels.size() ? result : null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(List<LimitResultModel> result) {
		super.onPostExecute(result);
		if (checkLimitListener != null) {
			checkLimitListener.checkLimitResult(result);
		}
	}

	public void setCheckLimitListener(CheckLimitListener checkLimitListener) {
		this.checkLimitListener = checkLimitListener;
	}

	public interface CheckLimitListener {
		public void checkLimitResult(List<LimitResultModel> result);
	}
}
