package com.norsalia.flb.client.activity.mainpage.shopping.analysis;

import com.norsalia.flb.client.activity.mainpage.shopping.model.MyOrderGoodsModel;
import com.norsalia.flb.client.activity.mainpage.shopping.model.ShoppingOrderDetailModel;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;

/**
 * Turns an order-detail reply into a ShoppingOrderDetailModel: the order's fields at any depth,
 * each goods line in its own &lt;goods&gt; element.
 */
public class GetOrderDetailInfoAnalysis {

	private String xml;

	public GetOrderDetailInfoAnalysis(String xml) {
		this.xml = xml;
	}

	/** The order, or null when resultcode is not "0" or the reply is unreadable. */
	public ShoppingOrderDetailModel GetOrderDetail() {
		ShoppingOrderDetailModel model = new ShoppingOrderDetailModel();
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
					} else if (name.equals("goods")) {
						goods = new MyOrderGoodsModel();
						model.getMyOrderGoodsModels().add(goods);
					} else if (!name.equals("response") && !name.equals("resultdesc")) {
						MyOrderAnalysis.set(goods != null ? goods : model, name, parser.nextText());
					}
				} else if (event == XmlPullParser.END_TAG && parser.getName().equals("goods")) {
					goods = null;
				}
				event = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return model;
	}
}
