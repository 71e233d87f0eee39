/*
 * Pull-parses the refund reply once and copies the text of the resultcode and resultdesc elements,
 * wherever they are nested, into a ResultModel; every other element is stepped over.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.analysis;

import com.norsalia.flb.client.activity.mainpage.model.ResultModel;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;

/**
 * Reads the result of a refund action: resultcode ("000000" done, "9000xx" refused) and resultdesc.
 */
public class GetReturnMoneyResultAnalysis {

	private String xml;

	public GetReturnMoneyResultAnalysis(String xml) {
		this.xml = xml;
	}

	/** The result, or null when the reply is unreadable. */
	public ResultModel getResultCode() {
		// Fields stay null when the reply lacks those elements, so callers get a model with a null
		// code rather than null.
		ResultModel resultModel = new ResultModel();
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(new StringReader(xml));
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG) {
					if (parser.getName().equals("resultcode")) {
						// If the element occurs more than once, the later text wins.
						resultModel.setResultCode(parser.nextText());
					} else if (parser.getName().equals("resultdesc")) {
						resultModel.setResuleDesc(parser.nextText());
					}
				}
				event = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a null xml string reaching the reader, ends in null.
			return null;
		}
		return resultModel;
	}
}
