package com.norsalia.flb.client.activity.mainpage.shopping.analysis;

import com.norsalia.flb.client.activity.mainpage.shopping.model.MyOrderGoodsModel;
import com.norsalia.flb.client.activity.mainpage.shopping.model.MyOrderListGoodsModel;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Turns an order-list reply into orders, each with its goods. Every order is an &lt;order&gt;
 * element and every goods line a &lt;goods&gt; element inside it; ordercode and orderstatus occur
 * on both levels, so each field goes to the element it sits in. A field tag sets the model's
 * setter of the same name (case ignored); tags with no setter are skipped.
 */
public class MyOrderAnalysis {

	private String xml;

	public MyOrderAnalysis(String xml) {
		this.xml = xml;
	}

	/** The orders, empty when there are none; null when resultcode is not "0" or the reply is unreadable. */
	public ArrayList<MyOrderListGoodsModel> getShopGoodsMap() {
		ArrayList<MyOrderListGoodsModel> orders = new ArrayList<MyOrderListGoodsModel>();
		MyOrderListGoodsModel order = null;
		MyOrderGoodsModel goods = null;
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(new StringReader(xml));
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG) {
					String name = parser.getName();
					if (name.equals("resultcode")) {
						if (!"0".equals(parser.nextText())) {
							return null;
						}
					} else if (name.equals("order")) {
						order = new MyOrderListGoodsModel();
						order.setGoodsModels(new ArrayList<MyOrderGoodsModel>());
						orders.add(order);
					} else if (name.equals("goods") && order != null) {
						goods = new MyOrderGoodsModel();
						order.getGoodsModels().add(goods);
					} else if (goods != null) {
						set(goods, name, parser.nextText());
					} else if (order != null) {
						set(order, name, parser.nextText());
					}
				} else if (event == XmlPullParser.END_TAG) {
					if (parser.getName().equals("goods")) {
						goods = null;
					} else if (parser.getName().equals("order")) {
						order = null;
					}
				}
				event = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return orders;
	}

	/** Calls the bean's String setter named after the tag (case ignored), if it has one. */
	static void set(Object bean, String tag, String value) {
		for (Method m : bean.getClass().getMethods()) {
			if (m.getName().equalsIgnoreCase("set" + tag) && m.getParameterTypes().length == 1
					&& m.getParameterTypes()[0] == String.class) {
				try {
					m.invoke(bean, value);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;
			}
		}
	}
}
