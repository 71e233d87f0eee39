/*
 * Builds the shop's type list from one XML reply and gathers every goods entry into a separate
 * list. The parser tracks which element is open. Inside goodsinfo, text goes to the goods model;
 * otherwise, inside typeinfo, it goes to the type model.
 */
package com.norsalia.flb.client.activity.mainpage.shop.analysis;

import android.util.Log;

import com.norsalia.flb.client.activity.mainpage.shop.model.GoodsListModel;
import com.norsalia.flb.client.activity.mainpage.shop.model.ShopTypeModel;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 店铺分类及商品解析. The reply lists the shop's types (typeinfo) and then all its goods
 * (goodsinfo, ordered by type); the first type carries the whole goods list.
 */
public class ShopTypeAnalysis {

	private String mXml;

	public ShopTypeAnalysis(String mXml) {
		this.mXml = mXml;
	}

	/**
	 * Returns null when the result code is not "0" or the reply cannot be read.
	 */
	public ArrayList<ShopTypeModel> getTypeModels() {
		ArrayList<ShopTypeModel> typeModels = new ArrayList<ShopTypeModel>();
		// Filled in reply order; the goods are never split by type here.
		ArrayList<GoodsListModel> goods = new ArrayList<GoodsListModel>();
		ShopTypeModel typeModel = null;
		GoodsListModel goodsModel = null;
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(new StringReader(mXml));
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG) {
					String tagName = parser.getName();
					if (tagName.equals("resultcode")) {
						if (!parser.nextText().equals("0"))
							return null;
					} else if (tagName.equals("typeinfo")) {
						typeModel = new ShopTypeModel();
					} else if (tagName.equals("goodsinfo")) {
						goodsModel = new GoodsListModel();
					} else if (goodsModel != null) {
						// Goods are checked before types, so a typename inside goodsinfo belongs
						// to the goods. The text is read before the tag name is matched, so every
						// child of goodsinfo must hold only text; a nested element makes nextText
						// throw, and the method then returns null.
						String text = parser.nextText();
						if (tagName.equals("goodskey")) goodsModel.setGoodskey(text);
						else if (tagName.equals("shopkey")) goodsModel.setShopkey(text);
						else if (tagName.equals("goodsname")) goodsModel.setGoodsname(text);
						else if (tagName.equals("goodspics")) goodsModel.setGoodspics(text);
						else if (tagName.equals("activityprice")) goodsModel.setActivityprice(text);
						else if (tagName.equals("pricelow")) goodsModel.setPricelow(text);
						else if (tagName.equals("priceval")) goodsModel.setPriceval(text);
						else if (tagName.equals("assessnum")) goodsModel.setAssessnum(text);
						else if (tagName.equals("salenum")) goodsModel.setSalenum(text);
						else if (tagName.equals("gradenum")) goodsModel.setGradenum(text);
						else if (tagName.equals("typename")) goodsModel.setTypename(text);
						else if (tagName.equals("limitcount")) goodsModel.setLimitcount(text);
						else if (tagName.equals("goodsremain")) goodsModel.setGoodsremain(text);
						else if (tagName.equals("buycount")) goodsModel.setBuycount(text);
					} else if (typeModel != null) {
						if (tagName.equals("typekey")) typeModel.setTypekey(parser.nextText());
						else if (tagName.equals("typename")) typeModel.setTypename(parser.nextText());
					}
				} else if (event == XmlPullParser.END_TAG) {
					String tagName = parser.getName();
					if (tagName.equals("typeinfo")) {
						typeModels.add(typeModel);
						typeModel = null;
					} else if (tagName.equals("goodsinfo")) {
						goods.add(goodsModel);
						goodsModel = null;
					}
				}
				event = parser.next();
			}
		} catch (Exception e) {
			Log.e("ShopTypeAnalysis", String.valueOf(e.getMessage()));
			return null;
		}
		// With no types, the goods are dropped and an empty list is returned. For example, two
		// types and five goods give type 0 holding all five, while type 1 gets no list set here.
		if (typeModels.size() > 0) {
			typeModels.get(0).setGoodsListModel(goods);
		}
		return typeModels;
	}
}
