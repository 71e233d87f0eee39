/*
 * Reads one value out of an XML reply: the text of a parametervalue element, unless a resultcode
 * element holding a nonzero number comes first. GetVersionFromNet uses it for the version, address
 * and hint replies alike.
 */
package com.norsalia.flb.client.common.analysis;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class GetVersionAnalysis {
	private String mXml;
	public GetVersionAnalysis(String xml){
		mXml=xml;
	}

	/**
	 * 解析拿到的xml
	 */
	public String getVersionName(){
		XmlPullParserFactory mPullFactory;
		XmlPullParser mPullParser;
		// The empty string is returned when no parametervalue tag appears or parsing fails
		// partway. null is returned only for a nonzero resultcode.
		String versionName="";
		try {// xml格式判断
			mPullFactory = XmlPullParserFactory.newInstance();
			mPullParser = mPullFactory.newPullParser(); // 生成一个XmlPullParser对象
			mPullParser.setInput(new StringReader(mXml));
			int eventType = mPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {// 判断是否是最后一行
				switch (eventType) {
					case XmlPullParser.START_TAG:
						String parserName = mPullParser.getName();
						// 状态码的判断
						if (parserName.equals("resultcode")) {
							// Integer.valueOf throws NumberFormatException on non-numeric text. It
							// is not caught here and reaches the caller.
							int resultCode = Integer.valueOf(mPullParser.nextText());
							// A nonzero code such as 1 returns null at once and discards any
							// parametervalue already read.
							if (resultCode != 0) {
								return null;
							}
						}
						if (parserName.equals("parametervalue")) {
							// If several parametervalue tags appear, the last one read is
							// returned.
							versionName =  String.valueOf(mPullParser.nextText());
						}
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
		return versionName;
	}
}
