/*
 * Pulls the text of the first status element out of an XML reply and returns as soon as it is
 * found. The parser is rebuilt on every call, and null comes back when no status tag exists or the
 * XML cannot be read.
 */
package com.norsalia.flb.client.main.wxapi.pay.analysis;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class GetPayStatusAnalysis {
	private String mXml;

	public GetPayStatusAnalysis(String xml) {
		mXml = xml;
	}

	public String getResultCode() {
		try {
			XmlPullParserFactory mPullFactory = XmlPullParserFactory
					.newInstance();
			XmlPullParser mPullParser = mPullFactory.newPullParser();
			mPullParser.setInput(new StringReader(mXml));
			int eventType = mPullParser.getEventType();
			// Tags are matched by name at any depth, not only under a given parent.
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String parserName = mPullParser.getName();
					if (parserName.equals("status")) {
						return String.valueOf(mPullParser.nextText());
					}
					break;
				}
				eventType = mPullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
