/*
 * Three builders each assemble one request string in a StringBuilder: an XML declaration, a head
 * holding the module and interface from HeadModel, and a body that differs per builder. createXML
 * can add a location from CommonApplication.baseLocation, a params block from an arbitrary map,
 * and a page range. The two order builders add a usertoken taken from CommonApplication.USER_KEY,
 * then a shoplist of shopinfo elements, each holding nested goodsinfo elements. Every value goes
 * through appendValue, which recurses into maps and lists and passes text through escape.
 */
package com.norsalia.flb.client.common;

import android.widget.EditText;

import com.norsalia.flb.client.activity.mainpage.shopping.model.OrderSureDiscountModel;
import com.norsalia.flb.client.activity.mainpage.shopping.model.OrderSureGoodsModel;
import com.norsalia.flb.client.activity.mainpage.shopping.model.OrderSureModel;
import com.norsalia.flb.client.activity.mainpage.shopping.model.OrderSureShopModel;
import com.norsalia.flb.client.activity.mainpage.shopping.model.ShoppingCartGoodsModel;
import com.norsalia.flb.client.activity.mainpage.user.model.AddressListModel;
import com.norsalia.flb.client.model.HeadModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * Builds the XML requests that getInfo sends:
 * &lt;request&gt;&lt;head&gt;module, interface&lt;/head&gt;&lt;body&gt;location, params, page&lt;/body&gt;&lt;/request&gt;.
 */
public class XmlUtils {

	/**
	 * The text of the event the reply parsers have just stepped onto. For an empty element that
	 * event is its end tag, whose text is null, and the field is stored as an empty string.
	 */
	public static String textOrEmpty(XmlPullParser parser) {
		String text = parser.getText();
		return text == null ? "" : text;
	}

