/*
 * Parses an order-confirmation XML string into an OrderSureModel in a single pull-parser pass.
 * Tags are matched by name alone, not by where they sit in the tree. Order-level tags fill the
 * returned model, and address tags fill one address bean. Shop, discount and goods tags write into
 * whichever model the most recent shopinfo, discountinfo or goodsinfo start tag created. Closing
 * discountinfo and goodsinfo tags append their models to per-shop lists, closing shopinfo hands
 * both lists to the shop and starts new ones, and closing info attaches the shop list to the
 * result.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.analysis;

import com.norsalia.flb.client.activity.mainpage.shopping.model.OrderSureDiscountModel;
import com.norsalia.flb.client.activity.mainpage.shopping.model.OrderSureGoodsModel;
import com.norsalia.flb.client.activity.mainpage.shopping.model.OrderSureModel;
import com.norsalia.flb.client.activity.mainpage.shopping.model.OrderSureShopModel;
import com.norsalia.flb.client.activity.mainpage.user.model.AddressListModel;

import com.norsalia.flb.client.common.XmlUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class OrderSureAnalysis {

	/**
	 * Raw response text; each GetOrderSureModel call wraps it in a new reader, so every call
	 * parses it again from the first character.
	 */
	private String xml;

	public OrderSureAnalysis(String xml) {
		this.xml = xml;
	}

	/**
	 * Builds a fresh result on every call, and nothing is kept between calls.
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
		// The current shop, discount and goods models start null and are created only by their
		// wrapper start tags. A field tag such as shopkey, icon or price must therefore come after
		// its wrapper, or the setter call throws a NullPointerException, which neither catch block
		// handles.
		OrderSureShopModel orderSureShopModel = null;
		// These discount and goods lists belong to the shop being parsed and are replaced with new
		// lists when that shop closes.
		ArrayList<OrderSureGoodsModel> orderSureGoodsModels = new ArrayList<OrderSureGoodsModel>();
		ArrayList<OrderSureDiscountModel> orderSureDiscountModels = new ArrayList<OrderSureDiscountModel>();
		OrderSureDiscountModel orderSureDiscountModel = null;
		OrderSureGoodsModel orderSureGoodsModel = null;

		try {
			mPullFactory = XmlPullParserFactory.newInstance();
			mPullParser = mPullFactory.newPullParser();
			mPullParser.setInput(new StringReader(xml));
			int event = mPullParser.getEventType();

			// A well-formed document always reaches END_DOCUMENT; malformed input leaves the loop
			// through XmlPullParserException instead.
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT: // 开始解析数据

					break;
				case XmlPullParser.START_TAG: // 开始XML的解析

					// Each check below is a separate if rather than else-if, so every start tag is
					// compared against all names, and because the names differ, at most one branch
					// fires. Nesting is ignored, so a price tag outside goodsinfo still writes
					// into the last goods model created.
					String firstTag = mPullParser.getName();
					if (firstTag.equals("resultcode")) {

						// nextText leaves the parser on the closing tag, and the loop's next()
						// then steps past it, so this element's END_TAG never reaches the switch.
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
						orderSureModel.setOrder_arrive_time(XmlUtils.textOrEmpty(mPullParser));
					}

					if (firstTag.equals("order_arrive_desc")) {
						mPullParser.next();
						orderSureModel.setOrder_arrive_desc(XmlUtils.textOrEmpty(mPullParser));
					}
					
					if (firstTag.equals("totalamount")) {
						mPullParser.next();
						orderSureModel.setTotalamount(XmlUtils.textOrEmpty(mPullParser));
					}

					if (firstTag.equals("totalrmbamcount")) {
						mPullParser.next();
						orderSureModel.setTotalrmbamcount(XmlUtils.textOrEmpty(mPullParser));
					}

					// Receiver and location tags all go into the single address bean. A repeated
					// tag overwrites the earlier value, so only the last occurrence survives.
					if (firstTag.equals("userName")) {
						mPullParser.next();
						userAddressModel.setUserName(XmlUtils.textOrEmpty(mPullParser));
					}

					if (firstTag.equals("userTel")) {
						mPullParser.next();
						userAddressModel.setUserTel(XmlUtils.textOrEmpty(mPullParser));
					}

					if (firstTag.equals("houseNum")) {
						mPullParser.next();
						userAddressModel.setHouseNum(XmlUtils.textOrEmpty(mPullParser));
					}

					if (firstTag.equals("lbsName")) {
						mPullParser.next();
						userAddressModel.setLbsName(XmlUtils.textOrEmpty(mPullParser));
					}

					if (firstTag.equals("buildingName")) {
						mPullParser.next();
						userAddressModel.setBuildingName(XmlUtils.textOrEmpty(mPullParser));
					}
					if (firstTag.equals("latitude")) {
						mPullParser.next();
						userAddressModel.setLatitude(XmlUtils.textOrEmpty(mPullParser));
					}

					if (firstTag.equals("longitude")) {
						mPullParser.next();
						userAddressModel.setLongitude(XmlUtils.textOrEmpty(mPullParser));
					}
					if (firstTag.equals("addressId")) {

						mPullParser.next();
						userAddressModel.setAddressId(XmlUtils.textOrEmpty(mPullParser));
					}

					if (firstTag.equals("shopinfo")) {
						mPullParser.next();
						// Each shopinfo start replaces the current shop model; its discount and
						// goods lists are attached only when the matching end tag arrives.
						orderSureShopModel = new OrderSureShopModel();
					}

					if (firstTag.equals("shopkey")) {

						mPullParser.next();
						orderSureShopModel.setShopkey(XmlUtils.textOrEmpty(mPullParser));
					}
					if (firstTag.equals("shopname")) {
						mPullParser.next();

						orderSureShopModel.setShopName(XmlUtils.textOrEmpty(mPullParser));
					}
					if (firstTag.equals("dispatchtype")) {
						mPullParser.next();
						orderSureShopModel.setDispatchtype(XmlUtils.textOrEmpty(mPullParser));
					}
					if (firstTag.equals("shopgoodsnum")) {
						mPullParser.next();
						orderSureShopModel.setShopgoodsnum(XmlUtils.textOrEmpty(mPullParser));

					}
					if (firstTag.equals("transactionamount")) {
						mPullParser.next();
						orderSureShopModel.setTransactionamount(XmlUtils.textOrEmpty(mPullParser));
					}
					if (firstTag.equals("allgoodsamount")) {
						mPullParser.next();
						orderSureShopModel.setAllgoodsamount(XmlUtils.textOrEmpty(mPullParser));
					}
					if (firstTag.equals("dispatchfee")) {
						mPullParser.next();
						orderSureShopModel.setDispatchfee(XmlUtils.textOrEmpty(mPullParser));

					}
					if (firstTag.equals("isfreedisfee")) {
						mPullParser.next();
						orderSureShopModel.setIsfreedisfee(XmlUtils.textOrEmpty(mPullParser));
					}
					if (firstTag.equals("defaulttime")) {
						mPullParser.next();
						orderSureShopModel.setDefaulttime(XmlUtils.textOrEmpty(mPullParser));
					}
					if (firstTag.equals("defaultstarttime")) {
						mPullParser.next();

						orderSureShopModel.setDefaultstarttime(XmlUtils.textOrEmpty(mPullParser));
					}
					if (firstTag.equals("defaultendtime")) {

						mPullParser.next();
						orderSureShopModel.setDefaultendtime(XmlUtils.textOrEmpty(mPullParser));
					}
					if (firstTag.equals("day")) {
						mPullParser.next();
						orderSureShopModel.setDay(XmlUtils.textOrEmpty(mPullParser));

					}
					if (firstTag.equals("week")) {
						mPullParser.next();
						orderSureShopModel.setWeek(XmlUtils.textOrEmpty(mPullParser));
					}
					if (firstTag.equals("preorderinfo")) {
						mPullParser.next();

						orderSureShopModel.setPreorderinfo(XmlUtils.textOrEmpty(mPullParser));
					}
					if (firstTag.equals("alldismoney")) {
						mPullParser.next();
						orderSureShopModel.setAlldismoney(XmlUtils.textOrEmpty(mPullParser));

					}

					if (firstTag.equals("discountinfo")) {
						mPullParser.next();

						// A new discount model is created for each discountinfo element, and it
						// joins the shop's list only when discountinfo closes.
						orderSureDiscountModel = new OrderSureDiscountModel();

					}

					if (firstTag.equals("icon")) {

						mPullParser.next();
						orderSureDiscountModel.setIcon(XmlUtils.textOrEmpty(mPullParser));
					}

					if (firstTag.equals("discountdescribe")) {
						mPullParser.next();
						orderSureDiscountModel.setDiscountdescribe(XmlUtils.textOrEmpty(mPullParser));
						
					}
					if (firstTag.equals("isdefault")) {
						mPullParser.next();
						orderSureDiscountModel.setIsdefault(XmlUtils.textOrEmpty(mPullParser));
						
					}
					if (firstTag.equals("isenjoy")) {
						mPullParser.next();
						orderSureDiscountModel.setIsenjoy(XmlUtils.textOrEmpty(mPullParser));

					}
					if (firstTag.equals("typesign")) {
						mPullParser.next();
						orderSureDiscountModel.setTypesign(XmlUtils.textOrEmpty(mPullParser));
					}
					if (firstTag.equals("activityshopid")) {
						mPullParser.next();
						orderSureDiscountModel.setActivityshopid(XmlUtils.textOrEmpty(mPullParser));
					}

					if (firstTag.equals("dismoney")) {
						mPullParser.next();
						orderSureDiscountModel.setDismoney(XmlUtils.textOrEmpty(mPullParser));
					}
					
					if (firstTag.equals("goodsinfo")) {
						mPullParser.next();

						// Likewise, one goods model is created per goodsinfo element and committed
						// on its end tag.
						orderSureGoodsModel = new OrderSureGoodsModel();
					}

					if (firstTag.equals("goodskey")) {
						mPullParser.next();
						orderSureGoodsModel.setGoodskey(XmlUtils.textOrEmpty(mPullParser));
					}

					if (firstTag.equals("goodsname")) {
						mPullParser.next();
						orderSureGoodsModel.setGoodsname(XmlUtils.textOrEmpty(mPullParser));

					}

					if (firstTag.equals("goodspic")) {
						mPullParser.next();
						orderSureGoodsModel.setGoodspic(XmlUtils.textOrEmpty(mPullParser));
					}

					if (firstTag.equals("skukey")) {
						mPullParser.next();
						orderSureGoodsModel.setSkukey(XmlUtils.textOrEmpty(mPullParser));
					}

					if (firstTag.equals("price")) {
						mPullParser.next();

						orderSureGoodsModel.setPrice(XmlUtils.textOrEmpty(mPullParser));
					}

					if (firstTag.equals("discountprice")) {
						mPullParser.next();
						orderSureGoodsModel.setDiscountprice(XmlUtils.textOrEmpty(mPullParser));
					}

					if (firstTag.equals("activitygoodsid")) {
						mPullParser.next();

						orderSureGoodsModel.setActivitygoodsid(XmlUtils.textOrEmpty(mPullParser));
					}

					if (firstTag.equals("skunum")) {
						mPullParser.next();

						orderSureGoodsModel.setSkunum(XmlUtils.textOrEmpty(mPullParser));
					}

					if (firstTag.equals("skudesc")) {

						mPullParser.next();

						orderSureGoodsModel.setSkudesc(XmlUtils.textOrEmpty(mPullParser));
					}

					// equals compares whole names, so arrive_time and arrive_desc do not match
					// order_arrive_time or order_arrive_desc; these fill the goods model, not the
					// order model.
					if (firstTag.equals("arrive_time")) {

						mPullParser.next();

						orderSureGoodsModel.setArrive_time(XmlUtils.textOrEmpty(mPullParser));
					}

					if (firstTag.equals("arrive_desc")) {

						mPullParser.next();

						orderSureGoodsModel.setArrive_desc(XmlUtils.textOrEmpty(mPullParser));
					}

					if (firstTag.equals("todaystocknum")) {
						mPullParser.next();

						orderSureGoodsModel.setTodaystocknum(XmlUtils.textOrEmpty(mPullParser));
					}

					if (firstTag.equals("tommorowstocknum")) {

						mPullParser.next();

						orderSureGoodsModel.setTommorowstocknum(XmlUtils.textOrEmpty(mPullParser));
					}

					break;

				case XmlPullParser.END_TAG:
					// 标识结束，则接收数据
					String endTag = mPullParser.getName();

					// Only the wrapper end tags below commit anything; end tags of field elements
					// match none of these names and fall through.
					if (endTag.equals("discountinfo")) {

						// The reference itself is added, and it stays the current discount model
						// until the next discountinfo start replaces it.
						orderSureDiscountModels.add(orderSureDiscountModel);

					}

					if (endTag.equals("goodsinfo")) {

						orderSureGoodsModels.add(orderSureGoodsModel);
					}

					if (endTag.equals("shopinfo")) {

						// Example: with two shopinfo blocks holding goods g1 and then g2, the
						// first shop receives [g1], the lists are replaced, and the second shop
						// receives [g2].
						orderSureShopModel.setOrderSureDiscountModels(orderSureDiscountModels);

						orderSureShopModel.setOrderSureGoodsModels(orderSureGoodsModels);

						orderSureShopModels.add(orderSureShopModel);

						// Without the new lists, both shops would hold the same list objects, and
						// each would show the goods and discounts of every shop.
						orderSureDiscountModels = new ArrayList<OrderSureDiscountModel>();
						orderSureGoodsModels = new ArrayList<OrderSureGoodsModel>();
					}

					if (endTag.equals("info")) {

						// The list is attached by reference, so a shop closed after info would
						// still appear in it; if no info end tag arrives, the order model never
						// receives the shop list.
						orderSureModel.setOrderShopModels(orderSureShopModels);

					}

					break;
				}
				event = mPullParser.next();
			}

		} catch (XmlPullParserException e) {
			// Errors are only printed; fields set before the failure are kept, and the partly
			// filled model is returned below.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Attached after the try, so the returned model carries the address bean even when parsing
		// stopped early or no address tags appeared.
		orderSureModel.setUserAddressModel(userAddressModel);
		return orderSureModel;
	}

}
