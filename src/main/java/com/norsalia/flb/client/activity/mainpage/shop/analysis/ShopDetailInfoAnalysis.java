/*
 * Turns a shop basic-info XML response into a ShopDetailInfoModel in one XmlPullParser pass. The
 * text of each known start tag goes to a matching setter. Each activitylist element becomes a
 * ShopActivityModel, which is added to a list when the element closes, and the list is set on the
 * model after parsing. Parse or read failures are logged, and the partly filled model is returned.
 */
package com.norsalia.flb.client.activity.mainpage.shop.analysis;

import android.util.Log;

import com.norsalia.flb.client.activity.mainpage.shop.model.ShopActivityModel;
import com.norsalia.flb.client.activity.mainpage.shop.model.ShopDetailInfoModel;

import com.norsalia.flb.client.common.XmlUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 商家详情基本资料解析
 */
public class ShopDetailInfoAnalysis {
	
	/**
	 * Stored as given and parsed only when getShopDetailInfoModel is called.
	 */
	private String mXml;
	
	public ShopDetailInfoAnalysis(String xml){
		mXml = xml;
	}
	
	/**
	 * Builds a fresh model on each call. Unknown tags are skipped, and a repeated tag overwrites
	 * the earlier value.
	 */
	public ShopDetailInfoModel getShopDetailInfoModel(){
		ShopDetailInfoModel mModel = new ShopDetailInfoModel();
		// Set only at an activitylist start tag, so the activity child tags must sit inside an
		// activitylist element.
		ShopActivityModel mActModel = null;
		
		// Remains null when the XML has no activitylist, and the model then gets null.
		ArrayList<ShopActivityModel> mActivityModels = null;

		try {
			final XmlPullParserFactory mPullFactory = XmlPullParserFactory
					.newInstance();
			final XmlPullParser mPullParser = mPullFactory.newPullParser();
			mPullParser.setInput(new StringReader(mXml));
			int event = mPullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				String tagName;
				switch (event) {
				case XmlPullParser.START_TAG:
					tagName = mPullParser.getName();
					if (tagName.equals("resultcode")) {
						// resultcode and resultdesc use nextText, which reads the text and ends on
						// the element's end tag, so the loop's next() steps past the whole
						// element.
						String resultcode = String.valueOf(mPullParser.nextText());
						mModel.setResultcode(resultcode);
					} else if (tagName.equals("resultdesc")) {
						String resultdesc = String.valueOf(mPullParser.nextText());
						mModel.setResultdesc(resultdesc);
					} else if (tagName.equals("shoplogo")) {
						// Each remaining field steps one event and takes its text. An empty
						// element yields its end tag, whose text is null, stored as an empty
						// string.
						mPullParser.next();
						mModel.setShoplogo(XmlUtils.textOrEmpty(mPullParser));
					} else if(tagName.equals("shopname")){
						mPullParser.next();
						mModel.setShopname(XmlUtils.textOrEmpty(mPullParser));
					} else if(tagName.equals("shopaddress")){
						mPullParser.next();
						mModel.setShopaddress(XmlUtils.textOrEmpty(mPullParser));
					} else if(tagName.equals("shoplong")){
						mPullParser.next();
						mModel.setShoplong(XmlUtils.textOrEmpty(mPullParser));
					} else if(tagName.equals("shoplat")){
						mPullParser.next();
						mModel.setShoplat(XmlUtils.textOrEmpty(mPullParser));
					} else if(tagName.equals("distance")){
						mPullParser.next();
						mModel.setDistance(XmlUtils.textOrEmpty(mPullParser));
					} else if(tagName.equals("servicetel")){
						mPullParser.next();
						mModel.setServicetel(XmlUtils.textOrEmpty(mPullParser));
					} else if(tagName.equals("iscollect")){
						mPullParser.next();
						mModel.setIscollect(XmlUtils.textOrEmpty(mPullParser));
					} else if(tagName.equals("describematch")){
						mPullParser.next();
						mModel.setDescribematch(XmlUtils.textOrEmpty(mPullParser));
					} else if(tagName.equals("serviceattitude")){
						mPullParser.next();
						mModel.setServiceattitude(XmlUtils.textOrEmpty(mPullParser));
					}  else if(tagName.equals("deliveryspeed")){
						mPullParser.next();
						mModel.setDeliveryspeed(XmlUtils.textOrEmpty(mPullParser));
					} else if(tagName.equals("businesslicpic")){
						mPullParser.next();
						mModel.setBusinesslicpic(XmlUtils.textOrEmpty(mPullParser));
					} else if(tagName.equals("idcard")){
						mPullParser.next();
						mModel.setIdcard(XmlUtils.textOrEmpty(mPullParser));
					} else if(tagName.equals("idcard2")){
						mPullParser.next();
						mModel.setIdcard2(XmlUtils.textOrEmpty(mPullParser));
					} else if(tagName.equals("foodsafetypic")){
						mPullParser.next();
						mModel.setFoodsafetypic(XmlUtils.textOrEmpty(mPullParser));
					} else if(tagName.equals("shopcondition")){
						mPullParser.next();
						mModel.setShopcondition(XmlUtils.textOrEmpty(mPullParser));
					} else if(tagName.equals("businesshours")){
						mPullParser.next();
						mModel.setBusinesshours(XmlUtils.textOrEmpty(mPullParser));
					} else if(tagName.equals("visit")){
						mPullParser.next();
						mModel.setVisit(XmlUtils.textOrEmpty(mPullParser));
					} else if(tagName.equals("salenum")){
						mPullParser.next();
						mModel.setSalenum(XmlUtils.textOrEmpty(mPullParser));
					} else if (tagName.equals("activitylist")) {
						// Created on the first activitylist only, and every activitylist adds
						// exactly one activity when it closes. Example: three activitylist blocks
						// give a three-item list in document order.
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
						// Because the add happens at the end tag, an activity interrupted by a
						// parse error is never added.
						mActivityModels.add(mActModel);
					} 
					break;
				}
				event = mPullParser.next();
			}
		} catch (XmlPullParserException ex) {
			// An error ends the loop without discarding fields that were already set.
			Log.e("XmlPullParserException", ex.getMessage());
		} catch (IOException ex) {
			Log.e("IOException", ex.getMessage());
		}
		
		// Set after the loop, so every closed activitylist is included.
		mModel.setActivityModels(mActivityModels);

		return mModel;
	}
}
