// Part of the backend stand-in: the shop area's calls (shop detail, its types and goods, goods
// detail, specs and sku, "you may like", discounts, comments and scores, collects, the shop's
// cart bar and emptying it, consultations, shop problem reports, points after a share).
package com.norsalia.flb.client.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

class ShopApi {

	static void register(Backend b) {
		Store s = b.store;

		// ---- storefront
		Backend.Handler shopInfo = r -> {
			JSONObject shop = s.find("shops", "shopkey", r.p("shopkey"));
			if (shop == null) {
				return Xml.result("090001", "找不到该商家").toString();
			}
			Xml x = Xml.ok().tag("shopkey", shop.getString("shopkey")).tag("shopname", shop.getString("shopname"))
					.tag("shoplogo", b.abs(shop.getString("shoppic"))).tag("shoppic", b.abs(shop.getString("shoppic")))
					.tag("shoptype", shop.getString("typekey")).tag("shopdesc", shop.getString("notice")).tag("shopaddress", shop.getString("shopaddress"))
					.tag("businesshours", shop.getString("starttime") + "-" + shop.getString("endtime"))
					.tag("linkmantel", shop.getString("shoptel")).tag("servicetel", shop.getString("shoptel"))
					.tag("longitude", shop.getString("longitude")).tag("latitude", shop.getString("latitude"))
					.tag("status", shop.getString("status") == null ? "0" : shop.getString("status")).tag("shopnotice", shop.getString("notice"))
					.tag("dispatchfee", shop.getString("freight")).tag("startingprice", shop.getString("sendprice"))
					.tag("isinbusiness", inBusiness(shop)).tag("businessstatus", inBusiness(shop)).tag("iswifi", shop.getString("iswifi"))
					.tag("ispark", shop.getString("ispark")).tag("isswiping", shop.getString("isswiping"));
			if (!r.p("latitude", "").isEmpty()) {
				x.tag("distance", String.format("%.3f", km(r, shop)));
			}
			for (JSONObject d : s.filter("discounts", "shopkey", shop.getString("shopkey"))) {
				x.open("activitylist").tag("activityreleaseid", d.getString("activityshopid"))
						.tag("discountdescribe", d.getString("describe")).tag("activityname", d.getString("typename"))
						.tag("typename", d.getString("typename")).tag("icon", b.abs("pic/discount.png")).tag("ruledesc", d.getString("describe"))
						.close("activitylist");
			}
			return x.toString();
		};
		b.xml("U_SHOP_MODULAY", "INTERFACE_QUERY_SHOP_INFO", shopInfo);
		b.xml("INTERFACE_MAIN_SHOP_MODULAY", "INTERFACE_QUERY_SHOP_INFO", shopInfo);
		b.xml("U_SHOP_MODULAY", "QUERY_SHOP_ALL_TYPE", r -> {
			String user = CheckoutApi.user(s, r);
			List<JSONObject> types = s.filter("shoptypes", "shopkey", r.p("shopkey"));
			if (types.isEmpty()) {
				return Xml.result("1", "暂无分类").toString();
			}
			Xml x = Xml.ok().open("typelist");
			for (JSONObject t : types) {
				x.open("typeinfo").tag("typekey", t.getString("shoptypekey")).tag("typename", t.getString("typename")).close("typeinfo");
			}
			x.close("typelist").open("goodslist");
			for (JSONObject t : types) {
				for (JSONObject g : s.filter("goods", "shoptypekey", t.getString("shoptypekey"))) {
					int count = 0;
					for (JSONObject line : s.filter("carts", "userkey", user)) {
						if (g.getString("goodskey").equals(line.getString("goodskey"))) {
							count += line.getIntValue("count");
						}
					}
					x.open("goodsinfo").tag("goodskey", g.getString("goodskey")).tag("shopkey", g.getString("shopkey"))
							.tag("goodsname", g.getString("goodsname")).tag("goodspics", b.abs(g.getString("goodspic")))
							.tag("activityprice", g.getString("price") + "," + g.getString("price"))
							.tag("pricelow", g.getString("price")).tag("priceval", g.getString("oldprice"))
							.tag("assessnum", comments(s, "goods", g.getString("goodskey")).size()).tag("salenum", g.getString("salenum"))
							.tag("gradenum", grade(comments(s, "goods", g.getString("goodskey")), "")).tag("typename", t.getString("typename"))
							.tag("limitcount", g.getString("limitnum"))
							.tag("goodsremain", g.getString("stock")).tag("buycount", count).close("goodsinfo");
				}
			}
			return x.close("goodslist").toString();
		});
		b.get("getShopCartNum", r -> {
			JSONObject shop = s.find("shops", "shopkey", r.p("shopkey"));
			int num = 0;
			double money = 0;
			for (JSONObject line : s.filter("carts", "userkey", r.p("userkey"))) {
				if (line.getString("shopkey").equals(r.p("shopkey"))) {
					num += line.getIntValue("count");
					money += line.getIntValue("count") * Double.parseDouble(CheckoutApi.price(s, line));
				}
			}
			String freePrice = shop == null ? null : shop.getString("freeprice");
			boolean fee = shop != null && CheckoutApi.dbl(shop.getString("freight")) > 0
					&& (freePrice == null || money < CheckoutApi.dbl(freePrice));
			JSONObject o = new JSONObject(new LinkedHashMap<>());
			o.put("goodsNum", String.valueOf(num));
			o.put("money", String.format("%.2f", money));
			o.put("isDispatchFee", fee ? "1" : "0");
			o.put("dispatchFree", shop == null ? "0" : shop.getString("freight"));
			o.put("dispatchDesc", "满" + (shop == null ? "0" : shop.getString("sendprice")) + "起送");
			o.put("startingPrice", shop == null ? "0" : shop.getString("sendprice"));
			return o.toJSONString();
		});
		b.xml("SHOP_CART_MODULAY", "INTERFACE_EMPTY_CART", r -> {
			String user = CheckoutApi.user(s, r);
			if (user == null) {
				return Xml.result("900001", "请先登录").toString();
			}
			for (JSONObject line : new ArrayList<>(s.filter("carts", "userkey", user))) {
				if (line.getString("shopkey").equals(r.p("shopkey"))) {
					s.remove("carts", line);
				}
			}
			return Xml.ok().toString();
		});

		// ---- collects: rows {userkey, type (shop, goods, merchant), objectkey}
		b.get("queryShopIsCollect", r -> code(collect(s, r.p("userkey"), "shop", r.p("shopkey")) != null ? "0" : "1"));
		b.get("queryGoodIsCollect", r -> code(collect(s, r.p("userkey"), "goods", r.p("goodskey")) != null ? "0" : "1"));
		b.xml("U_SHOP_MODULAY", "INTERFACE_ADD_SHOP_COLLECTION", r -> addCollect(s, r, "shop", r.p("shopkey")));
		b.xml("U_SHOP_MODULAY", "INTERFACE_DELETE_SHOP_COLLECTION", r -> deleteCollect(s, r, "shop", r.p("shopkey")));
		b.xml("INTERFACE_COLLECT_GOODS_MODULAY", "INTERFACE_COLLECT_GOODS", r -> addCollect(s, r, "goods", r.p("goodskey")));
		b.xml("U_GOODS_MODULAY", "INTERFACE_DELETE_GOOD_COLLECT", r -> deleteCollect(s, r, "goods", r.p("goodskey")));
		b.xml("INTERFACE_USER_CENTER_MODULAY", "INTERFACE_DELETE_SHOP_COLLECT", r -> deleteCollect(s, r, r.p("type"), r.p("objectkey")));
		// The merchant page uses the community's generic collect calls: kept if the main area serves them.
		if (b.xmlHandler("INTERFACE_USER_CENTER_MODULAY", "ADD_COLLECT") == null) {
			b.xml("INTERFACE_USER_CENTER_MODULAY", "ADD_COLLECT", r -> addCollect(s, r, r.p("type"), r.p("objectkey")));
			b.get("QueryISCollected", r -> code(collect(s, r.p("userkey"), r.p("type"), r.p("objectkey")) != null ? "0" : "1"));
		}

		// ---- goods detail, specs, sku, like, discounts
		b.get("getGoodsDetail", r -> {
			JSONObject g = s.find("goods", "goodskey", r.p("goodskey"));
			JSONObject o = new JSONObject(new LinkedHashMap<>());
			if (g == null) {
				o.put("resultCode", "100016");
				return o.toJSONString();
			}
			JSONObject shop = s.find("shops", "shopkey", g.getString("shopkey"));
			List<JSONObject> comments = comments(s, "goods", g.getString("goodskey"));
			o.put("resultCode", "0");
			for (String f : new String[]{"goodskey", "goodsname", "shopkey", "salenum", "limitnum"}) {
				o.put(f, g.getString(f));
			}
			o.put("goodstype", g.getString("typekey"));
			o.put("goodspics", b.abs(g.getString("goodspic")));
			o.put("affurls", b.abs(g.getString("goodspic")));
			o.put("price", g.getString("oldprice"));
			o.put("activityprice", g.getString("price"));
			o.put("stocknum", g.getString("stock"));
			o.put("check", "1");
			o.put("saletitle", g.getString("goodsname"));
			o.put("serveinfo", "正品保障");
			o.put("shopname", shop.getString("shopname"));
			o.put("shoplogo", b.abs(shop.getString("shoppic")));
			o.put("linkmantel", shop.getString("shoptel"));
			o.put("businesshours", shop.getString("starttime") + "-" + shop.getString("endtime"));
			o.put("dispatchfee", shop.getString("freight"));
			o.put("startingprice", shop.getString("sendprice"));
			o.put("dispatchrange", "-1");
			if (!r.p("latitude", "").isEmpty()) {
				o.put("distance", String.format("%.2f", 1000 * km(r, shop)));
			}
			o.put("isselfdispatch", "0");
			o.put("describematch", shop.getString("score"));
			o.put("serviceattitude", shop.getString("score"));
			o.put("deliveryspeed", shop.getString("score"));
			o.put("appraisenum", String.valueOf(comments.size()));
			o.put("appraisegrade", grade(comments, ""));
			if (!comments.isEmpty()) {
				JSONObject c = comments.get(comments.size() - 1);
				o.put("appraisecontext", c.getString("content"));
				o.put("nickname", c.getString("nickname"));
				o.put("commentdate", c.getString("addtime"));
				o.put("appraiseurls", "");
			}
			JSONArray acts = new JSONArray();
			for (JSONObject d : s.filter("discounts", "shopkey", g.getString("shopkey"))) {
				JSONObject a = new JSONObject();
				a.put("activityreleaseid", d.getString("activityshopid"));
				a.put("activityname", d.getString("typename"));
				a.put("discountdescribe", d.getString("describe"));
				a.put("icon", b.abs("pic/discount.png"));
				a.put("ruledesc", d.getString("describe"));
				acts.add(a);
			}
			o.put("activityListModels", acts);
			return o.toJSONString();
		});
		b.get("getGoodsScale", r -> {
			String checked = r.p("vkeys", "");
			JSONObject o = new JSONObject(new LinkedHashMap<>());
			o.put("resultcode", s.find("goods", "goodskey", r.p("goodskey")) == null ? "1" : "0");
			LinkedHashMap<String, JSONObject> scales = new LinkedHashMap<>();
			for (JSONObject v : specs(s, r.p("goodskey"))) {
				JSONObject scale = scales.get(v.getString("pkey"));
				if (scale == null) {
					scale = new JSONObject(new LinkedHashMap<>());
					scale.put("pkey", v.getString("pkey"));
					scale.put("pname", v.getString("pname"));
					scale.put("orderflag", v.getString("orderflag"));
					scale.put("values", new JSONArray());
					scales.put(v.getString("pkey"), scale);
				}
				// A value can be picked while some sku with stock holds it and every checked value.
				boolean show = s.filter("skus", "goodskey", r.p("goodskey")).isEmpty();
				for (JSONObject sku : s.filter("skus", "goodskey", r.p("goodskey"))) {
					String keys = sku.getString("vkeys");
					boolean all = keys.contains(v.getString("vkey") + ",");
					for (String c : checked.split(",")) {
						all &= c.isEmpty() || keys.contains(c + ",") || sameScale(s, c, v);
					}
					show |= all && Integer.parseInt(sku.getString("stocknumber")) > 0;
				}
				JSONObject value = new JSONObject(new LinkedHashMap<>());
				value.put("vkey", v.getString("vkey"));
				value.put("vname", v.getString("vname"));
				value.put("isshow", show ? "0" : "1");
				scale.getJSONArray("values").add(value);
			}
			o.put("scales", new JSONArray(new ArrayList<Object>(scales.values())));
			return o.toJSONString();
		});
		b.get("getGoodsSku", r -> {
			JSONObject g = s.find("goods", "goodskey", r.p("goodskey"));
			JSONObject o = new JSONObject(new LinkedHashMap<>());
			if (g == null) {
				o.put("resultCode", "1");
				return o.toJSONString();
			}
			List<JSONObject> skus = s.filter("skus", "goodskey", g.getString("goodskey"));
			JSONObject sku = null;
			for (JSONObject k : skus) {
				if (k.getString("vkeys").equals(r.p("vkeys", ""))) {
					sku = k;
				}
			}
			if (sku == null && !(skus.isEmpty() && r.p("vkeys", "").equals(defaultVkey(g.getString("goodskey")) + ","))) {
				o.put("resultCode", "1");
				return o.toJSONString();
			}
			o.put("resultCode", "0");
			o.put("skuKey", sku == null ? "" : sku.getString("skukey"));
			o.put("price", sku == null ? g.getString("price") : sku.getString("price"));
			o.put("pricelow", sku == null ? g.getString("price") : sku.getString("pricelow"));
			o.put("stocknumber", sku == null ? g.getString("stock") : sku.getString("stocknumber"));
			o.put("skupic", b.abs(g.getString("goodspic")));
			return o.toJSONString();
		});
		b.get("getLikeGoods", r -> {
			JSONArray list = new JSONArray();
			for (JSONObject g : s.table("goods")) {
				if (!g.getString("goodskey").equals(r.p("goodskey"))) {
					JSONObject l = new JSONObject(new LinkedHashMap<>());
					l.put("goodsKey", g.getString("goodskey"));
					l.put("shopKey", g.getString("shopkey"));
					l.put("goodsName", g.getString("goodsname"));
					l.put("goodsPics", b.abs(g.getString("goodspic")));
					l.put("priceOld", g.getString("oldprice"));
					l.put("priceLow", g.getString("price"));
					list.add(l);
				}
			}
			JSONObject o = new JSONObject(new LinkedHashMap<>());
			o.put("resultcode", "0");
			o.put("goodslist", list.subList(0, Math.min(list.size(), 4)));
			return o.toJSONString();
		});
		// ---- the goods page's delivery-area check: "0" when the goods' shop delivers to the picked area
		b.get("isSupport", r -> {
			JSONObject goods = s.find("goods", "goodskey", r.p("goodskey"));
			JSONObject area = s.find("areas", "areakey", r.p("areakey"));
			boolean ok = false;
			if (goods != null && area != null && area.getString("latitude") != null) {
				JSONObject shop = s.find("shops", "shopkey", goods.getString("shopkey"));
				ok = CheckoutApi.km(area.getDoubleValue("latitude"), area.getDoubleValue("longitude"),
						shop.getDoubleValue("latitude"), shop.getDoubleValue("longitude")) <= CheckoutApi.DELIVERY_KM;
			}
			JSONObject o = new JSONObject();
			o.put("valresult", ok ? "0" : "1");
			return o.toJSONString();
		});
		// the kinds of discount that the shops hold
		b.get("getDiscount", r -> {
			LinkedHashMap<String, JSONObject> kinds = new LinkedHashMap<>();
			for (JSONObject row : s.table("discounts")) {
				JSONObject d = new JSONObject(new LinkedHashMap<>());
				d.put("activityTypeSign", row.getString("typesign"));
				d.put("activityName", row.getString("typename"));
				kinds.putIfAbsent(row.getString("typesign"), d);
			}
			JSONArray list = new JSONArray(new ArrayList<Object>(kinds.values()));
			JSONObject o = new JSONObject();
			o.put("discounts", list);
			return o.toJSONString();
		});

		// ---- comments and scores: rows {type, objectkey, userkey, nickname, content, grade, addtime}
		b.get("getCommentCount", r -> {
			JSONObject o = new JSONObject();
			o.put("commentnumber", String.valueOf(comments(s, r.p("type"), r.p("objectkey")).size()));
			return o.toJSONString();
		});
		b.get("getGradeCount", r -> {
			JSONObject o = new JSONObject();
			o.put("grade", grade(comments(s, r.p("type"), r.p("objectkey")), "5"));
			return o.toJSONString();
		});
		b.xml("INTERFACE_USER_CENTER_MODULAY", "INTERFACE_APPRISE_LIST", r -> {
			List<JSONObject> list = comments(s, r.p("type"), r.p("objectkey"));
			int from = Math.max(0, r.fromInt(0)), to = Math.min(list.size(), r.toInt(list.size()) + 1);
			Xml x = Xml.ok();
			for (JSONObject c : list.subList(Math.min(from, to), to)) {
				x.open("info").tag("nickname", c.getString("nickname")).tag("content", c.getString("content"))
						.tag("grade", c.getString("grade")).tag("addtime", c.getString("addtime"))
						.tag("headpic", b.abs(s.user(c.getString("userkey")).getString("headpic"))).close("info");
			}
			return x.toString();
		});
		b.xml("INTERFACE_USER_CENTER_MODULAY", "INTERFACE_ADD_COMMENT", r -> {
			JSONObject u = s.user(r.p("userkey"));
			if (u == null) {
				return Xml.result("900001", "请先登录").toString();
			}
			JSONObject c = new JSONObject(new LinkedHashMap<>());
			c.put("type", r.p("type"));
			c.put("objectkey", r.p("objectkey"));
			c.put("userkey", u.getString("userkey"));
			c.put("nickname", u.getString("nickname"));
			c.put("content", r.p("content"));
			c.put("grade", r.p("grade", "5"));
			c.put("addtime", OrderApi.now());
			s.insert("comments", c);
			return Xml.ok().toString();
		});

		// ---- shop problem reports: rows {shopkey, reporttype, reportdesc, reporter}
		b.xml("INTERFACE_MAIN_SHOP_MODULAY", "INTERFACE_ADD_SHOP_ERROR", r -> {
			if (s.find("shops", "shopkey", r.p("shopkey")) == null || r.p("reportdesc", "").isEmpty()) {
				return Xml.result("1", "举报失败").toString();
			}
			JSONObject row = new JSONObject(new LinkedHashMap<>());
			for (String f : new String[]{"shopkey", "reporttype", "reportdesc", "reporter"}) {
				row.put(f, r.p(f));
			}
			s.insert("shopreports", row);
			return Xml.ok().toString();
		});

		// ---- consultations: rows {messagekey, userkey, goodkey, shopkey, msginfo, replyinfo, time, read}
		// (the list itself, consultList, is served by MainApi from the same table)
		b.get("addConsult", r -> {
			if (s.user(r.p("userkey")) == null || r.p("msginfo", "").isEmpty()) {
				return code("1");
			}
			JSONObject c = new JSONObject(new LinkedHashMap<>());
			c.put("messagekey", s.newKey("m"));
			for (String f : new String[]{"userkey", "goodkey", "shopkey", "msginfo"}) {
				c.put(f, r.p(f));
			}
			c.put("replyinfo", "");
			c.put("time", OrderApi.now());
			s.insert("consults", c);
			return code("0");
		});
		b.get("getConsultType", r -> {
			JSONObject o = new JSONObject(new LinkedHashMap<>());
			List<JSONObject> mine = s.filter("consults", "userkey", r.p("userkey"));
			int unread = 0;
			for (JSONObject c : mine) {
				if (!c.getString("replyinfo").isEmpty() && !"1".equals(c.getString("read"))) {
					unread++;
				}
			}
			o.put("count", String.valueOf(unread));
			if (!mine.isEmpty()) {
				JSONObject last = mine.get(mine.size() - 1);
				JSONObject shop = s.find("shops", "shopkey", last.getString("shopkey"));
				o.put("time", last.getString("time"));
				o.put("msginfo", last.getString("msginfo"));
				o.put("replyinfo", last.getString("replyinfo"));
				o.put("shopname", shop == null ? "" : shop.getString("shopname"));
			}
			return o.toJSONString();
		});

		// ---- points (a share is creditkey "7"): 10 points a time, 3 times per credit key
		b.get("changeBbsPoints", r -> {
			JSONObject u = s.user(r.p("userid"));
			JSONObject o = new JSONObject(new LinkedHashMap<>());
			if (u == null) {
				o.put("resultcode", "1");
				return o.toJSONString();
			}
			int shares = 0;
			for (JSONObject l : s.filter("pointlog", "userkey", u.getString("userkey"))) {
				shares += String.valueOf(r.p("creditkey")).equals(l.getString("creditkey")) ? 1 : 0;
			}
			if (shares >= 3) {
				o.put("resultcode", "");
				return o.toJSONString();
			}
			JSONObject log = new JSONObject();
			log.put("userkey", u.getString("userkey"));
			log.put("creditkey", r.p("creditkey"));
			s.insert("pointlog", log);
			u.put("points", String.valueOf(Integer.parseInt(u.getString("points")) + 10));
			o.put("resultcode", "0");
			o.put("points", "10");
			return o.toJSONString();
		});
	}

