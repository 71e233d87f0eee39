/*
 * Turns a goods list reply in XML into goods models with a pull parser. Each goodsinfo element
 * opens a model, its known child tags fill it, and its end tag adds it to the result. A resultcode
 * other than "0", or any error while reading, gives null instead of a list.
 */
package com.norsalia.flb.client.activity.mainpage.shop.analysis;

import android.util.Log;

import com.norsalia.flb.client.activity.mainpage.shop.model.AllGoodsModel;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 店铺全部商品解析
 */
public class AllGoodsListAnalysis {

	private String mXml;

	public AllGoodsListAnalysis(String mXml) {
		this.mXml = mXml;
	}

	public ArrayList<AllGoodsModel> getGoodsModels() {
		ArrayList<AllGoodsModel> result = new ArrayList<AllGoodsModel>();
		// Null outside a goodsinfo element, so field tags found there are ignored.
		AllGoodsModel model = null;
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(new StringReader(mXml));
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG) {
					String tagName = parser.getName();
					if (tagName.equals("resultcode")) {
						// The check runs wherever resultcode appears, so goods read before it are
						// dropped on failure. A reply with no resultcode at all is accepted.
						if (!parser.nextText().equals("0"))
							return null;
					} else if (tagName.equals("goodsinfo")) {
						model = new AllGoodsModel();
					} else if (model != null) {
						// Child tags with other names are skipped without reading their text.
						if (tagName.equals("goodskey")) model.setGoodskey(parser.nextText());
						else if (tagName.equals("shopkey")) model.setShopkey(parser.nextText());
						else if (tagName.equals("goodsname")) model.setGoodsname(parser.nextText());
						else if (tagName.equals("goodspics")) model.setGoodspics(parser.nextText());
						else if (tagName.equals("pricelow")) model.setPricelow(parser.nextText());
						else if (tagName.equals("priceold")) model.setPriceold(parser.nextText());
						else if (tagName.equals("salenum")) model.setSalenum(parser.nextText());
					}
				} else if (event == XmlPullParser.END_TAG && parser.getName().equals("goodsinfo")) {
					result.add(model);
					model = null;
				}
				event = parser.next();
			}
		} catch (Exception e) {
			Log.e("AllGoodsListAnalysis", String.valueOf(e.getMessage()));
			return null;
		}
		return result;
	}
}
