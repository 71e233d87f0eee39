/*
 * Walks the reply once with a pull parser, holding one open shop and one open activity. An info
 * start makes a shop with an empty activity list, and an activity start makes an activity. Their
 * end tags attach the activity to the shop and the shop to the result. Icon and discountdescribe
 * text go to the open activity; every other tag inside a shop goes to readShopTag.
 */
package com.norsalia.flb.client.activity.mainpage.analysis;

import android.util.Log;

import com.norsalia.flb.client.activity.mainpage.model.MainShopModel;
import com.norsalia.flb.client.activity.mainpage.shop.model.ShopActivityModel;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Reads the home shop list: one MainShopModel per info element, each with the activity elements
 * of its activitylist. Null when the result code is not "0" or the reply can't be read.
 */
public class MainShopListAnalysis {

	private String mXml;

	public MainShopListAnalysis(String mXml) {
		this.mXml = mXml;
	}

	public ArrayList<MainShopModel> getShopModels() {
		ArrayList<MainShopModel> shopModels = new ArrayList<MainShopModel>();
		MainShopModel shopModel = null;
		ShopActivityModel activityModel = null;
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(new StringReader(mXml));
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG) {
					String tagName = parser.getName();
					if (tagName.equals("resultcode")) {
						// Checked when met, so shops parsed before a non-"0" resultcode are thrown
						// away too.
						if (!"0".equals(parser.nextText())) {
							return null;
						}
					} else if (tagName.equals("info")) {
						shopModel = new MainShopModel();
						// The list is created here, so every returned shop has a list, empty when
						// it had no activity elements.
						shopModel.setActivityModels(new ArrayList<ShopActivityModel>());
					} else if (tagName.equals("activity")) {
						activityModel = new ShopActivityModel();
					} else if (activityModel != null && tagName.equals("icon")) {
						activityModel.setIcon(parser.nextText());
					} else if (activityModel != null && tagName.equals("discountdescribe")) {
						activityModel.setDiscountdescribe(parser.nextText());
					} else if (shopModel != null) {
						readShopTag(shopModel, tagName, parser);
					}
				} else if (event == XmlPullParser.END_TAG) {
					String tagName = parser.getName();
					if (tagName.equals("activity")) {
						// An activity end tag outside any info finds no shop and throws; the catch
						// below then returns null for the whole reply.
						shopModel.getActivityModels().add(activityModel);
						// Reset so that icon tags after this activity are not written into it.
						activityModel = null;
					} else if (tagName.equals("info")) {
						shopModels.add(shopModel);
						shopModel = null;
					}
				}
				event = parser.next();
			}
		} catch (Exception e) {
			Log.e("MainShopListAnalysis", String.valueOf(e.getMessage()));
			return null;
		}
		return shopModels;
	}

	/**
	 * Copies one shop field by tag name. nextText leaves the parser on the element's end tag, so
	 * the main loop's next() moves past it. Tags it does not know are left unread, and the loop
	 * steps into them. All values stay strings, including the distance, the coordinates and the
	 * prices; nothing here parses numbers.
	 */
	private void readShopTag(MainShopModel m, String tagName, XmlPullParser parser) throws Exception {
		if (tagName.equals("shopkey")) {
			m.setShopkey(parser.nextText());
		} else if (tagName.equals("shopname")) {
			m.setShopname(parser.nextText());
		} else if (tagName.equals("shopaddress")) {
			m.setShopaddress(parser.nextText());
		} else if (tagName.equals("shoppic")) {
			m.setShoppic(parser.nextText());
		} else if (tagName.equals("distance")) {
			m.setDistance(parser.nextText());
		} else if (tagName.equals("salenum")) {
			m.setSalenum(parser.nextText());
		} else if (tagName.equals("visit")) {
			m.setVisit(parser.nextText());
		} else if (tagName.equals("isnewshop")) {
			m.setIsnewshop(parser.nextText());
		} else if (tagName.equals("isrecommend")) {
			m.setIsrecommend(parser.nextText());
		} else if (tagName.equals("shoplat")) {
			m.setShoplat(parser.nextText());
		} else if (tagName.equals("shoplong")) {
			m.setShoplong(parser.nextText());
		} else if (tagName.equals("startingprice")) {
			m.setStartingprice(parser.nextText());
		} else if (tagName.equals("dispatchfee")) {
			m.setDispatchfee(parser.nextText());
		} else if (tagName.equals("isinbusiness")) {
			m.setIsinbusiness(parser.nextText());
		} else if (tagName.equals("businessstatus")) {
			m.setBusinessstatus(parser.nextText());
		} else if (tagName.equals("businesshours")) {
			m.setBusinesshours(parser.nextText());
		}
	}
}
