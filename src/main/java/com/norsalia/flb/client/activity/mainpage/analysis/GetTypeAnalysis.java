/*
 * Reads a shop's goods type list from an XML string with a pull parser. Each typeinfo element
 * becomes a GoodsTypeModel with its typekey and typename, and the model is added to the result
 * when its closing tag is met. A resultcode other than "0", or any exception while parsing,
 * returns null. An empty list means the reply held no types.
 */
package com.norsalia.flb.client.activity.mainpage.analysis;

import android.util.Log;

import com.norsalia.flb.client.activity.mainpage.model.GoodsTypeModel;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 店铺商品分类解析
 */
public class GetTypeAnalysis {

	private String mXml;

	public GetTypeAnalysis(String mXml) {
		this.mXml = mXml;
	}

	public ArrayList<GoodsTypeModel> getTypeModels() {
		ArrayList<GoodsTypeModel> result = new ArrayList<GoodsTypeModel>();
		GoodsTypeModel model = null;
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(new StringReader(mXml));
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG) {
					String tagName = parser.getName();
					if (tagName.equals("resultcode")) {
						// The code is checked where it appears, so types read before a failing
						// resultcode are thrown away with the whole list.
						if (!parser.nextText().equals("0"))
							return null;
					} else if (tagName.equals("typeinfo")) {
						model = new GoodsTypeModel();
					} else if (model != null) {
						if (tagName.equals("typekey")) model.setTypeKey(parser.nextText());
						else if (tagName.equals("typename")) model.setTypename(parser.nextText());
					}
				} else if (event == XmlPullParser.END_TAG && parser.getName().equals("typeinfo")) {
					// model is reset after adding, so a typekey after this element is not written
					// into the finished model.
					result.add(model);
					model = null;
				}
				event = parser.next();
			}
		} catch (Exception e) {
			Log.e("GetTypeAnalysis", String.valueOf(e.getMessage()));
			return null;
		}
		return result;
	}
}
