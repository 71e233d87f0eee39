/*
 * Turns a payment reply in XML into a PayModel by walking the document once with a pull parser.
 * Each start tag is matched by name: resultcode creates the model, and later known tags copy their
 * text into it through the setters on PayModel and its ResultModel parent. The model is returned
 * when the end of the document is reached, or as it stands when a parse or read error stops the
 * walk, so callers get null when no resultcode was seen.
 */
package com.norsalia.flb.client.main.wxapi.pay.analysis;

import com.norsalia.flb.client.main.wxapi.pay.model.PayModel;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class GetPayModelAnalysis {
	private String xml;

	public GetPayModelAnalysis(String xml) {
		this.xml = xml;
	}

	public PayModel getPayModel() {
		PayModel payModel = null;
		try {
			XmlPullParserFactory mPullFactory = XmlPullParserFactory
					.newInstance();
			XmlPullParser mPullParser = mPullFactory.newPullParser();
			mPullParser.setInput(new StringReader(xml));
			int eventType = mPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String parserName = mPullParser.getName();
					if (parserName.equals("resultcode")) {
						// Every resultcode tag starts a fresh model, so a second one would drop
						// the fields gathered before it.
						payModel = new PayModel();
						String resultCode = String.valueOf(mPullParser
								.nextText());
						payModel.setResultcode(resultCode);
					} else if (payModel == null) {
						// Fields before resultcode have no model to fill and are skipped.
					} else if (parserName.equals("resultdesc")) {
						String resultdesc = String.valueOf(mPullParser
								.nextText());
						payModel.setResultdesc(resultdesc);
					} else if (parserName.equals("totalmoney")) {
						// These branches step to the event right after the start tag and take its
						// text, so a value is read only when text directly follows the tag; the
						// loop's next() then moves past it.
						mPullParser.next();
						payModel.setTotalmoney(mPullParser.getText());
					} else if (parserName.equals("serialnumber")) {
						mPullParser.next();
						payModel.setSerialnumber(mPullParser.getText());
					} else if (parserName.equals("payordercode")) {
						mPullParser.next();
						payModel.setPayordercode(mPullParser.getText());
					} else if (parserName.equals("sendtime")) {
						mPullParser.next();
						payModel.setSendtime(mPullParser.getText());
					} else if (parserName.equals("wechatnoncestr")) {
						mPullParser.next();
						payModel.setWechatnoncestr(mPullParser.getText());
					} else if (parserName.equals("wechatsign")) {
						mPullParser.next();
						payModel.setWechatsign(mPullParser.getText());
					} else if (parserName.equals("wechattimestamp")) {
						mPullParser.next();
						payModel.setWechattimestamp(mPullParser.getText());
					} else if (parserName.equals("tip")) {
						mPullParser.next();
						payModel.setTip(mPullParser.getText());
					}else if (parserName.equals("goodsname")) {
						mPullParser.next();
						payModel.setGoodsname(mPullParser.getText());
					}
					break;
				}
				eventType = mPullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return payModel;
	}
}
