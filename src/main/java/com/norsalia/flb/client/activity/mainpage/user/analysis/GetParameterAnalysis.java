/*
 * Parses an XML reply into one ParameterModel holding resultcode, parameterkey and parametervalue,
 * read in a single pass over the pull-parser events. Missing tags leave their fields null;
 * malformed XML or a read error returns null.
 */
package com.norsalia.flb.client.activity.mainpage.user.analysis;

import com.norsalia.flb.client.activity.mainpage.user.model.ParameterModel;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.StringReader;

/**
 * Reads one server parameter.
 */
public class GetParameterAnalysis {
	private String mXml;

	public GetParameterAnalysis(String xml) {
		mXml = xml;
	}

	public ParameterModel getParameterModel() {
		ParameterModel model = new ParameterModel();
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(new StringReader(mXml));
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String name = parser.getName();
					// Matching ignores nesting, so a later tag with the same name overwrites an
					// earlier value.
					if (name.equals("resultcode")) {
						model.setResultcode(parser.nextText());
					} else if (name.equals("parameterkey")) {
						model.setParameterkey(parser.nextText());
					} else if (name.equals("parametervalue")) {
						model.setParametervalue(parser.nextText());
					}
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			// Any values read before the failure are discarded.
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return model;
	}
}
