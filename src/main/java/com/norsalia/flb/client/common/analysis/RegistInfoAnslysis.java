/*
 * Turns a registration reply in XML into a UserModel, copying the result code, registration
 * status, account and secret key into it. resultcode and regstatus both write to the same
 * status-code field, so whichever tag comes later in the document decides the stored status.
 */
package com.norsalia.flb.client.common.analysis;

import com.norsalia.flb.client.model.UserModel;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class RegistInfoAnslysis {
	private String mXml;

	public RegistInfoAnslysis(String xml) {
		mXml = xml;
	}

	public UserModel getRegistInfo() {
		XmlPullParserFactory mPullFactory;
		XmlPullParser mPullParser;
		UserModel userModel = new UserModel();
		try {
			mPullFactory = XmlPullParserFactory.newInstance();
			mPullParser = mPullFactory.newPullParser(); // 生成一个XmlPullParser对象
			mPullParser.setInput(new StringReader(mXml));
			int eventType = mPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {// 判断是否是最后一行
				mPullParser.getName();
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						// The parser begins at START_DOCUMENT, so this replaces the model made
						// above with a fresh one before any tag is read.
						userModel = new UserModel();
						break;
					case XmlPullParser.START_TAG:
						String parserName = mPullParser.getName();
						if (parserName.equals("resultcode")) {
							String resultCode = String.valueOf(mPullParser
									.nextText());
							userModel.setStatusCode(resultCode);
						}
						// For example, resultcode 0 followed by regstatus 2 leaves the status code
						// as "2".
						if (parserName.equals("regstatus")) {
							String regstatusCode = String.valueOf(mPullParser
									.nextText());
							userModel.setStatusCode(regstatusCode);
						}
						if (parserName.equals("account")) {
							userModel.setAccountName(mPullParser.nextText());
						}
						if (parserName.equals("secretkey")) {
							userModel.setSecretKey(mPullParser.nextText());
						}
						break;
					default:
						break;
				}
				eventType = mPullParser.next();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return userModel;
	}
}
