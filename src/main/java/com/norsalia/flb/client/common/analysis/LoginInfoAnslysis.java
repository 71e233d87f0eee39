/*
 * Turns a login reply in XML into a UserModel. It walks every start tag and copies the text of
 * each recognised tag into the matching setter: result code and description, account, secret key
 * and type, user key and shop key. Unknown tags are skipped. The result code is only stored, not
 * checked, so callers must inspect it on the returned model.
 */
package com.norsalia.flb.client.common.analysis;

import com.norsalia.flb.client.model.UserModel;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class LoginInfoAnslysis {
	private String mXml;

	public LoginInfoAnslysis(String xml) {
		mXml = xml;
	}

	public UserModel getLoginInfo() {
		XmlPullParserFactory mPullFactory;
		XmlPullParser mPullParser;
		// Created before parsing, so a parse failure still returns a model holding whatever fields
		// were read before the error.
		UserModel userModel = new UserModel();
		try {
			mPullFactory = XmlPullParserFactory.newInstance();
			mPullParser = mPullFactory.newPullParser(); // 生成一个XmlPullParser对象
			mPullParser.setInput(new StringReader(mXml));
			int eventType = mPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {// 判断是否是最后一行
				switch (eventType) {
					case XmlPullParser.START_TAG:
						// Each tag name is tested by a separate if. nextText moves the parser to
						// the element's end tag, so next() below continues after that element. A
						// repeated tag overwrites the earlier value.
						String parserName = mPullParser.getName();
						if (parserName.equals("resultcode")) {
							userModel.setResultCode(String.valueOf(mPullParser.nextText()));
						}
						if (parserName.equals("resultdesc")) {
							userModel.setResuleDesc(String.valueOf(mPullParser.nextText()));
						}
						if (parserName.equals("account")) {
							userModel.setAccountName(mPullParser.nextText());
						}
						if (parserName.equals("secretkey")) {
							userModel.setSecretKey(mPullParser.nextText());
						}
						if (parserName.equals("secrettype")) {
							userModel.setSecretType(mPullParser.nextText());
						}
						if (parserName.equals("userkey")) {
							userModel.setUserKey(mPullParser.nextText());
						}
						if (parserName.equals("shopkey")) {
							userModel.setShopkey(mPullParser.nextText());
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
