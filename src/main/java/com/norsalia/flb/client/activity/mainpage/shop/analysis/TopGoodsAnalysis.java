/*
 * Collects the affurl value of each goodsinfo element in a reply into TopGoodsModel objects and
 * ignores other child tags. It returns null on a resultcode other than "0" or on any read error.
 */
package com.norsalia.flb.client.activity.mainpage.shop.analysis;

import android.util.Log;

import com.norsalia.flb.client.activity.mainpage.shop.model.TopGoodsModel;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 店铺推荐商品图片解析
 */
public class TopGoodsAnalysis {

	private String mXml;

	public TopGoodsAnalysis(String mXml) {
		this.mXml = mXml;
	}

	public ArrayList<TopGoodsModel> getGoodsModels() {
		ArrayList<TopGoodsModel> result = new ArrayList<TopGoodsModel>();
		// Null outside goodsinfo, so an affurl found there is skipped.
		TopGoodsModel model = null;
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(new StringReader(mXml));
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG) {
					String tagName = parser.getName();
					if (tagName.equals("resultcode")) {
						if (!parser.nextText().equals("0"))
							return null;
					} else if (tagName.equals("goodsinfo")) {
						model = new TopGoodsModel();
					} else if (model != null) {
						// A goodsinfo with no affurl still adds a model whose affurl is unset.
						if (tagName.equals("affurl")) model.setAffurl(parser.nextText());
					}
				} else if (event == XmlPullParser.END_TAG && parser.getName().equals("goodsinfo")) {
					result.add(model);
					model = null;
				}
				event = parser.next();
			}
		} catch (Exception e) {
			Log.e("TopGoodsAnalysis", String.valueOf(e.getMessage()));
			return null;
		}
		return result;
	}
}
