/*
 * Parses an XML address list into UserAddressModel objects in one pass over the pull-parser
 * events. Each <info> start creates a model and adds it to the result straight away, and later
 * address tags fill whichever model was created last. The list is returned even after a parse or
 * read error, holding the addresses seen up to that point.
 */
package com.norsalia.flb.client.activity.mainpage.user.analysis;

import com.norsalia.flb.client.activity.mainpage.user.model.UserAddressModel;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

/**
 * 解析收货地址列表: one UserAddressModel per &lt;info&gt;.
 */
public class GetUserAddressAnalysis {
	private String mXml;

	public GetUserAddressAnalysis(String xml) {
		mXml = xml;
	}

	public ArrayList<UserAddressModel> getUserAddresses() {
		ArrayList<UserAddressModel> userAddressModels = new ArrayList<UserAddressModel>();
		// Null until the first <info>, so address tags before it are skipped.
		UserAddressModel userAddressModel = null;
		try {
			XmlPullParser mPullParser = XmlPullParserFactory.newInstance().newPullParser();
			mPullParser.setInput(new StringReader(mXml));
			int eventType = mPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String parserName = mPullParser.getName();
					if (parserName.equals("info")) {
						userAddressModel = new UserAddressModel();
						// Added on the start tag rather than the end tag, so later tags fill an
						// entry already in the list through the same reference. An <info> with no
						// children still gives an empty model.
						userAddressModels.add(userAddressModel);
					} else if (userAddressModel != null) {
						if (parserName.equals("addressId")) {
							userAddressModel.setAddressId(mPullParser.nextText());
						} else if (parserName.equals("userName")) {
							userAddressModel.setUserName(mPullParser.nextText());
						} else if (parserName.equals("userTel")) {
							userAddressModel.setUserTel(mPullParser.nextText());
						} else if (parserName.equals("houseNum")) {
							userAddressModel.setHouseNum(mPullParser.nextText());
						} else if (parserName.equals("lbsName")) {
							userAddressModel.setLbsName(mPullParser.nextText());
						} else if (parserName.equals("buildingName")) {
							userAddressModel.setBuildingName(mPullParser.nextText());
						} else if (parserName.equals("latitude")) {
							userAddressModel.setLatitude(mPullParser.nextText());
						} else if (parserName.equals("longitude")) {
							userAddressModel.setLongitude(mPullParser.nextText());
						} else if (parserName.equals("isDefault")) {
							userAddressModel.setIsDefault(mPullParser.nextText());
						}
					}
				}
				eventType = mPullParser.next();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		// An empty list means no <info> start was reached.
		return userAddressModels;
	}
}