	/** The mean grade of the comments, one decimal; the default without any. */
	static String grade(List<JSONObject> comments, String none) {
		double sum = 0;
		for (JSONObject c : comments) {
			sum += c.getDoubleValue("grade");
		}
		return comments.isEmpty() ? none : String.format("%.1f", sum / comments.size());
	}

	/** Km from the request's location (params latitude, longitude) to the shop. */
	static double km(Backend.Req r, JSONObject shop) {
		return CheckoutApi.km(CheckoutApi.dbl(r.p("latitude")), CheckoutApi.dbl(r.p("longitude")),
				shop.getDoubleValue("latitude"), shop.getDoubleValue("longitude"));
	}

	/** "0" while the time now lies within the shop's hours (starttime to endtime, "HH:mm"), else "1". */
	static String inBusiness(JSONObject shop) {
		String now = new SimpleDateFormat("HH:mm").format(new Date());
		return now.compareTo(shop.getString("starttime")) >= 0 && now.compareTo(shop.getString("endtime")) < 0 ? "0" : "1";
	}

	/** The goods' spec values; a goods without specs has the one value "默认". */
	static List<JSONObject> specs(Store s, String goodskey) {
		List<JSONObject> list = s.filter("specs", "goodskey", goodskey);
		if (list.isEmpty() && s.find("goods", "goodskey", goodskey) != null) {
			JSONObject v = new JSONObject(new LinkedHashMap<>());
			v.put("goodskey", goodskey);
			v.put("pkey", "p0");
			v.put("pname", "规格");
			v.put("vkey", defaultVkey(goodskey));
			v.put("vname", "默认");
			v.put("orderflag", "0");
			list.add(v);
		}
		return list;
	}

