/*
 * Parses a shop-list XML response into an ArrayList of ShopModel, each carrying its goods as
 * GoodsModel_New items. An info element starts a shop, and its end tag adds the shop to the
 * result. Inside it, a goodslist starts a goods list, and each goodsinfo builds one goods item
 * that is added when the goodsinfo closes. A resultcode other than "0" ends parsing early, and any
 * exception stops parsing and returns the shops completed so far.
 */
package com.norsalia.flb.client.activity.mainpage.shop.analysis;

import android.util.Log;

import com.norsalia.flb.client.activity.mainpage.shop.model.GoodsModel_New;
import com.norsalia.flb.client.activity.mainpage.shop.model.ShopModel;

import com.norsalia.flb.client.common.XmlUtils;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class ShopListAnalysis {
	
	/**
	 * XML kept until getShopModels parses it.
	 */
	private String mXml;

	public ShopListAnalysis(String mXml) {
		super();
		this.mXml = mXml;
	}
	
	/**
	 * Returns a new list on each call; the result is never null.
	 */
	public ArrayList<ShopModel> getShopModels(){
		ArrayList<ShopModel> mShopModels = new ArrayList<ShopModel>();
		// Non-null only between a goodsinfo start tag and its end tag. The shopkey branches use
		// this to tell a shop's key from a goods item's key.
		GoodsModel_New mGoodsModel = null;
		ShopModel mShopModel = null;
		
		ArrayList<GoodsModel_New> mGoods = null;
		try{
			final XmlPullParserFactory mPullFactory = XmlPullParserFactory.newInstance();
			final XmlPullParser mPullParser = mPullFactory.newPullParser();
			mPullParser.setInput(new StringReader(mXml));
			int event = mPullParser.getEventType();
			while(event != XmlPullParser.END_DOCUMENT){
				String tagName ;
				switch(event){
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					tagName = mPullParser.getName();
					if(tagName.equals("resultcode")){
						String resultCode = String.valueOf(mPullParser.nextText());
						// Checked as soon as the tag appears. A value such as "1" returns the
						// shops collected so far, which is an empty list when resultcode comes
						// before every info.
						if(!resultCode.equals("0"))
							return mShopModels;
					} else if(tagName.equals("info")){
						mShopModel = new ShopModel();
						// Reset so that a shop without a goodslist gets null goods instead of the
						// previous shop's list.
						mGoods = null;
					} else if(tagName.equals("shopkey") && mGoodsModel == null){
						// Stepping one event onto an empty element's end tag gives null text,
						// stored as an empty string. Inside a goodsinfo the key is the goods'.
						mPullParser.next();
						mShopModel.setShopKey(XmlUtils.textOrEmpty(mPullParser));
					} else if(tagName.equals("shopname")){
						mPullParser.next();
						mShopModel.setShopName(XmlUtils.textOrEmpty(mPullParser));
					} else if(tagName.equals("shoppic")){
						mPullParser.next();
						mShopModel.setShopPic(XmlUtils.textOrEmpty(mPullParser));
					} else if(tagName.equals("shoptype")){
						mPullParser.next();
						mShopModel.setShoptype(XmlUtils.textOrEmpty(mPullParser));
					} else if(tagName.equals("collectnum")){
						mPullParser.next();
						mShopModel.setCollectnum(XmlUtils.textOrEmpty(mPullParser));
					} else if(tagName.equals("totalcomment")){
						mPullParser.next();
						mShopModel.setTotalcomment(XmlUtils.textOrEmpty(mPullParser));
					} else if(tagName.equals("shoptypename")){
						mPullParser.next();
						mShopModel.setShopTypeName(XmlUtils.textOrEmpty(mPullParser));
					} else if(tagName.equals("shopaddress")){
						mPullParser.next();
						mShopModel.setShopAddress(XmlUtils.textOrEmpty(mPullParser));
					} else if(tagName.equals("shopcontidion")){
						mPullParser.next();
						mShopModel.setShopcontidion(XmlUtils.textOrEmpty(mPullParser));
					} else if(tagName.equals("goodslist")){
						// A new list is made for each goodslist, and goods items are added to
						// whichever list was created last.
						mGoods = new ArrayList<GoodsModel_New>();
					}else if(tagName.equals("goodsinfo")){
						mGoodsModel = new GoodsModel_New();
					}else if(tagName.equals("goodskey")){
						mPullParser.next();
						mGoodsModel.setGoodsKey(XmlUtils.textOrEmpty(mPullParser));
					}else if(tagName.equals("shopkey")){
						mPullParser.next();
						mGoodsModel.setShopKey(XmlUtils.textOrEmpty(mPullParser));
					}else if(tagName.equals("goodsname")){
						mPullParser.next();
						mGoodsModel.setGoodsName(XmlUtils.textOrEmpty(mPullParser));
					}else if(tagName.equals("goodstype")){
						mPullParser.next();
						mGoodsModel.setGoodsType(XmlUtils.textOrEmpty(mPullParser));
					} else if(tagName.equals("priceold")){
						mPullParser.next();
						mGoodsModel.setPriceOld(XmlUtils.textOrEmpty(mPullParser));
					}else if(tagName.equals("pricelow")){
						mPullParser.next();
						mGoodsModel.setPriceLow(XmlUtils.textOrEmpty(mPullParser));
					}else if(tagName.equals("serveinfo")){
						mPullParser.next();
						mGoodsModel.setServeInfo(XmlUtils.textOrEmpty(mPullParser));
					}else if(tagName.equals("goodspics")){
						mPullParser.next();
						mGoodsModel.setGoodsPics(XmlUtils.textOrEmpty(mPullParser));
					}else if(tagName.equals("isshow")){
						mPullParser.next();
						mGoodsModel.setIsShow(XmlUtils.textOrEmpty(mPullParser));
					}else if(tagName.equals("goodsdetail")){
						mPullParser.next();
						mGoodsModel.setGoodsDetail(XmlUtils.textOrEmpty(mPullParser));
					} else if(tagName.equals("saletitle")){
						mPullParser.next();
						mGoodsModel.setSaleTitle(XmlUtils.textOrEmpty(mPullParser));
					} else if(tagName.equals("goodscount")){
						mPullParser.next();
						mGoodsModel.setGoodsCount(XmlUtils.textOrEmpty(mPullParser));
					} else if(tagName.equals("salenum")){
						mPullParser.next();
						mGoodsModel.setSaleNum(XmlUtils.textOrEmpty(mPullParser));
					}
					break;
				case XmlPullParser.END_TAG:
					tagName = mPullParser.getName();
					if(tagName.equals("info")){
						// Example: an info holding a goodslist with two goodsinfo yields one
						// ShopModel with a two-item goods list, added in document order.
						mShopModel.setGoodsModels(mGoods);
						mShopModels.add(mShopModel);
					} else if(tagName.equals("goodsinfo")){
						mGoods.add(mGoodsModel);
						// Cleared so that a later shopkey outside any goodsinfo goes back to the
						// shop.
						mGoodsModel = null;
					}
					break;
				default:
					break;
				}
				event = mPullParser.next();
			}
		} catch (Exception e){
			Log.e("Exception", e.getMessage());
		}
		return mShopModels;
	}
}