	/**
	 * Each flag or null argument drops one optional block. With isHaveLocation false, params null
	 * and fromNum null, the body comes out empty as <body></body>.
	 */
	public static String createXML(HeadModel head, Map<String, Object> params, boolean isHaveLocation,
			boolean isHaveParams, String fromNum, String toNum) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><request>");
		sb.append("<head><module>").append(escape(head.getModule())).append("</module><interface>")
				.append(escape(head.getInterfaceName())).append("</interface></head><body>");
		// Location is left out whenever no value is stored in CommonApplication.baseLocation, even
		// if the caller asked for it. Longitude and latitude are appended as returned, without
		// escape.
		if (isHaveLocation && CommonApplication.baseLocation != null) {
			sb.append("<location><longitude>").append(CommonApplication.baseLocation.getLongitude())
					.append("</longitude><latitude>").append(CommonApplication.baseLocation.getLatitude())
					.append("</latitude></location>");
		}
		if (isHaveParams && params != null) {
			sb.append("<params>");
			// Map entries become sibling elements named by their keys, so {a=1, b={c=2}} yields
			// <a>1</a><b><c>2</c></b>.
			appendMap(sb, params);
			sb.append("</params>");
		}
		// The page block needs both bounds, so it is left out if either one is null. The bounds
		// are appended without escape.
		if (fromNum != null && toNum != null) {
			sb.append("<page><from>").append(fromNum).append("</from><to>").append(toNum).append("</to></page>");
		}
		sb.append("</body></request>");
		return sb.toString();
	}

	/**
	 * The prepare-order request: per shop (in the map's order) its goods lines with sku, count and
	 * price; the server answers with the ready order that OrderSureAnalysis reads.
	 */
	public static String createReadyOrderXml(HeadModel head, Map<String, ArrayList<ShoppingCartGoodsModel>> goodsMap) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><request>");
		sb.append("<head><module>").append(escape(head.getModule())).append("</module><interface>")
				.append(escape(head.getInterfaceName())).append("</interface></head><body><params>");
		// A null USER_KEY still writes an empty <usertoken></usertoken> element rather than
		// leaving it out.
		appendValue(sb, "usertoken", CommonApplication.USER_KEY);
		sb.append("<shoplist>");
		// There is one shopinfo per map entry, in the map's own iteration order, so a HashMap
		// gives no fixed shop order. A shop with an empty list still gets a shopinfo holding only
		// its shopkey, while a null list throws in the loop.
		for (Map.Entry<String, ArrayList<ShoppingCartGoodsModel>> entry : goodsMap.entrySet()) {
			sb.append("<shopinfo>");
			appendValue(sb, "shopkey", entry.getKey());
			for (ShoppingCartGoodsModel goods : entry.getValue()) {
				sb.append("<goodsinfo>");
				appendValue(sb, "goodskey", goods.getGoodskey());
				appendValue(sb, "goodsname", goods.getGoodsname());
				appendValue(sb, "skukey", goods.getSkuKey());
				appendValue(sb, "num", goods.getNum());
				appendValue(sb, "skuprice", goods.getSkuPrice());
				appendValue(sb, "goodspice", goods.getGoodspice());
				appendValue(sb, "specification", goods.getSpecification());
				sb.append("</goodsinfo>");
			}
			sb.append("</shopinfo>");
		}
		sb.append("</shoplist></params></body></request>");
		return sb.toString();
	}

	/**
	 * The submit-order request built from the ready order: totals, the address, and per shop the
	 * remark, the delivery time, the chosen discount and the goods lines.
	 */
	public static String createAddOrderInfoXML1(HeadModel head, OrderSureModel orderSureModel, int orderType,
			int groupType, String groupKey, AddressListModel.DataBean.AddressListBean address,
			Map<String, EditText> remarkMap, boolean isHaveParams, Map<String, OrderSureDiscountModel> discountMap) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><request>");
		sb.append("<head><module>").append(escape(head.getModule())).append("</module><interface>")
				.append(escape(head.getInterfaceName())).append("</interface></head><body>");
		// With isHaveParams false the body stays empty, and none of orderSureModel, address or the
		// two maps is read.
		if (isHaveParams) {
			sb.append("<params>");
			appendValue(sb, "usertoken", CommonApplication.USER_KEY);
			appendValue(sb, "ordertype", orderType);
			appendValue(sb, "grouptype", groupType);
			appendValue(sb, "groupkey", groupKey);
			appendValue(sb, "totalamount", orderSureModel.getTotalamount());
			appendValue(sb, "totalrmbamcount", orderSureModel.getTotalrmbamcount());
			// When no address is chosen, the addressId element is omitted entirely rather than
			// written empty.
			if (address != null) {
				appendValue(sb, "addressId", address.getAddressId());
			}
			sb.append("<shoplist>");
			for (OrderSureShopModel shop : orderSureModel.getOrderShopModels()) {
				sb.append("<shopinfo>");
				appendValue(sb, "shopkey", shop.getShopkey());
				// The remark is read live from the shop's EditText when the request is built. A
				// null map, or a shop without an edit field, sends an empty remark element.
				EditText remark = remarkMap == null ? null : remarkMap.get(shop.getShopkey());
				appendValue(sb, "remark", remark == null ? "" : remark.getText().toString());
				appendValue(sb, "defaulttime", shop.getDefaulttime());
				appendValue(sb, "defaultstarttime", shop.getDefaultstarttime());
				appendValue(sb, "defaultendtime", shop.getDefaultendtime());
				appendValue(sb, "day", shop.getDay());
				appendValue(sb, "week", shop.getWeek());
				// activityshopid and dismoney are written only for shops that have an entry in
				// discountMap; other shops carry neither element.
				OrderSureDiscountModel discount = discountMap == null ? null : discountMap.get(shop.getShopkey());
				if (discount != null) {
					appendValue(sb, "activityshopid", discount.getActivityshopid());
					appendValue(sb, "dismoney", discount.getDismoney());
				}
				for (OrderSureGoodsModel goods : shop.getOrderSureGoodsModels()) {
					sb.append("<goodsinfo>");
					appendValue(sb, "goodskey", goods.getGoodskey());
					appendValue(sb, "skukey", goods.getSkukey());
					appendValue(sb, "skunum", goods.getSkunum());
					appendValue(sb, "price", goods.getPrice());
					appendValue(sb, "discountprice", goods.getDiscountprice());
					appendValue(sb, "activitygoodsid", goods.getActivitygoodsid());
					sb.append("</goodsinfo>");
				}
				sb.append("</shopinfo>");
			}
			sb.append("</shoplist></params>");
		}
		sb.append("</body></request>");
		return sb.toString();
	}

	/**
	 * Writes <name>value</name>. A Map nests its entries as child elements, and its keys must be
	 * Strings or appendMap's cast fails. A List wraps each element in <item>, null leaves the
	 * element empty, and anything else is written as escaped String.valueOf text. The name itself
	 * is not escaped. Example: ids=[1, null] becomes <ids><item>1</item><item></item></ids>.
	 */
	@SuppressWarnings("unchecked")
	static void appendValue(StringBuilder sb, String name, Object value) {
		sb.append('<').append(name).append('>');
		if (value instanceof Map) {
			appendMap(sb, (Map<String, Object>) value);
		} else if (value instanceof List) {
			for (Object item : (List<Object>) value) {
				appendValue(sb, "item", item);
			}
		} else if (value != null) {
			sb.append(escape(String.valueOf(value)));
		}
		sb.append("</").append(name).append('>');
	}

	/**
	 * Writes nothing for an empty map; otherwise the entries follow the map's iteration order.
	 */
	private static void appendMap(StringBuilder sb, Map<String, Object> map) {
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			appendValue(sb, entry.getKey(), entry.getValue());
		}
	}

	/**
	 * & is replaced first so the & inside the entities added afterwards is not escaped a second
	 * time: a<b&c becomes a&lt;b&amp;c. Null gives an empty string.
	 */
	static String escape(String s) {
		if (s == null) {
			return "";
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