	static String defaultVkey(String goodskey) {
		return "d-" + goodskey;
	}

	static boolean sameScale(Store s, String vkey, JSONObject v) {
		for (JSONObject o : specs(s, v.getString("goodskey"))) {
			if (!o.getString("vkey").equals(vkey)) {
				continue;
			}
			if (o.getString("pkey").equals(v.getString("pkey")) && o.getString("goodskey").equals(v.getString("goodskey"))) {
				return true;
			}
		}
		return false;
	}

	static List<JSONObject> comments(Store s, String type, String key) {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject c : s.filter("comments", "objectkey", key)) {
			if (type == null || type.equals(c.getString("type"))) {
				list.add(c);
			}
		}
		return list;
	}

	static JSONObject collect(Store s, String user, String type, String key) {
		for (JSONObject c : s.filter("collects", "userkey", user)) {
			if (type.equals(c.getString("type")) && String.valueOf(key).equals(c.getString("objectkey"))) {
				return c;
			}
		}
		return null;
	}

	static String addCollect(Store s, Backend.Req r, String type, String key) {
		String user = r.p("userkey");
		if (s.user(user) == null) {
			return Xml.result("900001", "请先登录").toString();
		}
		if (collect(s, user, type, key) == null) {
			JSONObject c = new JSONObject(new LinkedHashMap<>());
			c.put("userkey", user);
			c.put("type", type);
			c.put("objectkey", key);
			s.insert("collects", c);
		}
		return Xml.ok().toString();
	}

	static String deleteCollect(Store s, Backend.Req r, String type, String key) {
		JSONObject c = collect(s, r.p("userkey"), type, key);
		if (c == null) {
			return Xml.result("1", "未收藏").toString();
		}
		s.remove("collects", c);
		return Xml.ok().toString();
	}

	static String code(String resultcode) {
		JSONObject o = new JSONObject();
		o.put("resultcode", resultcode);
		return o.toJSONString();
	}
}
