/*
 * Pulls picurl and dataurl into a WelcomePageModel and remembers the resultcode. The whole reply
 * is read before deciding, so the three tags may come in any order. The model is returned only
 * when the code is "0", and a parse or read error gives null.
 */
package com.norsalia.flb.client.activity.mainpage.analysis;

import com.norsalia.flb.client.activity.mainpage.model.WelcomePageModel;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Parses the welcome picture reply: resultcode, picurl, dataurl.
 */
public class WelcomePicAnalysis {
	private String mXml;

	public WelcomePicAnalysis(String xml) {
		mXml = xml;
	}

	/** The picture, or null when the reply is not "0" or can't be read. */
	public WelcomePageModel getWelcomePage() {
		WelcomePageModel welcomePageModel = new WelcomePageModel();
		// Stays null when no resultcode tag appears, and the final check then returns null.
		String resultCode = null;
		try {
			XmlPullParser mPullParser = XmlPullParserFactory.newInstance().newPullParser();
			mPullParser.setInput(new StringReader(mXml));
			int eventType = mPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String parserName = mPullParser.getName();
					if (parserName.equals("resultcode")) {
						resultCode = mPullParser.nextText();
					} else if (parserName.equals("picurl")) {
						// A repeated tag overwrites the earlier value, so the last one wins.
						welcomePageModel.setPicUrl(mPullParser.nextText());
					} else if (parserName.equals("dataurl")) {
						welcomePageModel.setDataUrl(mPullParser.nextText());
					}
				}
				eventType = mPullParser.next();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return null;
		}
		// "0".equals compares safely when resultCode is still null.
		return "0".equals(resultCode) ? welcomePageModel : null;
	}
}
