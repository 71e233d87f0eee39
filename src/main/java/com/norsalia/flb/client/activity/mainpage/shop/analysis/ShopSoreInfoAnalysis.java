/*
 * Reads a shop's score reply into a single ShopCommentScoreModel holding the describematch,
 * serviceattitude, deliveryspeed and appraisenum texts. It returns null on a resultcode other than
 * "0" or on any read error.
 */
package com.norsalia.flb.client.activity.mainpage.shop.analysis;

import android.util.Log;

import com.norsalia.flb.client.activity.mainpage.shop.model.ShopCommentScoreModel;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 店铺评分解析
 */
public class ShopSoreInfoAnalysis {

	private String mXml;

	public ShopSoreInfoAnalysis(String mXml) {
		this.mXml = mXml;
	}

	public ShopCommentScoreModel getShopScoreModel() {
		ShopCommentScoreModel result = new ShopCommentScoreModel();
		// model and result are the same object, and model is never null. Matching tags anywhere in
		// the reply fill it, and a repeated tag overwrites the earlier value.
		ShopCommentScoreModel model = result;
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
					} else if (model != null) {
						if (tagName.equals("describematch")) model.setDescribematch(parser.nextText());
						else if (tagName.equals("serviceattitude")) model.setServiceattitude(parser.nextText());
						else if (tagName.equals("deliveryspeed")) model.setDeliveryspeed(parser.nextText());
						else if (tagName.equals("appraisenum")) model.setAppraisenum(parser.nextText());
					}
				}
				event = parser.next();
			}
		} catch (Exception e) {
			Log.e("ShopSoreInfoAnalysis", String.valueOf(e.getMessage()));
			return null;
		}
		// A reply with none of the four tags still returns a model with every field unset.
		return result;
	}
}
