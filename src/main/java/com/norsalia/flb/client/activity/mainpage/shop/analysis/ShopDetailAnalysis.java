/*
 * Turns a shop-detail XML response string into a single ShopModel, along with its list of
 * activities, in one forward pass of an XmlPullParser. The constructor only stores the XML, and
 * getShopModel parses it anew on each call. Each start tag is matched by name and its text is
 * written through a setter. Activity tags fill ShopActivityModel objects, which are collected as
 * each activitylist element closes and attached to the model after the loop. Parse and read errors
 * are logged, and whatever was filled in before the failure is returned.
 */
package com.norsalia.flb.client.activity.mainpage.shop.analysis;

import android.util.Log;

import com.norsalia.flb.client.activity.mainpage.shop.model.ShopActivityModel;
import com.norsalia.flb.client.activity.mainpage.shop.model.ShopModel;

import com.norsalia.flb.client.common.XmlUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 商家详情解析
 */
public class ShopDetailAnalysis {
	
	/**
	 * Raw XML, held until getShopModel runs. It is not parsed in the constructor, so a malformed
	 * string only shows up as logged errors on the later call.
	 */
	private String mXml;
	
	public ShopDetailAnalysis(String xml){
		mXml = xml;
	}
	
	/**
	 * Returns a new model on every call. Tags that are not listed are ignored. A field whose tag
	 * repeats keeps the last value, since each match calls its setter again.
	 */
	public ShopModel getShopModel(){
		ShopModel mModel = new ShopModel();
		// Activity currently being filled. It is replaced at each activitylist start tag, so
		// activity child tags are expected only inside an activitylist element.
		ShopActivityModel mActModel = null;
		
		ArrayList<String> mPicUrls = null;
		// Stays null unless at least one activitylist element appears, so in that case the model
		// receives null rather than an empty list.
		ArrayList<ShopActivityModel> mActivityModels = null;
		boolean picUrl = false;

		try {
			final XmlPullParserFactory mPullFactory = XmlPullParserFactory
					.newInstance();
			final XmlPullParser mPullParser = mPullFactory.newPullParser();
			mPullParser.setInput(new StringReader(mXml));
			// The parser starts on START_DOCUMENT, which the switch ignores. Every branch leaves
			// the parser where the next() at the end of the loop advances to a fresh event.
			int event = mPullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				String tagName;
				switch (event) {
				case XmlPullParser.START_TAG:
					tagName = mPullParser.getName();
					if (tagName.equals("resultcode")) {
						// nextText reads the element's text and stops on its end tag, so the
						// loop's next() moves past the whole element.
						String resultCode = String.valueOf(mPullParser.nextText());
						mModel.setResultCode(resultCode);
					} else if (tagName.equals("shopkey")) {
						// The other fields step one event and take its text. For an empty element
						// such as <shopkey/> that event is the end tag, so getText() gives null,
						// stored as an empty string.
						mPullParser.next();
						mModel.setShopKey(XmlUtils.textOrEmpty(mPullParser));
					} else if (tagName.equals("shopname")) {
						mPullParser.next();
						mModel.setShopName(XmlUtils.textOrEmpty(mPullParser));
					} else if(tagName.equals("shoplogo")){
						mPullParser.next();
						mModel.setShopLogo(XmlUtils.textOrEmpty(mPullParser));
					} else if(tagName.equals("shopdesc")){
						mPullParser.next();
						mModel.setShopDesc(XmlUtils.textOrEmpty(mPullParser));
					} else if(tagName.equals("shopnature")){
						mPullParser.next();
						mModel.setShopnature(XmlUtils.textOrEmpty(mPullParser));
					} else if(tagName.equals("shoptype")){
						mPullParser.next();
						mModel.setShoptype(XmlUtils.textOrEmpty(mPullParser));
					} else if(tagName.equals("shopaddress")){
						mPullParser.next();
						mModel.setShopAddress(XmlUtils.textOrEmpty(mPullParser));
					} else if(tagName.equals("shopwebsite")){
						mPullParser.next();
						mModel.setShopWebSite(XmlUtils.textOrEmpty(mPullParser));
					} else if(tagName.equals("postalcode")){
						mPullParser.next();
						mModel.setZipcode(XmlUtils.textOrEmpty(mPullParser));
					} else if(tagName.equals("isjoin")){
						mPullParser.next();
						mModel.setIsjoin(XmlUtils.textOrEmpty(mPullParser));
					} else if(tagName.equals("ischain")){
						mPullParser.next();
						mModel.setIschain(XmlUtils.textOrEmpty(mPullParser));
					} else if(tagName.equals("isswiping")){
						mPullParser.next();
						mModel.setIspunch(XmlUtils.textOrEmpty(mPullParser));
					}  else if(tagName.equals("ispark")){
						mPullParser.next();
						mModel.setIsstop(XmlUtils.textOrEmpty(mPullParser));
					} else if(tagName.equals("iswifi")){
						mPullParser.next();
						mModel.setIswifi(XmlUtils.textOrEmpty(mPullParser));
					} else if(tagName.equals("businesshours")){
						mPullParser.next();
						mModel.setBusinesshours(XmlUtils.textOrEmpty(mPullParser));
					} else if(tagName.equals("weixin")){
						mPullParser.next();
						mModel.setWeixin(XmlUtils.textOrEmpty(mPullParser));
					} else if(tagName.equals("linkman")){
						mPullParser.next();
						mModel.setLinkman(XmlUtils.textOrEmpty(mPullParser));
					} else if(tagName.equals("linkmantel")){
						mPullParser.next();
						mModel.setLinkmantel(XmlUtils.textOrEmpty(mPullParser));
					} else if(tagName.equals("provice")){
						mPullParser.next();
						mModel.setProvince(XmlUtils.textOrEmpty(mPullParser));
					} else if(tagName.equals("city")){
						mPullParser.next();
						mModel.setCity(XmlUtils.textOrEmpty(mPullParser));
					} else if(tagName.equals("area")){
						mPullParser.next();
						mModel.setArea(XmlUtils.textOrEmpty(mPullParser));
					} else if(tagName.equals("street")){
						mPullParser.next();
						mModel.setStreet(XmlUtils.textOrEmpty(mPullParser));
					} else if(tagName.equals("longitude")){
						mPullParser.next();
						mModel.setLongitude(XmlUtils.textOrEmpty(mPullParser));
					}else if(tagName.equals("latitude")){
						mPullParser.next();
						mModel.setLatitude(XmlUtils.textOrEmpty(mPullParser));
					}else if(tagName.equals("userkey")){
						mPullParser.next();
						mModel.setUserKey(XmlUtils.textOrEmpty(mPullParser));
					}else if(tagName.equals("shoppic")){
						mPullParser.next();
						mModel.setShopPic(XmlUtils.textOrEmpty(mPullParser));
					}else if(tagName.equals("headpic")){
						mPullParser.next();
						mModel.setHeadPic(XmlUtils.textOrEmpty(mPullParser));
					}else if(tagName.equals("servicetel")){
						mPullParser.next();
						mModel.setServicetel(XmlUtils.textOrEmpty(mPullParser));
					}else if(tagName.equals("status")){
						mPullParser.next();
						mModel.setStatus(XmlUtils.textOrEmpty(mPullParser));
					}else if(tagName.equals("distance")){
						mPullParser.next();
						mModel.setDistance(XmlUtils.textOrEmpty(mPullParser));
					}else if(tagName.equals("shopnotice")){
						mPullParser.next();
						mModel.setShopnotice(XmlUtils.textOrEmpty(mPullParser));
					}else if(tagName.equals("dispatchfee")){
						mPullParser.next();
						mModel.setDispatchfee(XmlUtils.textOrEmpty(mPullParser));
					}else if(tagName.equals("startingprice")){
						mPullParser.next();
						mModel.setStartingprice(XmlUtils.textOrEmpty(mPullParser));
					}else if(tagName.equals("isinbusiness")){
						mPullParser.next();
						mModel.setIsinbusiness(XmlUtils.textOrEmpty(mPullParser));
					}else if(tagName.equals("businessstatus")){
						mPullParser.next();
						mModel.setBusinessstatus(XmlUtils.textOrEmpty(mPullParser));
					}
					else if (tagName.equals("activitylist")) {
						// The list is made once, on the first activitylist; each later
						// activitylist only starts a new activity. Example: two activitylist
						// blocks, each with an activityname, give a list of two activities in
						// document order.
						if (mActivityModels == null)
							mActivityModels = new ArrayList<ShopActivityModel>();
						mActModel = new ShopActivityModel();
					} else if (tagName.equals("activityreleaseid")) {
						mPullParser.next();
						mActModel.setActivityreleaseid(XmlUtils.textOrEmpty(mPullParser));
					} else if (tagName.equals("discountdescribe")) {
						mPullParser.next();
						mActModel.setDiscountdescribe(XmlUtils.textOrEmpty(mPullParser));
					} else if (tagName.equals("activityname")) {
						mPullParser.next();
						mActModel.setActivityname(XmlUtils.textOrEmpty(mPullParser));
					} else if (tagName.equals("typename")) {
						mPullParser.next();
						mActModel.setTypename(XmlUtils.textOrEmpty(mPullParser));
					}else if (tagName.equals("icon")) {
						mPullParser.next();
						mActModel.setIcon(XmlUtils.textOrEmpty(mPullParser));
					}else if (tagName.equals("ruledesc")) {
						mPullParser.next();
						mActModel.setRuledesc(XmlUtils.textOrEmpty(mPullParser));
					}
					break;
				case XmlPullParser.END_TAG:
					tagName = mPullParser.getName();
					if (tagName.equals("activitylist")) {
						// An activity joins the list only when its own end tag is seen, so an
						// activity cut off by a parse error is dropped.
						mActivityModels.add(mActModel);
					} 
					break;
				}
				event = mPullParser.next();
			}
		} catch (XmlPullParserException ex) {
			// On a parse or read error the loop stops, and the method still returns the partly
			// filled model with any activities completed so far.
			Log.e("XmlPullParserException", ex.getMessage());
		} catch (IOException ex) {
			Log.e("IOException", ex.getMessage());
		}
		
		if(picUrl)
			mModel.setPicUrls(mPicUrls);
		
		// Attached after the loop, so the list already holds every finished activity.
		mModel.setActivityModels(mActivityModels);

		return mModel;
	}
}
