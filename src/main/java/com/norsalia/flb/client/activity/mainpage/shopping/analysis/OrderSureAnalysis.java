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
					// next() lands on the closing tag instead and getText returns null,
					// which is stored as an empty string.
					if (firstTag.equals("order_arrive_time")) {
						mPullParser.next();
						orderSureModel.setOrder_arrive_time(textOrEmpty(mPullParser));
					}

					if (firstTag.equals("order_arrive_desc")) {
						mPullParser.next();
						orderSureModel.setOrder_arrive_desc(textOrEmpty(mPullParser));
					}
					
					if (firstTag.equals("totalamount")) {
						mPullParser.next();
						orderSureModel.setTotalamount(textOrEmpty(mPullParser));
					}

					if (firstTag.equals("totalrmbamcount")) {
						mPullParser.next();
						orderSureModel.setTotalrmbamcount(textOrEmpty(mPullParser));
					}

					// Address fields are not tied to any container, so a later tag with the same
					// name overwrites the earlier value.
					if (firstTag.equals("userName")) {
						mPullParser.next();
						userAddressModel.setUserName(textOrEmpty(mPullParser));
					}

					if (firstTag.equals("userTel")) {
						mPullParser.next();
						userAddressModel.setUserTel(textOrEmpty(mPullParser));
					}

					if (firstTag.equals("houseNum")) {
						mPullParser.next();
						userAddressModel.setHouseNum(textOrEmpty(mPullParser));
					}

					if (firstTag.equals("lbsName")) {
						mPullParser.next();
						userAddressModel.setLbsName(textOrEmpty(mPullParser));
					}

					if (firstTag.equals("buildingName")) {
						mPullParser.next();
						userAddressModel.setBuildingName(textOrEmpty(mPullParser));
					}
					if (firstTag.equals("latitude")) {
						mPullParser.next();
						userAddressModel.setLatitude(textOrEmpty(mPullParser));
					}

					if (firstTag.equals("longitude")) {
						mPullParser.next();
						userAddressModel.setLongitude(textOrEmpty(mPullParser));
					}
					if (firstTag.equals("addressId")) {

						mPullParser.next();
						userAddressModel.setAddressId(textOrEmpty(mPullParser));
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
						orderSureShopModel.setShopkey(textOrEmpty(mPullParser));
					}
					if (firstTag.equals("shopname")) {
						mPullParser.next();

						orderSureShopModel.setShopName(textOrEmpty(mPullParser));
					}
					if (firstTag.equals("dispatchtype")) {
						mPullParser.next();
						orderSureShopModel.setDispatchtype(textOrEmpty(mPullParser));
					}
					if (firstTag.equals("shopgoodsnum")) {
						mPullParser.next();
						orderSureShopModel.setShopgoodsnum(textOrEmpty(mPullParser));

					}
					if (firstTag.equals("transactionamount")) {
						mPullParser.next();
						orderSureShopModel.setTransactionamount(textOrEmpty(mPullParser));
					}
					if (firstTag.equals("allgoodsamount")) {
						mPullParser.next();
						orderSureShopModel.setAllgoodsamount(textOrEmpty(mPullParser));
					}
					if (firstTag.equals("dispatchfee")) {
						mPullParser.next();
						orderSureShopModel.setDispatchfee(textOrEmpty(mPullParser));

					}
					if (firstTag.equals("isfreedisfee")) {
						mPullParser.next();
						orderSureShopModel.setIsfreedisfee(textOrEmpty(mPullParser));
					}
					if (firstTag.equals("defaulttime")) {
						mPullParser.next();
						orderSureShopModel.setDefaulttime(textOrEmpty(mPullParser));
					}
					if (firstTag.equals("defaultstarttime")) {
						mPullParser.next();

						orderSureShopModel.setDefaultstarttime(textOrEmpty(mPullParser));
					}
					if (firstTag.equals("defaultendtime")) {

						mPullParser.next();
						orderSureShopModel.setDefaultendtime(textOrEmpty(mPullParser));
					}
					if (firstTag.equals("day")) {
						mPullParser.next();
						orderSureShopModel.setDay(textOrEmpty(mPullParser));

					}
					if (firstTag.equals("week")) {
						mPullParser.next();
						orderSureShopModel.setWeek(textOrEmpty(mPullParser));
					}
					if (firstTag.equals("preorderinfo")) {
						mPullParser.next();

						orderSureShopModel.setPreorderinfo(textOrEmpty(mPullParser));
					}
					if (firstTag.equals("alldismoney")) {
						mPullParser.next();
						orderSureShopModel.setAlldismoney(textOrEmpty(mPullParser));

					}

					if (firstTag.equals("discountinfo")) {
						mPullParser.next();

						orderSureDiscountModel = new OrderSureDiscountModel();

					}

					if (firstTag.equals("icon")) {

						mPullParser.next();
						orderSureDiscountModel.setIcon(textOrEmpty(mPullParser));
					}

					if (firstTag.equals("discountdescribe")) {
						mPullParser.next();
						orderSureDiscountModel.setDiscountdescribe(textOrEmpty(mPullParser));
						
					}
					if (firstTag.equals("isdefault")) {
						mPullParser.next();
						orderSureDiscountModel.setIsdefault(textOrEmpty(mPullParser));
						
					}
					if (firstTag.equals("isenjoy")) {
						mPullParser.next();
						orderSureDiscountModel.setIsenjoy(textOrEmpty(mPullParser));

					}
					if (firstTag.equals("typesign")) {
						mPullParser.next();
						orderSureDiscountModel.setTypesign(textOrEmpty(mPullParser));
					}
					if (firstTag.equals("activityshopid")) {
						mPullParser.next();
						orderSureDiscountModel.setActivityshopid(textOrEmpty(mPullParser));
					}

					if (firstTag.equals("dismoney")) {
						mPullParser.next();
						orderSureDiscountModel.setDismoney(textOrEmpty(mPullParser));
					}
					
					if (firstTag.equals("goodsinfo")) {
						mPullParser.next();

						orderSureGoodsModel = new OrderSureGoodsModel();
					}

					if (firstTag.equals("goodskey")) {
						mPullParser.next();
						orderSureGoodsModel.setGoodskey(textOrEmpty(mPullParser));
					}

					if (firstTag.equals("goodsname")) {
						mPullParser.next();
						orderSureGoodsModel.setGoodsname(textOrEmpty(mPullParser));

					}

					if (firstTag.equals("goodspic")) {
						mPullParser.next();
						orderSureGoodsModel.setGoodspic(textOrEmpty(mPullParser));
					}

					if (firstTag.equals("skukey")) {
						mPullParser.next();
						orderSureGoodsModel.setSkukey(textOrEmpty(mPullParser));
					}

					if (firstTag.equals("price")) {
						mPullParser.next();

						orderSureGoodsModel.setPrice(textOrEmpty(mPullParser));
					}

					if (firstTag.equals("discountprice")) {
						mPullParser.next();
						orderSureGoodsModel.setDiscountprice(textOrEmpty(mPullParser));
					}

					if (firstTag.equals("activitygoodsid")) {
						mPullParser.next();

						orderSureGoodsModel.setActivitygoodsid(textOrEmpty(mPullParser));
					}

					if (firstTag.equals("skunum")) {
						mPullParser.next();

						orderSureGoodsModel.setSkunum(textOrEmpty(mPullParser));
					}

					if (firstTag.equals("skudesc")) {

						mPullParser.next();

						orderSureGoodsModel.setSkudesc(textOrEmpty(mPullParser));
					}

					if (firstTag.equals("arrive_time")) {

						mPullParser.next();

						orderSureGoodsModel.setArrive_time(textOrEmpty(mPullParser));
					}

					if (firstTag.equals("arrive_desc")) {

						mPullParser.next();

						orderSureGoodsModel.setArrive_desc(textOrEmpty(mPullParser));
					}

					if (firstTag.equals("todaystocknum")) {
						mPullParser.next();

						orderSureGoodsModel.setTodaystocknum(textOrEmpty(mPullParser));
					}

					if (firstTag.equals("tommorowstocknum")) {

						mPullParser.next();

						orderSureGoodsModel.setTommorowstocknum(textOrEmpty(mPullParser));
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

	private static String textOrEmpty(XmlPullParser parser) {
		String text = parser.getText();
		return text == null ? "" : text;
	}
}
