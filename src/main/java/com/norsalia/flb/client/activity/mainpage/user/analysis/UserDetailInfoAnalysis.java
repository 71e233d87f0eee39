/*
 * Parses a user-profile XML reply into a UserDetailInfoModel, copying each profile tag's text as
 * it appears. Fields are filled in any order. Only at the end does the resultcode decide whether
 * the model is returned, and an error in the input gives null.
 */
package com.norsalia.flb.client.activity.mainpage.user.analysis;

import com.norsalia.flb.client.activity.mainpage.user.model.UserDetailInfoModel;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 解析用户详细资料
 */
public class UserDetailInfoAnalysis {
	private String mXml;

	public UserDetailInfoAnalysis(String xml) {
		mXml = xml;
	}

	/**
	 * @return 用户资料, a reply without resultcode "0" or one that can't be read gives null
	 */
	public UserDetailInfoModel getUserDetailInfo() {
		if (mXml == null) {
			// Needed because a StringReader cannot be built from null.
			return null;
		}
		UserDetailInfoModel model = new UserDetailInfoModel();
		// Stays false unless a resultcode tag is seen, so a reply without one returns null even
		// when every profile field was read.
		boolean isOk = false;
		try {
			XmlPullParser mPullParser = XmlPullParserFactory.newInstance().newPullParser();
			mPullParser.setInput(new StringReader(mXml));
			int eventType = mPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String parserName = mPullParser.getName();
					if (parserName.equals("resultcode")) {
						// Each resultcode overwrites the flag, so the last one decides: "0"
						// followed by "1" gives null.
						isOk = "0".equals(mPullParser.nextText());
					} else if (parserName.equals("nickname")) {
						model.setNickName(mPullParser.nextText());
					} else if (parserName.equals("headpic")) {
						model.setHeadImgUrl(mPullParser.nextText());
					} else if (parserName.equals("sex")) {
						model.setSex(mPullParser.nextText());
					} else if (parserName.equals("birthday")) {
						model.setBirthday(mPullParser.nextText());
					} else if (parserName.equals("idcard")) {
						model.setIdCard(mPullParser.nextText());
					} else if (parserName.equals("username")) {
						model.setUserName(mPullParser.nextText());
					} else if (parserName.equals("address")) {
						model.setAddress(mPullParser.nextText());
					}
				}
				eventType = mPullParser.next();
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Fields read before the error are dropped, matching the null for a failed result
			// code.
			return null;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return null;
		}
		return isOk ? model : null;
	}
}
