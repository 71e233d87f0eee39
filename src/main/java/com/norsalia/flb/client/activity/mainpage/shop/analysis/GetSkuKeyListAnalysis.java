/*
 * Reads a reply that lists sku values into GoodsVModel objects. Each vinfo element becomes one
 * model, filled from its vkey, vname and isshow children. A resultcode other than "0", or any
 * error while parsing, returns null rather than a partial list.
 */
package com.norsalia.flb.client.activity.mainpage.shop.analysis;

import android.util.Log;

import com.norsalia.flb.client.activity.mainpage.shop.model.GoodsVModel;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * sku属性值解析
 */
public class GetSkuKeyListAnalysis {

	private String mXml;

	public GetSkuKeyListAnalysis(String mXml) {
		this.mXml = mXml;
	}

	public ArrayList<GoodsVModel> GetGoodsScale() {
		ArrayList<GoodsVModel> result = new ArrayList<GoodsVModel>();
		// Null between vinfo elements, so a vkey outside one is ignored.
		GoodsVModel model = null;
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(new StringReader(mXml));
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG) {
					String tagName = parser.getName();
					if (tagName.equals("resultcode")) {
						// Checked in document order, so values parsed before this tag are
						// discarded as well.
						if (!parser.nextText().equals("0"))
							return null;
					} else if (tagName.equals("vinfo")) {
						model = new GoodsVModel();
					} else if (model != null) {
						if (tagName.equals("vkey")) model.setvKey(parser.nextText());
						else if (tagName.equals("vname")) model.setvName(parser.nextText());
						else if (tagName.equals("isshow")) model.setIsshow(parser.nextText());
					}
				} else if (event == XmlPullParser.END_TAG && parser.getName().equals("vinfo")) {
					// Every closed vinfo adds a model, even when none of its children were
					// present; those fields are then left unset.
					result.add(model);
					model = null;
				}
				event = parser.next();
			}
		} catch (Exception e) {
			Log.e("GetSkuKeyListAnalysis", String.valueOf(e.getMessage()));
			return null;
		}
		return result;
	}
}
