/*
 * Reads a reply the same way as GetShopErrorCodeAnalysis: it walks the whole reply and returns the
 * resultcode text, or null when there is none.
 */
package com.norsalia.flb.client.activity.mainpage.shop.analysis;

import android.util.Log;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Reads the resultcode of a reply (null when it cannot be read).
 */
public class ShopCancelAnalysis {

	private String mXml;

	public ShopCancelAnalysis(String mXml) {
		this.mXml = mXml;
	}

	public String getResultCode() {
		String resultCode = null;
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(new StringReader(mXml));
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG && parser.getName().equals("resultcode")) {
					// A later resultcode overwrites an earlier one.
					resultCode = parser.nextText();
				}
				event = parser.next();
			}
		} catch (Exception e) {
			// Because nothing returns here, any code already read is still returned.
			Log.e("ShopCancelAnalysis", String.valueOf(e.getMessage()));
		}
		return resultCode;
	}
}
