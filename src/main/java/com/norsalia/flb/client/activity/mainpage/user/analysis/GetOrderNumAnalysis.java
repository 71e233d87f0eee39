/*
 * Parses an XML reply into one UserOrderNumModel. It copies the text of resultcode and of six
 * per-state count tags wherever they appear in the document. Tags that are absent stay unset, and
 * a parse or read error returns null instead of a partly filled model.
 */
package com.norsalia.flb.client.activity.mainpage.user.analysis;

import com.norsalia.flb.client.activity.mainpage.user.model.UserOrderNumModel;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.StringReader;

/**
 * Reads the order counts by state.
 */
public class GetOrderNumAnalysis {
	private String mXml;

	public GetOrderNumAnalysis(String xml) {
		mXml = xml;
	}

	public UserOrderNumModel getOrderNumInfo() {
		// Created before parsing, so a document with none of the tags still yields a model whose
		// fields are all null.
		UserOrderNumModel model = new UserOrderNumModel();
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(new StringReader(mXml));
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String name = parser.getName();
					// Tags match by name at any depth, and a repeated tag keeps its last value.
					if (name.equals("resultcode")) {
						model.setResultcode(parser.nextText());
					} else if (name.equals("paynum")) {
						model.setPaynum(parser.nextText());
					} else if (name.equals("forordernum")) {
						model.setForordernum(parser.nextText());
					} else if (name.equals("sendnum")) {
						model.setSendnum(parser.nextText());
					} else if (name.equals("receivenum")) {
						model.setReceivenum(parser.nextText());
					} else if (name.equals("appraisenum")) {
						model.setAppraisenum(parser.nextText());
					} else if (name.equals("refundnum")) {
						model.setRefundnum(parser.nextText());
					}
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			// Counts read before the error are discarded along with the model.
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return model;
	}
}
