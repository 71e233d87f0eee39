package com.norsalia.flb.client.activity.mainpage.shopping.analysis;

import com.norsalia.flb.client.activity.mainpage.shopping.model.OrderSureDiscountModel;
import com.norsalia.flb.client.activity.mainpage.shopping.model.OrderSureGoodsModel;
import com.norsalia.flb.client.activity.mainpage.shopping.model.OrderSureModel;
import com.norsalia.flb.client.activity.mainpage.shopping.model.OrderSureShopModel;
import com.norsalia.flb.client.activity.mainpage.user.model.AddressListModel;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Turns the order-confirmation XML reply into an OrderSureModel. Tags are matched by name at any
 * depth, so each name must belong to only one kind of record.
 */
public class OrderSureAnalysis {

	private String xml;

	public OrderSureAnalysis(String xml) {
		this.xml = xml;
	}

	/**
	 * Never returns null. On a parse or read error the stack trace is printed and whatever was
	 * filled in so far is returned, always with the address attached. Runtime exceptions are not
	 * caught, such as a NullPointerException from a child tag outside its container.
	 */
	public OrderSureModel GetOrderSureModel() {

		XmlPullParserFactory mPullFactory;
		XmlPullParser mPullParser;

		// 收货地址相关
		AddressListModel.DataBean.AddressListBean userAddressModel = new AddressListModel.DataBean.AddressListBean();
		// 收货人信息和其余信息
		OrderSureModel orderSureModel = new OrderSureModel();
		// 商铺信息
		ArrayList<OrderSureShopModel> orderSureShopModels = new ArrayList<OrderSureShopModel>();
		// The current shop, discount and goods records stay null until their container tag opens.
		// A child tag seen before that throws NullPointerException.
		OrderSureShopModel orderSureShopModel = null;
		// These two lists gather the items of the shop being parsed and are handed to it when
		// shopinfo closes.
		ArrayList<OrderSureGoodsModel> orderSureGoodsModels = new ArrayList<OrderSureGoodsModel>();
		ArrayList<OrderSureDiscountModel> orderSureDiscountModels = new ArrayList<OrderSureDiscountModel>();
		OrderSureDiscountModel orderSureDiscountModel = null;
		OrderSureGoodsModel orderSureGoodsModel = null;

		try {
			mPullFactory = XmlPullParserFactory.newInstance();
			mPullParser = mPullFactory.newPullParser();
			mPullParser.setInput(new StringReader(xml));
			int event = mPullParser.getEventType();

			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT: // 开始解析数据

					break;
				case XmlPullParser.START_TAG: // 开始XML的解析

					String firstTag = mPullParser.getName();
					if (firstTag.equals("resultcode")) {

						// nextText reads the element's text and leaves the parser on its closing
						// tag.
						String resultCode = String.valueOf(mPullParser.nextText());
						orderSureModel.setResultcode(resultCode);
					}
					
					if (firstTag.equals("resultdesc")) {

						String resultdesc = String.valueOf(mPullParser.nextText());
						orderSureModel.setResultdesc(resultdesc);
					}

					// For value tags, next() moves onto the text node and getText reads it, and
					// the loop's own next() then passes the closing tag. For an empty element,
					// next() lands on the closing tag instead and getText returns null.
					// String.valueOf then stores the string "null".
					if (firstTag.equals("order_arrive_time")) {
						mPullParser.next();
						orderSureModel.setOrder_arrive_time(String.valueOf(mPullParser.getText()));
					}

					if (firstTag.equals("order_arrive_desc")) {
						mPullParser.next();
						orderSureModel.setOrder_arrive_desc(String.valueOf(mPullParser.getText()));
					}
					
					if (firstTag.equals("totalamount")) {
						mPullParser.next();
						orderSureModel.setTotalamount(String.valueOf(mPullParser.getText()));
					}

					if (firstTag.equals("totalrmbamcount")) {
						mPullParser.next();
						orderSureModel.setTotalrmbamcount(String.valueOf(mPullParser.getText()));
					}

					// Address fields are not tied to any container, so a later tag with the same
					// name overwrites the earlier value.
					if (firstTag.equals("userName")) {
						mPullParser.next();
						userAddressModel.setUserName(String.valueOf(mPullParser.getText()));
					}

					if (firstTag.equals("userTel")) {
						mPullParser.next();
						userAddressModel.setUserTel(String.valueOf(mPullParser.getText()));
					}

					if (firstTag.equals("houseNum")) {
						mPullParser.next();
						userAddressModel.setHouseNum(String.valueOf(mPullParser.getText()));
					}

					if (firstTag.equals("lbsName")) {
						mPullParser.next();
						userAddressModel.setLbsName(String.valueOf(mPullParser.getText()));
					}

					if (firstTag.equals("buildingName")) {
						mPullParser.next();
						userAddressModel.setBuildingName(String.valueOf(mPullParser.getText()));
					}
					if (firstTag.equals("latitude")) {
						mPullParser.next();
						userAddressModel.setLatitude(String.valueOf(mPullParser.getText()));
					}

					if (firstTag.equals("longitude")) {
						mPullParser.next();
						userAddressModel.setLongitude(String.valueOf(mPullParser.getText()));
					}
					if (firstTag.equals("addressId")) {

						mPullParser.next();
						userAddressModel.setAddressId(String.valueOf(mPullParser.getText()));
					}

					// The extra next() passes the node right after the opening tag, so that tag
					// must be followed by text such as a line break before its first child. A
					// child written directly after it would be stepped over by the loop's next().
					if (firstTag.equals("shopinfo")) {
						mPullParser.next();
						orderSureShopModel = new OrderSureShopModel();
					}

					if (firstTag.equals("shopkey")) {

						mPullParser.next();
						orderSureShopModel.setShopkey(String.valueOf(mPullParser.getText()));
					}
					if (firstTag.equals("shopname")) {
						mPullParser.next();

						orderSureShopModel.setShopName(String.valueOf(mPullParser.getText()));
					}
					if (firstTag.equals("dispatchtype")) {
						mPullParser.next();
						orderSureShopModel.setDispatchtype(String.valueOf(mPullParser.getText()));
					}
					if (firstTag.equals("shopgoodsnum")) {
						mPullParser.next();
						orderSureShopModel.setShopgoodsnum(String.valueOf(mPullParser.getText()));

					}
					if (firstTag.equals("transactionamount")) {
						mPullParser.next();
						orderSureShopModel.setTransactionamount(String.valueOf(mPullParser.getText()));
					}
					if (firstTag.equals("allgoodsamount")) {
						mPullParser.next();
						orderSureShopModel.setAllgoodsamount(String.valueOf(mPullParser.getText()));
					}
					if (firstTag.equals("dispatchfee")) {
						mPullParser.next();
						orderSureShopModel.setDispatchfee(String.valueOf(mPullParser.getText()));

					}
					if (firstTag.equals("isfreedisfee")) {
						mPullParser.next();
						orderSureShopModel.setIsfreedisfee(String.valueOf(mPullParser.getText()));
					}
					if (firstTag.equals("defaulttime")) {
						mPullParser.next();
						orderSureShopModel.setDefaulttime(String.valueOf(mPullParser.getText()));
					}
					if (firstTag.equals("defaultstarttime")) {
						mPullParser.next();

						orderSureShopModel.setDefaultstarttime(String.valueOf(mPullParser.getText()));
					}
					if (firstTag.equals("defaultendtime")) {

						mPullParser.next();
						orderSureShopModel.setDefaultendtime(String.valueOf(mPullParser.getText()));
					}
					if (firstTag.equals("day")) {
						mPullParser.next();
						orderSureShopModel.setDay(String.valueOf(mPullParser.getText()));

					}
					if (firstTag.equals("week")) {
						mPullParser.next();
						orderSureShopModel.setWeek(String.valueOf(mPullParser.getText()));
					}
					if (firstTag.equals("preorderinfo")) {
						mPullParser.next();

						orderSureShopModel.setPreorderinfo(String.valueOf(mPullParser.getText()));
					}
					if (firstTag.equals("alldismoney")) {
						mPullParser.next();
						orderSureShopModel.setAlldismoney(String.valueOf(mPullParser.getText()));

					}

					if (firstTag.equals("discountinfo")) {
						mPullParser.next();

						orderSureDiscountModel = new OrderSureDiscountModel();

					}

					if (firstTag.equals("icon")) {

						mPullParser.next();
						orderSureDiscountModel.setIcon(String.valueOf(mPullParser.getText()));
					}

					if (firstTag.equals("discountdescribe")) {
						mPullParser.next();
						orderSureDiscountModel.setDiscountdescribe(String.valueOf(mPullParser.getText()));
						
					}
					if (firstTag.equals("isdefault")) {
						mPullParser.next();
						orderSureDiscountModel.setIsdefault(String.valueOf(mPullParser.getText()));
						
					}
					if (firstTag.equals("isenjoy")) {
						mPullParser.next();
						orderSureDiscountModel.setIsenjoy(String.valueOf(mPullParser.getText()));

					}
					if (firstTag.equals("typesign")) {
						mPullParser.next();
						orderSureDiscountModel.setTypesign(String.valueOf(mPullParser.getText()));
					}
					if (firstTag.equals("activityshopid")) {
						mPullParser.next();
						orderSureDiscountModel.setActivityshopid(String.valueOf(mPullParser.getText()));
					}

					if (firstTag.equals("dismoney")) {
						mPullParser.next();
						orderSureDiscountModel.setDismoney(String.valueOf(mPullParser.getText()));
					}
					
					if (firstTag.equals("goodsinfo")) {
						mPullParser.next();

						orderSureGoodsModel = new OrderSureGoodsModel();
					}

					if (firstTag.equals("goodskey")) {
						mPullParser.next();
						orderSureGoodsModel.setGoodskey(String.valueOf(mPullParser.getText()));
					}

					if (firstTag.equals("goodsname")) {
						mPullParser.next();
						orderSureGoodsModel.setGoodsname(String.valueOf(mPullParser.getText()));

					}

					if (firstTag.equals("goodspic")) {
						mPullParser.next();
						orderSureGoodsModel.setGoodspic(String.valueOf(mPullParser.getText()));
					}

					if (firstTag.equals("skukey")) {
						mPullParser.next();
						orderSureGoodsModel.setSkukey(String.valueOf(mPullParser.getText()));
					}

					if (firstTag.equals("price")) {
						mPullParser.next();

						orderSureGoodsModel.setPrice(String.valueOf(mPullParser.getText()));
					}

					if (firstTag.equals("discountprice")) {
						mPullParser.next();
						orderSureGoodsModel.setDiscountprice(String.valueOf(mPullParser.getText()));
					}

					if (firstTag.equals("activitygoodsid")) {
						mPullParser.next();

						orderSureGoodsModel.setActivitygoodsid(String.valueOf(mPullParser.getText()));
					}

					if (firstTag.equals("skunum")) {
						mPullParser.next();

						orderSureGoodsModel.setSkunum(String.valueOf(mPullParser.getText()));
					}

					if (firstTag.equals("skudesc")) {

						mPullParser.next();

						orderSureGoodsModel.setSkudesc(String.valueOf(mPullParser.getText()));
					}

					if (firstTag.equals("arrive_time")) {

						mPullParser.next();

						orderSureGoodsModel.setArrive_time(String.valueOf(mPullParser.getText()));
					}

					if (firstTag.equals("arrive_desc")) {

						mPullParser.next();

						orderSureGoodsModel.setArrive_desc(String.valueOf(mPullParser.getText()));
					}

					if (firstTag.equals("todaystocknum")) {
						mPullParser.next();

						orderSureGoodsModel.setTodaystocknum(String.valueOf(mPullParser.getText()));
					}

					if (firstTag.equals("tommorowstocknum")) {

						mPullParser.next();

						orderSureGoodsModel.setTommorowstocknum(String.valueOf(mPullParser.getText()));
					}

					break;

				case XmlPullParser.END_TAG:
					// 标识结束，则接收数据
					String endTag = mPullParser.getName();

					// Discounts and goods are added in document order to the lists of the shop
					// being parsed. One that closes after the last shopinfo has closed is never
					// attached to a shop.
					if (endTag.equals("discountinfo")) {

						orderSureDiscountModels.add(orderSureDiscountModel);

					}

					if (endTag.equals("goodsinfo")) {

						orderSureGoodsModels.add(orderSureGoodsModel);
					}

					if (endTag.equals("shopinfo")) {

						orderSureShopModel.setOrderSureDiscountModels(orderSureDiscountModels);

						orderSureShopModel.setOrderSureGoodsModels(orderSureGoodsModels);

						orderSureShopModels.add(orderSureShopModel);

						// These are fresh lists rather than clear(), because the finished shop
						// keeps references to the old ones and clearing them would empty it.
						orderSureDiscountModels = new ArrayList<OrderSureDiscountModel>();
						orderSureGoodsModels = new ArrayList<OrderSureGoodsModel>();
					}

					// The shop list is attached only when info closes. Without that closing tag
					// the order model gets no shop list.
					if (endTag.equals("info")) {

						orderSureModel.setOrderShopModels(orderSureShopModels);

					}

					break;
				}
				event = mPullParser.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// This is set after the try so the address is attached even when parsing stopped early.
		orderSureModel.setUserAddressModel(userAddressModel);
		return orderSureModel;
	}

}
