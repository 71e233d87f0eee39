// Part of the backend stand-in: the main area's calls (home shop list, banners, category grid,
// recommend slots, promo pictures and their switches, special offers, categories and their goods,
// search, group buys, messages and their unread count, the community's events and check-in).
package com.norsalia.flb.client.backend;

import static com.norsalia.flb.client.backend.Backend.result;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MainApi {

	private static final String[][] MESSAGE_KINDS = {{"0", "系统消息"}, {"1", "论坛消息"}, {"2", "发货提醒"}, {"3", "商家提醒"}};

	static void register(Backend b) {
		Store s = b.store;

		// ---- home shop list: rows from..to (1-based, inclusive), nearest first when a location is sent
		b.xml("INTERFACE_MAIN_SHOP_MODULAY", "INTERFACE_MAIN_SHOP_LIST", r -> {
			List<JSONObject> shops = new ArrayList<>(s.table("shops"));
			// The merchant page's "other shops" ask by type; its parser reads salenum as a goods field.
			boolean otherShops = r.params.containsKey("servicetypekey");
			if (!r.p("typekey", "").isEmpty()) {
				shops.removeIf(shop -> !r.p("typekey").equals(shop.getString("typekey")));
			}
			Map<JSONObject, Double> km = new LinkedHashMap<>();
			if (r.longitude != null) {
				for (JSONObject shop : shops) {
					km.put(shop, CheckoutApi.km(r.latitude, r.longitude, shop.getDoubleValue("latitude"), shop.getDoubleValue("longitude")));
				}
				shops.sort(Comparator.comparing(km::get));
			}
			Xml x = Xml.ok();
			for (JSONObject shop : page(shops, r.fromInt(1), r.toInt(shops.size()))) {
				x.open("info")
						.tag("shopkey", shop.getString("shopkey"))
						.tag("shopname", shop.getString("shopname"))
						.tag("shoppic", b.abs(shop.getString("shoppic")))
						.tag("shopaddress", shop.getString("shopaddress"))
						.tag("distance", km.containsKey(shop) ? String.format("%.3f", km.get(shop)) : "")
						.tag("visit", or(shop.getString("visit"), "0"));
				if (!otherShops) {
					x.tag("salenum", or(shop.getString("salenum"), "0"));
				}
				x.tag("isnewshop", or(shop.getString("isnewshop"), "1"))
						.tag("isrecommend", or(shop.getString("isrecommend"), "1"))
						.tag("shoplat", shop.getString("latitude"))
						.tag("shoplong", shop.getString("longitude"))
						.tag("startingprice", shop.getString("sendprice"))
						.tag("dispatchfee", shop.getString("freight"))
						.tag("isinbusiness", ShopApi.inBusiness(shop))
						.tag("businessstatus", ShopApi.inBusiness(shop))
						.tag("businesshours", shop.getString("starttime") + "-" + shop.getString("endtime"))
						.open("activitylist");
				for (JSONObject d : s.filter("discounts", "shopkey", shop.getString("shopkey"))) {
					x.open("activity").tag("icon", "").tag("discountdescribe", d.getString("describe")).close("activity");
				}
				x.close("activitylist").close("info");
			}
			return x.toString();
		});

		// ---- home banners, category grid, recommend slots, promo pictures, switches, specials
		b.get("mainActivityList", r -> {
			JSONArray list = new JSONArray();
			for (JSONObject banner : s.table("banners")) {
				JSONObject row = new JSONObject(true);
				row.put("activityKey", banner.getString("bannerkey"));
				row.put("activityName", banner.getString("title"));
				row.put("activityPic", b.abs(banner.getString("picurl")));
				row.put("visitUrl", withQuery(b.abs(banner.getString("dataurl"))));
				list.add(row);
			}
			return ok(list);
		});
		b.get("mainClassifyList", r -> {
			JSONArray list = new JSONArray();
			for (JSONObject type : s.filter("types", "parentkey", "0")) {
				JSONObject row = new JSONObject(true);
				row.put("classifykey", type.getString("typekey"));
				row.put("classifyname", type.getString("typename"));
				row.put("picurl", b.abs(type.getString("typepic")));
				row.put("isgoodstype", "0");
				row.put("goodstypekey", type.getString("typekey"));
				row.put("isend", "0");
				row.put("url", "");
				list.add(row);
			}
			return ok(list);
		});
		b.get("mainCommendList", r -> {
			JSONArray list = new JSONArray();
			for (JSONObject c : s.table("commends")) {
				JSONObject row = new JSONObject(new LinkedHashMap<String, Object>(c));
				row.put("dataPic", b.abs(c.getString("dataPic")));
				if (c.getString("dataUrl") != null) {
					row.put("dataUrl", b.abs(c.getString("dataUrl")));
				}
				list.add(row);
			}
			return ok(list);
		});
		b.get("mainPicList", r -> {
			JSONArray list = new JSONArray();
			for (JSONObject p : s.table("mainpics")) {
				JSONObject row = new JSONObject(new LinkedHashMap<String, Object>(p));
				row.put("picurl", b.abs(p.getString("picurl")));
				row.put("visiturl", b.abs(p.getString("visiturl")));
				list.add(row);
			}
			return ok(list);
		});
		b.get("moduleIsShow", r -> ok(new JSONArray(new ArrayList<>(s.table("modules")))));
		b.get("mainSpecialList", r -> {
			JSONArray list = new JSONArray();
			for (JSONObject sp : s.table("specials")) {
				JSONObject row = new JSONObject(true);
				row.put("activityKey", sp.getString("specialkey"));
				row.put("activityName", sp.getString("title"));
				row.put("activityPic", b.abs(sp.getString("picurl")));
				row.put("visitUrl", withQuery(b.abs(sp.getString("visiturl"))));
				list.add(row);
			}
			return ok(list);
		});

		// ---- all categories as a tree; a category's goods (or a keyword's); search
		b.get("queryTypeList", r -> ok(typeTree(b, s, "0")));
		b.get("queryTypeGoods", r -> {
			String typeKey = r.p("typekey", "");
			String keyword = r.p("keyword", "");
			List<String> keys = new ArrayList<>();
			keys.add(typeKey);
			if (!"1".equals(r.p("isend"))) {
				for (JSONObject child : s.filter("types", "parentkey", typeKey)) {
					keys.add(child.getString("typekey"));
				}
			}
			List<JSONObject> goods = new ArrayList<>();
			for (JSONObject g : s.table("goods")) {
				boolean match = keyword.isEmpty() ? keys.contains(g.getString("typekey")) : g.getString("goodsname").contains(keyword);
				if (match) {
					goods.add(g);
				}
			}
			JSONArray list = new JSONArray();
			for (JSONObject g : page(goods, intOr(r.p("from"), 1), intOr(r.p("to"), goods.size()))) {
				JSONObject row = new JSONObject(true);
				for (String f : new String[]{"goodskey", "goodsname", "price", "oldprice", "salenum", "shopkey", "unit"}) {
					row.put(f, g.getString(f));
				}
				row.put("goodspic", b.abs(g.getString("goodspic")));
				JSONObject shop = s.find("shops", "shopkey", g.getString("shopkey"));
				row.put("shopname", shop == null ? "" : shop.getString("shopname"));
				list.add(row);
			}
			return ok(list);
		});
		b.get("searchGoods", r -> {
			String keyword = r.p("keyword", "");
			Map<String, Integer> counts = new LinkedHashMap<>();
			if (!keyword.isEmpty()) {
				for (JSONObject g : s.table("goods")) {
					String name = g.getString("goodsname");
					if (name.contains(keyword)) {
						counts.merge(name, 1, Integer::sum);
					}
				}
			}
			JSONArray list = new JSONArray();
			for (Map.Entry<String, Integer> e : counts.entrySet()) {
				JSONObject row = new JSONObject(true);
				row.put("type_name", e.getKey());
				row.put("sale_number", String.valueOf(e.getValue()));
				list.add(row);
			}
			return ok(list);
		});

		// ---- group buys (rows of a "groupbuys" table, as GroupBuyDetailInfoModel reads them)
		b.get("groupBuyList", r -> {
			JSONArray list = new JSONArray();
			for (JSONObject g : s.table("groupbuys")) {
				JSONObject row = new JSONObject(new LinkedHashMap<String, Object>(g));
				row.put("grouppic", b.abs(g.getString("grouppic")));
				list.add(row);
			}
			return ok(list);
		});

		// ---- messages: unread count, kinds, one kind's page, read, delete; consultations
		b.get("notReadNewsNum", r -> {
			if (s.user(r.p("userkey")) == null) {
				return result("900001", "请先登录").toJSONString();
			}
			JSONObject reply = result("0", "成功");
			reply.put("count", String.valueOf(unread(s.filter("messages", "userkey", r.p("userkey")))));
			return reply.toJSONString();
		});
		b.get("messageType", r -> {
			if (s.user(r.p("userkey")) == null) {
				return result("900001", "请先登录").toJSONString();
			}
			JSONArray list = new JSONArray();
			for (String[] kind : MESSAGE_KINDS) {
				List<JSONObject> rows = messages(s, r.p("userkey"), kind[0]);
				JSONObject row = new JSONObject(true);
				row.put("sendway", kind[0]);
				row.put("typeid", kind[0]);
				row.put("name", kind[1]);
				row.put("title", rows.isEmpty() ? "暂无消息" : rows.get(0).getString("title"));
				row.put("sendtime", rows.isEmpty() ? "" : rows.get(0).getString("sendtime"));
				row.put("count", String.valueOf(unread(rows)));
				list.add(row);
			}
			return ok(list);
		});
		b.get("systemMessage", r -> {
			List<JSONObject> rows = messages(s, r.p("userkey"), r.p("sendway"));
			JSONArray list = new JSONArray();
			for (JSONObject m : page(rows, intOr(r.p("from"), 1), intOr(r.p("to"), rows.size()))) {
				JSONObject row = new JSONObject(new LinkedHashMap<String, Object>(m));
				row.put("wapurl", b.abs(m.getString("wapurl")));
				row.put("pciurl", b.abs(m.getString("pciurl")));
				list.add(row);
			}
			return ok(list);
		});
		b.get("changeMessageStatus", r -> {
			JSONObject m = s.find("messages", "messageid", r.p("messageid"));
			if (m == null || !m.getString("userkey").equals(r.p("userkey"))) {
				return result("030001", "消息不存在").toJSONString();
			}
			m.put("status", "1");
			return result("0", "成功").toJSONString();
		});
		b.xml("BBS_MODULAY", "DELETE_MESSAGE", r -> {
			JSONObject m = s.find("messages", "messageid", r.p("messagekey"));
			if (m == null) {
				return Xml.result("030001", "消息不存在").toString();
			}
			s.remove("messages", m);
			return Xml.ok().toString();
		});
		b.get("consultList", r -> {
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject c : s.table("consults")) {
				if ((r.p("userkey", "").isEmpty() || r.p("userkey").equals(c.getString("userkey")))
						&& (r.p("goodkey", "").isEmpty() || r.p("goodkey").equals(c.getString("goodkey")))) {
					rows.add(c);
				}
			}
			return ok(new JSONArray(new ArrayList<>(page(rows, intOr(r.p("from"), 1), intOr(r.p("to"), rows.size())))));
		});

		// ---- community: events, signature, daily check-in
		b.xml("BBS_MODULAY", "QUERY_TOPIC_EVENT", r -> {
			Xml x = Xml.ok();
			for (JSONObject e : s.table("bbsevents")) {
				x.open("info").tag("eventkey", e.getString("eventkey")).tag("title", e.getString("title"))
						.tag("picurl", b.abs(e.getString("picurl"))).tag("visiturl", b.abs(e.getString("visiturl")))
						.tag("releasetime", e.getString("releasetime")).close("info");
			}
			return x.toString();
		});
		b.get("queryUserSign", r -> {
			JSONObject user = s.user(r.p("userkey"));
			JSONObject reply = result(user == null ? "900001" : "0", user == null ? "请先登录" : "成功");
			reply.put("sign", user == null ? "" : or(user.getString("sign"), ""));
			return reply.toJSONString();
		});
		b.get("queryIsChecked", r -> {
			boolean checked = checkedToday(s, r.p("userkey"));
			return result(checked ? "0" : "020001", checked ? "今日已签到" : "今日未签到").toJSONString();
		});
		b.get("addUserCheck", r -> {
			JSONObject user = s.user(r.p("userkey"));
			if (user == null) {
				return result("900001", "请先登录").toJSONString();
			}
			if (checkedToday(s, r.p("userkey"))) {
				return result("020002", "今日已签到").toJSONString();
			}
			JSONObject check = new JSONObject(true);
			check.put("userkey", r.p("userkey"));
			check.put("day", today());
			s.insert("checks", check);
			int points = 5;
			user.put("points", String.valueOf(intOr(user.getString("points"), 0) + points));
			JSONObject reply = result("0", "签到成功");
			reply.put("points", String.valueOf(points));
			return reply.toJSONString();
		});
	}

	private static JSONArray typeTree(Backend b, Store s, String parentKey) {
		JSONArray list = new JSONArray();
		for (JSONObject type : s.filter("types", "parentkey", parentKey)) {
			JSONObject row = new JSONObject(true);
			row.put("typeKey", type.getString("typekey"));
			row.put("suptypekey", parentKey);
			row.put("typename", type.getString("typename"));
			row.put("typePic", b.abs(type.getString("typepic")));
			JSONArray children = typeTree(b, s, type.getString("typekey"));
			row.put("isend", children.isEmpty() ? "1" : "0");
			row.put("chileGoodsTypes", children);
			list.add(row);
		}
		return list;
	}

	/** The user's messages of one kind, newest first. */
	private static List<JSONObject> messages(Store s, String userkey, String sendway) {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject m : s.filter("messages", "userkey", userkey)) {
			if (m.getString("sendway").equals(sendway)) {
				rows.add(m);
			}
		}
		rows.sort(Comparator.comparing((JSONObject m) -> m.getString("sendtime")).reversed());
		return rows;
	}

	private static int unread(List<JSONObject> rows) {
		int n = 0;
		for (JSONObject m : rows) {
			if ("0".equals(m.getString("status"))) {
				n++;
			}
		}
		return n;
	}

	private static boolean checkedToday(Store s, String userkey) {
		for (JSONObject c : s.filter("checks", "userkey", userkey)) {
			if (today().equals(c.getString("day"))) {
				return true;
			}
		}
		return false;
	}

	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/** Rows from..to, 1-based and inclusive. */
	private static <T> List<T> page(List<T> rows, int from, int to) {
		int start = Math.max(0, from - 1);
		int end = Math.min(rows.size(), to);
		return start >= end ? Collections.<T>emptyList() : rows.subList(start, end);
	}

	/** The page's URL with a query string, as the app appends "&..." to it. */
	private static String withQuery(String url) {
		return url == null || url.contains("?") ? url : url + "?from=app";
	}

	private static String ok(JSONArray list) {
		JSONObject reply = result("0", "成功");
		reply.put("list", list);
		return reply.toJSONString();
	}

	private static String or(String v, String def) {
		return v == null || v.isEmpty() ? def : v;
	}

	private static int intOr(String v, int def) {
		try {
			return Integer.parseInt(v);
		} catch (NumberFormatException e) {
			return def;
		}
	}
}
