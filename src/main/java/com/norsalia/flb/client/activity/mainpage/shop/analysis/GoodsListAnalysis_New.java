/*
 * Parses a goods list reply into GoodsModel_New objects with an XML pull parser, one per goodsinfo
 * element. The text of the thirteen known child tags is copied into the current model as strings,
 * without conversion, and the element's end tag appends the model. A resultcode other than "0" or
 * any parse error returns null. A valid reply with no goods returns an empty list.
 */
package com.norsalia.flb.client.activity.mainpage.shop.analysis;

import android.util.Log;

import com.norsalia.flb.client.activity.mainpage.shop.model.GoodsModel_New;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 商品列表解析
 */
public class GoodsListAnalysis_New {

	private String mXml;

	public GoodsListAnalysis_New(String mXml) {
		this.mXml = mXml;
	}

	public ArrayList<GoodsModel_New> getGoodsModels() {
		ArrayList<GoodsModel_New> result = new ArrayList<GoodsModel_New>();
		// Holds the goods being built; null means the parser is not inside a goodsinfo element.
		GoodsModel_New model = null;
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(new StringReader(mXml));
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG) {
					String tagName = parser.getName();
					if (tagName.equals("resultcode")) {
						// The return here means a failing code gives null even when some goods
						// were already read.
						if (!parser.nextText().equals("0"))
							return null;
					} else if (tagName.equals("goodsinfo")) {
						model = new GoodsModel_New();
					} else if (model != null) {
						// Each nextText moves the parser to that element's end tag, so the loop's
						// next call continues after it.
						if (tagName.equals("goodskey")) model.setGoodsKey(parser.nextText());
						else if (tagName.equals("shopkey")) model.setShopKey(parser.nextText());
						else if (tagName.equals("goodsname")) model.setGoodsName(parser.nextText());
						else if (tagName.equals("goodstype")) model.setGoodsType(parser.nextText());
						else if (tagName.equals("priceold")) model.setPriceOld(parser.nextText());
						else if (tagName.equals("pricelow")) model.setPriceLow(parser.nextText());
						else if (tagName.equals("serveinfo")) model.setServeInfo(parser.nextText());
						else if (tagName.equals("goodspics")) model.setGoodsPics(parser.nextText());
						else if (tagName.equals("isshow")) model.setIsShow(parser.nextText());
						else if (tagName.equals("goodsdetail")) model.setGoodsDetail(parser.nextText());
						else if (tagName.equals("saletitle")) model.setSaleTitle(parser.nextText());
						else if (tagName.equals("goodscount")) model.setGoodsCount(parser.nextText());
						else if (tagName.equals("salenum")) model.setSaleNum(parser.nextText());
					}
				} else if (event == XmlPullParser.END_TAG && parser.getName().equals("goodsinfo")) {
					result.add(model);
					model = null;
				}
				event = parser.next();
			}
		} catch (Exception e) {
			Log.e("GoodsListAnalysis_New", String.valueOf(e.getMessage()));
			// Logs the message, or "null" when there is none, and returns null. Callers therefore
			// cannot tell a parse error from a failing code.
			return null;
		}
		return result;
	}
}
