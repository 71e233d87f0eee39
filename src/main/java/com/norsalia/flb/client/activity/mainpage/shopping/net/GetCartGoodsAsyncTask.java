/*
 * Builds a QUERY_CART XML request with the user token, the shop key and the fromNum/toNum range,
 * sends it in the background and pull-parses the reply into a LinkedHashMap from shop key to that
 * shop's cart lines. Shops keep the order in which each key first appears, and lines within a shop
 * keep reply order. The dialog is shown only when isShowDialog is set but is dismissed in
 * onPostExecute either way. Any exception in the fetch or the parse, or a result code other than
 * "0", reaches the listener as null.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.net;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.norsalia.flb.client.activity.mainpage.shopping.model.ShoppingCartGoodsModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.model.HeadModel;
import com.norsalia.jy.base.common.Common;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Loads the current user's cart goods (of one shop, or of all shops when shopKey is empty),
 * grouped by shop key in the server's order. The listener gets null on failure.
 */
public class GetCartGoodsAsyncTask extends AsyncTask<Void, Void, LinkedHashMap<String, ArrayList<ShoppingCartGoodsModel>>> {

	private Dialog loadingDialog;
	private boolean isShowDialog;
	private int fromNum;
	private int toNum;
	private String shopKey;
	private GetCartGoodsListener getCartGoodsListener;

	public GetCartGoodsAsyncTask(Context context, boolean isShowDialog, int fromNum, int toNum, String shopKey) {
		loadingDialog = Common.LoadingDialog(context);
		this.isShowDialog = isShowDialog;
		this.fromNum = fromNum;
		this.toNum = toNum;
		this.shopKey = shopKey;
	}

	private String getCartRequest() {
		HeadModel headModel = new HeadModel(XFJYUtils.SHOP_CART_MODULAY, XFJYUtils.INTERFACE_QUERY_CART);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("usertoken", CommonApplication.USER_KEY);
		// A null shopKey is sent as the empty string, so both give the same request.
		params.put("shopkey", shopKey == null ? "" : shopKey);
		// fromNum and toNum go out as decimal strings in the two paging slots of createXML; the
		// other requests in this package that take no range pass null there.
		return XmlUtils.createXML(headModel, params, false, true, String.valueOf(fromNum), String.valueOf(toNum));
	}

	@Override
	protected LinkedHashMap<String, ArrayList<ShoppingCartGoodsModel>> doInBackground(Void... params) {
		try {
			return parse(CommonApplication.getInfo(getCartRequest(), 3));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/** The reply: resultcode, then one goodsinfo per cart line. */
	private LinkedHashMap<String, ArrayList<ShoppingCartGoodsModel>> parse(String xml) throws Exception {
		LinkedHashMap<String, ArrayList<ShoppingCartGoodsModel>> map = new LinkedHashMap<String, ArrayList<ShoppingCartGoodsModel>>();
		XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
		parser.setInput(new StringReader(xml));
		// model is the line being filled. It is non-null only between a goodsinfo start tag and
		// its end tag, so child tags outside a goodsinfo are ignored.
		ShoppingCartGoodsModel model = null;
		String resultCode = null;
		int event = parser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			if (event == XmlPullParser.START_TAG) {
				String tag = parser.getName();
				// resultcode may appear anywhere in the reply; if it appears more than once, only
				// its last value counts.
				if (tag.equals("resultcode")) {
					resultCode = parser.nextText();
				} else if (tag.equals("goodsinfo")) {
					model = new ShoppingCartGoodsModel();
				} else if (model != null) {
					// Every child tag inside goodsinfo is read as text, whether known or not. A
					// child that holds nested elements makes nextText throw, and the whole result
					// becomes null.
					String text = parser.nextText();
					if (tag.equals("shopkey")) {
						model.setShopKey(text);
					} else if (tag.equals("shopname")) {
						model.setShopName(text);
					} else if (tag.equals("goodskey")) {
						model.setGoodskey(text);
					} else if (tag.equals("goodsname")) {
						model.setGoodsname(text);
					} else if (tag.equals("goodspic")) {
						model.setGoodspicurl(text);
					} else if (tag.equals("price")) {
						model.setGoodspice(text);
					} else if (tag.equals("oldprice")) {
						model.setOldPrice(text);
					} else if (tag.equals("skukey")) {
						model.setSkuKey(text);
					} else if (tag.equals("skuprice")) {
						model.setSkuPrice(text);
					} else if (tag.equals("num")) {
						model.setNum(text);
					} else if (tag.equals("specification")) {
						model.setSpecification(text);
					}
				}
			} else if (event == XmlPullParser.END_TAG && parser.getName().equals("goodsinfo") && model != null) {
				// Lines are grouped by shop key. For example, lines from shops A, B, A give the
				// keys A then B, with A holding two lines. A line with no shopkey tag is grouped
				// under a null key, which LinkedHashMap allows.
				if (!map.containsKey(model.getShopKey())) {
					map.put(model.getShopKey(), new ArrayList<ShoppingCartGoodsModel>());
				}
				map.get(model.getShopKey()).add(model);
				// Resetting model stops tags between goodsinfo blocks from writing into the line
				// that was just stored.
				model = null;
			}
			event = parser.next();
		}
		// The map is built even when the code is not "0", and then discarded. An empty cart with
		// code "0" yields an empty map, not null.
		return "0".equals(resultCode) ? map : null;
	}

	@Override
	protected void onPostExecute(LinkedHashMap<String, ArrayList<ShoppingCartGoodsModel>> result) {
		super.onPostExecute(result);
		// dismiss runs even when show was skipped; Dialog.dismiss on a dialog that is not showing
		// does nothing.
		loadingDialog.dismiss();
		if (getCartGoodsListener != null) {
			getCartGoodsListener.getCartGoodsResult(result);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (isShowDialog) {
			loadingDialog.show();
		}
	}

	public void setGetCartGoodsListener(GetCartGoodsListener getCartGoodsListener) {
		this.getCartGoodsListener = getCartGoodsListener;
	}

	public interface GetCartGoodsListener {
		public void getCartGoodsResult(LinkedHashMap<String, ArrayList<ShoppingCartGoodsModel>> shoppingCartGoodsModelMap);
	}
}
