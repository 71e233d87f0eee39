/*
 * Parses a password-change reply into a UserPasswordModel, copying resultcode and resultdesc in a
 * single pass over the pull-parser events. The model is created before parsing and returned on
 * every path, so a malformed reply gives the fields read before the error, or nulls.
 */
package com.norsalia.flb.client.activity.mainpage.user.analysis;

import com.norsalia.flb.client.activity.mainpage.user.model.UserPasswordModel;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.StringReader;

/**
 * Reads the reply to a password change (resultcode, resultdesc); never null.
 */
public class UserChangePassAnalysis {
	private String mXml;

	public UserChangePassAnalysis(String xml) {
		mXml = xml;
	}

	public UserPasswordModel getNewPassword() {
		// Created first so the catch branches can hand back the same object.
		UserPasswordModel model = new UserPasswordModel();
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(new StringReader(mXml));
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String name = parser.getName();
					// If the reply repeats a tag, the last value is kept.
					if (name.equals("resultcode")) {
						model.setResultCode(parser.nextText());
					} else if (name.equals("resultdesc")) {
						model.setResuleDesc(parser.nextText());
					}
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			// Same result as the normal return; the catch only adds logging.
			return model;
		} catch (IOException e) {
			e.printStackTrace();
			return model;
		}
		return model;
	}
}
