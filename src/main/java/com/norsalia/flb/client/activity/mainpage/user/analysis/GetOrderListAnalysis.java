/*
 * Parses an XML string into a list of UserOrderModel in one pass over the pull-parser events. Each
 * <info> start opens a new model, child tags fill it, and the matching </info> adds it to the
 * list. A parse or read error gives null, while a document with no <info> gives an empty list.
 */
package com.norsalia.flb.client.activity.mainpage.user.analysis;

import com.norsalia.flb.client.activity.mainpage.user.model.UserOrderModel;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

/**
 * Reads the user's orders, one <info> each.
 */
public class GetOrderListAnalysis {
	private String mXml;

	public GetOrderListAnalysis(String xml) {
		mXml = xml;
	}

	public ArrayList<UserOrderModel> getUserOrderList() {
		ArrayList<UserOrderModel> list = new ArrayList<UserOrderModel>();
		// Null outside an <info> element, so order tags before the first <info> or between
		// elements are ignored.
		UserOrderModel model = null;
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(new StringReader(mXml));
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String name = parser.getName();
					if (name.equals("info")) {
						model = new UserOrderModel();
					} else if (model != null && name.equals("ordercode")) {
						// nextText reads the element's text and leaves the parser on its end tag,
						// so the next() below moves past that element.
						model.setOrdercode(parser.nextText());
					} else if (model != null && name.equals("shopname")) {
						model.setShopname(parser.nextText());
					} else if (model != null && name.equals("ordertime")) {
						model.setOrdertime(parser.nextText());
					} else if (model != null && name.equals("totalprice")) {
						model.setTotalprice(parser.nextText());
					} else if (model != null && name.equals("status")) {
						model.setStatus(parser.nextText());
					}
				} else if (eventType == XmlPullParser.END_TAG && parser.getName().equals("info") && model != null) {
					// The model is added on the end tag, so it is stored only after all its child
					// tags have been read.
					list.add(model);
					// Resetting to null keeps stray tags before the next <info> from changing the
					// entry already stored.
					model = null;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			// Null signals failure, which callers must tell apart from an empty list; orders read
			// before the error are discarded.
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return list;
	}
}
