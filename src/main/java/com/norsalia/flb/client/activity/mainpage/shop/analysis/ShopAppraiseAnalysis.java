/*
 * Parses a shop comments reply into ShopAppraiseModel objects, where each info element is one
 * comment with its nickname, content, grade, time and head picture. It returns null on a
 * resultcode other than "0" or on any error, and an empty list when the reply has no info
 * elements.
 */
package com.norsalia.flb.client.activity.mainpage.shop.analysis;

import android.util.Log;

import com.norsalia.flb.client.activity.mainpage.shop.model.ShopAppraiseModel;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 商家评论列表解析
 */
public class ShopAppraiseAnalysis {

	private String mXml;

	public ShopAppraiseAnalysis(String mXml) {
		this.mXml = mXml;
	}

	public ArrayList<ShopAppraiseModel> GetAppriseListModels() {
		ArrayList<ShopAppraiseModel> result = new ArrayList<ShopAppraiseModel>();
		// Set by an info start tag and cleared again at its end tag.
		ShopAppraiseModel model = null;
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
					} else if (tagName.equals("info")) {
						model = new ShopAppraiseModel();
					} else if (model != null) {
						// Values are kept as raw text; grade is not turned into a number here.
						if (tagName.equals("nickname")) model.setNickname(parser.nextText());
						else if (tagName.equals("content")) model.setContent(parser.nextText());
						else if (tagName.equals("grade")) model.setGrade(parser.nextText());
						else if (tagName.equals("addtime")) model.setAddtime(parser.nextText());
						else if (tagName.equals("headpic")) model.setHeadpic(parser.nextText());
					}
				} else if (event == XmlPullParser.END_TAG && parser.getName().equals("info")) {
					result.add(model);
					model = null;
				}
				event = parser.next();
			}
		} catch (Exception e) {
			Log.e("ShopAppraiseAnalysis", String.valueOf(e.getMessage()));
			// Any list built so far is discarded.
			return null;
		}
		return result;
	}
}
