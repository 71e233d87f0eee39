/*
 * Parses help-page XML into a list of UserProbleamModel, one per <info> element, each with
 * question and answer text. A model is opened on <info>, filled by the question and answer tags
 * inside it, and appended when </info> closes. Malformed XML or a read error gives null rather
 * than a partial list.
 */
package com.norsalia.flb.client.activity.mainpage.user.analysis;

import com.norsalia.flb.client.activity.mainpage.user.model.UserProbleamModel;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

/**
 * Reads the help questions, one <info> each.
 */
public class UserProbleamHelpAnalysis {
	private String mXml;

	public UserProbleamHelpAnalysis(String xml) {
		mXml = xml;
	}

	public ArrayList<UserProbleamModel> getProbleamHelpInfo() {
		ArrayList<UserProbleamModel> list = new ArrayList<UserProbleamModel>();
		// Null between <info> elements, so question or answer tags outside one are ignored.
		UserProbleamModel model = null;
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(new StringReader(mXml));
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String name = parser.getName();
					if (name.equals("info")) {
						model = new UserProbleamModel();
					} else if (model != null && name.equals("question")) {
						model.setQuestion(parser.nextText());
					} else if (model != null && name.equals("answer")) {
						model.setAnswer(parser.nextText());
					}
				} else if (eventType == XmlPullParser.END_TAG && parser.getName().equals("info") && model != null) {
					// Added only on the closing tag, then reset so stray tags before the next
					// <info> cannot overwrite the stored entry.
					list.add(model);
					model = null;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			// Entries parsed before the error are discarded.
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return list;
	}
}
