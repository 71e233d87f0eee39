/*
 * Parses an XML reply into a ResultModel carrying resultcode and resultdesc. It never returns
 * null: a null input or a parse failure still yields the model, holding whatever was read before
 * the error.
 */
package com.norsalia.flb.client.activity.mainpage.user.analysis;

import com.norsalia.flb.client.activity.mainpage.model.ResultModel;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 解析操作结果码
 */
public class GetResultCodeAnalysis {
	private String mXml;

	public GetResultCodeAnalysis(String xml) {
		mXml = xml;
	}

	/**
	 * @return never null; a reply without resultcode gives "" as the code
	 */
	public ResultModel getResultCode() {
		ResultModel resultModel = new ResultModel();
		// Set before the null check and before parsing, so the early return and a failed parse
		// also carry "" rather than null.
		resultModel.setResultCode("");
		// Checked here because a StringReader cannot be built from null.
		if (mXml == null) {
			return resultModel;
		}
		try {
			XmlPullParser mPullParser = XmlPullParserFactory.newInstance().newPullParser();
			mPullParser.setInput(new StringReader(mXml));
			int eventType = mPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String parserName = mPullParser.getName();
					if (parserName.equals("resultcode")) {
						resultModel.setResultCode(mPullParser.nextText());
					} else if (parserName.equals("resultdesc")) {
						// The setter name is used as it stands on ResultModel.
						resultModel.setResuleDesc(mPullParser.nextText());
					}
				}
				eventType = mPullParser.next();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return resultModel;
	}
}
