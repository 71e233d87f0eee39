// Part of the backend stand-in: the checkout area's calls (cart, ready order, delivery check and
// times, order submission, addresses, towns/streets/buildings, pay code and pay status).
package com.norsalia.flb.client.backend;

import static com.norsalia.flb.client.backend.Backend.result;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

class CheckoutApi {

	/** Rate from pesos to yuan for the RMB totals. */
	static final BigDecimal RMB_RATE = new BigDecimal("0.125");
	/** Farthest delivery, km from the shop. */
	static final double DELIVERY_KM = 20;
	static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

	static void register(Backend b) {
		Store s = b.store;

		// ---- cart: rows {userkey, shopkey, goodskey, skukey, count}
		b.xml("SHOP_CART_MODULAY", "INTERFACE_ADD_CART", r -> {
			String user = user(s, r);
			JSONObject goods = s.find("goods", "goodskey", r.p("goodskey"));
			int num = intOf(r.p("num"), 0);
			if (user == null) {
				return Xml.result("900001", "请先登录").toString();
			}
			if (goods == null || num <= 0) {
				return Xml.result("1", "商品不存在").toString();
			}
			JSONObject line = cartLine(s, user, goods.getString("goodskey"), r.p("skukey", ""));
			int count = (line == null ? 0 : line.getIntValue("count")) + num;
			if (count > intOf(goods.getString("stock"), Integer.MAX_VALUE)) {
				return Xml.result("2", "库存不足").toString();
			}
			if (line == null) {
				line = new JSONObject(new LinkedHashMap<>());
				line.put("userkey", user);
				line.put("shopkey", goods.getString("shopkey"));
				line.put("goodskey", goods.getString("goodskey"));
				line.put("skukey", r.p("skukey", ""));
				s.insert("carts", line);
			}
			line.put("count", count);
			return Xml.ok().toString();
		});
		b.xml("SHOP_CART_MODULAY", "INTERFACE_QUERY_CART", r -> {
			String user = user(s, r);
			if (user == null) {
				return Xml.result("900001", "请先登录").toString();
			}
			String shop = r.p("shopkey", null);
			List<JSONObject> lines = new ArrayList<>();
			for (JSONObject shopRow : s.table("shops")) {
				for (JSONObject line : s.filter("carts", "userkey", user)) {
					if (line.getString("shopkey").equals(shopRow.getString("shopkey"))
							&& (shop == null || shop.equals(line.getString("shopkey")))) {
						lines.add(line);
					}
				}
			}
			int from = Math.max(0, r.fromInt(0)), to = Math.min(lines.size(), r.toInt(lines.size()));
			Xml x = Xml.ok();
			for (JSONObject line : lines.subList(Math.min(from, to), to)) {
				JSONObject goods = s.find("goods", "goodskey", line.getString("goodskey"));
				JSONObject shopRow = s.find("shops", "shopkey", line.getString("shopkey"));
				x.open("goodsinfo").tag("shopkey", line.getString("shopkey")).tag("shopname", shopRow.getString("shopname"))
						.tag("goodskey", line.getString("goodskey")).tag("goodsname", goods.getString("goodsname"))
						.tag("goodspic", b.abs(goods.getString("goodspic"))).tag("price", price(s, line))
						.tag("oldprice", goods.getString("oldprice")).tag("skukey", line.getString("skukey"))
						.tag("skuprice", price(s, line)).tag("num", line.getIntValue("count"))
						.tag("specification", skuDesc(s, line.getString("skukey"))).close("goodsinfo");
			}
			return x.toString();
		});
		b.xml("SHOP_CART_MODULAY", "INTERFACE_UPDATE_CART", r -> {
			JSONObject line = cartLine(s, user(s, r), r.p("goodskey"), r.p("skukey", ""));
			if (line == null) {
				return Xml.result("1", "购物车中没有该商品").toString();
			}
			int num = intOf(r.p("num"), 0);
			JSONObject goods = s.find("goods", "goodskey", line.getString("goodskey"));
			if (num > intOf(goods.getString("stock"), Integer.MAX_VALUE)) {
				return Xml.result("2", "库存不足").toString();
			}
			if (num <= 0) {
				s.remove("carts", line);
			} else {
				line.put("count", num);
			}
			return Xml.ok().toString();
		});
		b.xml("SHOP_CART_MODULAY", "INTERFACE_DELETE_CART", r -> {
			JSONObject line = cartLine(s, user(s, r), r.p("goodskey"), r.p("skukey", ""));
			if (line == null) {
				return Xml.result("1", "购物车中没有该商品").toString();
			}
			s.remove("carts", line);
			return Xml.ok().toString();
		});
		b.xml("SHOP_CART_MODULAY", "INTERFACE_QUERY_GOODS_LIMIT", r -> {
			String user = user(s, r);
			Xml x = Xml.ok();
			for (Element item : children(r.paramsElement, "goodslist")) {
				String key = Backend.text(item, "goodskey");
				int num = intOf(Backend.text(item, "num"), 0);
				JSONObject goods = s.find("goods", "goodskey", key);
				int limit = goods == null ? 0 : intOf(goods.getString("limitnum"), 0);
				int bought = 0;
				for (JSONObject order : s.filter("orders", "userkey", user)) {
					if (!"5".equals(order.getString("status"))) {
						for (Object g : order.getJSONArray("goods")) {
							if (key.equals(((JSONObject) g).getString("goodskey"))) {
								bought += ((JSONObject) g).getIntValue("skunum");
							}
						}
					}
				}
				int residue = limit <= 0 ? 9999 : limit - bought - num;
				x.open("info").tag("buyCount", bought).tag("limitCount", limit).tag("residue", residue).close("info");
			}
			return x.toString();
		});

		// ---- ready order, delivery check and times, submission
		b.xml("COMMENT_MODULAY", "readyOrders", r -> {
			String user = user(s, r);
			List<JSONObject> shops = shopsOf(s, r.paramsElement, "num");
			StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response>\n");
			if (shops.isEmpty()) {
				return sb.append(t("resultcode", "1")).append(t("resultdesc", "没有可结算的商品")).append("</response>").toString();
			}
			JSONObject address = defaultAddress(s, user);
			boolean located = address != null && dbl(address.getString("latitude")) != 0;
			boolean all = true;
			BigDecimal total = BigDecimal.ZERO;
			StringBuilder shopXml = new StringBuilder();
			for (JSONObject shop : shops) {
				for (Object o : shop.getJSONArray("goods")) {
					JSONObject g = (JSONObject) o;
					if (located) {
						JSONObject arrive = arrive(s, g.getString("goodskey"), dbl(address.getString("latitude")), dbl(address.getString("longitude")));
						g.put("arrive_time", arrive.getString("arrive_time"));
						g.put("arrive_desc", arrive.getString("arrive_desc"));
						all &= "1".equals(arrive.getString("arrive_time"));
					}
				}
				total = total.add(new BigDecimal(shop.getString("transactionamount")));
				shopXml.append("<shopinfo>\n");
				for (String f : new String[]{"shopkey", "shopname", "dispatchtype", "shopgoodsnum", "transactionamount",
						"allgoodsamount", "dispatchfee", "isfreedisfee", "defaulttime", "defaultstarttime",
						"defaultendtime", "day", "week", "alldismoney"}) {
					shopXml.append(t(f, shop.getString(f)));
				}
				JSONObject d = shop.getJSONObject("discount");
				if (d != null) {
					shopXml.append("<discountinfo>\n").append(t("icon", b.abs("pic/discount.png")))
							.append(t("discountdescribe", d.getString("describe"))).append(t("isdefault", "0"))
							.append(t("isenjoy", "0")).append(t("typesign", d.getString("typesign")))
							.append(t("activityshopid", d.getString("activityshopid")))
							.append(t("dismoney", d.getString("cut"))).append("</discountinfo>\n");
				}
				for (Object o : shop.getJSONArray("goods")) {
					JSONObject g = (JSONObject) o;
					shopXml.append("<goodsinfo>\n");
					for (String f : new String[]{"goodskey", "goodsname", "goodspic", "skukey", "price", "discountprice",
							"skunum", "skudesc", "arrive_time", "arrive_desc", "todaystocknum", "tommorowstocknum"}) {
						shopXml.append(t(f, f.equals("goodspic") ? b.abs(g.getString(f)) : g.getString(f)));
					}
					shopXml.append("</goodsinfo>\n");
				}
				shopXml.append("</shopinfo>\n");
			}
			sb.append(t("resultcode", "0")).append(t("resultdesc", "成功"));
			sb.append(t("totalamount", money(total))).append(t("totalrmbamcount", money(total.multiply(RMB_RATE))));
			if (located) {
				sb.append(t("order_arrive_time", all ? "1" : "0")).append(t("order_arrive_desc", arriveDesc(all)));
			}
			if (address != null) {
				for (String f : new String[]{"addressId", "userName", "userTel", "houseNum", "lbsName", "buildingName",
						"latitude", "longitude"}) {
					String v = address.getString(f);
					if (v != null && !v.isEmpty()) {
						sb.append(t(f, v));
					}
				}
			}
			return sb.append("<info>\n").append(shopXml).append("</info>\n</response>").toString();
		});
		b.get("getArriveDistance", r -> {
			double lng = dbl(r.p("longitude")), lat = dbl(r.p("latitude"));
			JSONObject o = new JSONObject(new LinkedHashMap<>());
			JSONArray list = new JSONArray();
			boolean all = true;
			for (String key : r.p("goodskeys", "").split(",")) {
				JSONObject g = arrive(s, key, lat, lng);
				if (g != null) {
					all &= "1".equals(g.getString("arrive_time"));
					list.add(g);
				}
			}
			o.put("order_arrive_time", all ? "1" : "0");
			o.put("order_arrive_desc", arriveDesc(all));
			o.put("goodsArriveModels", list);
			return o.toJSONString();
		});
		b.json("COMMENT_MODULAY", "QueryPreOrder", r -> {
			JSONObject shop = s.find("shops", "shopkey", r.p("shopKey"));
			if (shop == null) {
				return result("1", "店铺不存在").toJSONString();
			}
			JSONArray days = new JSONArray();
			Calendar c = Calendar.getInstance();
			for (int i = 0; i < 2; i++) {
				JSONArray times = new JSONArray();
				int start = hour(shop.getString("starttime")), end = hour(shop.getString("endtime"));
				int first = i == 0 ? Math.max(start, c.get(Calendar.HOUR_OF_DAY) + 1) : start;
				for (int h = first; h < end; h++) {
					JSONObject t = new JSONObject(new LinkedHashMap<>());
					t.put("currentTime", String.format("%02d:00-%02d:00", h, h + 1));
					t.put("startTime", String.format("%02d:00", h));
					t.put("endTime", String.format("%02d:00", h + 1));
					times.add(t);
				}
				if (!times.isEmpty()) {
					JSONObject day = new JSONObject(new LinkedHashMap<>());
					day.put("day", i == 0 ? "今日" : "明日");
					day.put("week", WEEK[(c.get(Calendar.DAY_OF_WEEK) - 1 + i) % 7]);
					day.put("list", times);
					days.add(day);
				}
			}
			JSONObject o = result("0", "成功");
			o.put("list", days);
			return o.toJSONString();
		});
		b.xml("COMMENT_MODULAY", "ADD_ORDER_INFO", r -> {
			String user = user(s, r);
			if (user == null) {
				return Xml.result("900001", "请先登录").toString();
			}
			JSONObject address = s.find("addresses", "addressId", r.p("addressId"));
			if (address == null || !user.equals(address.getString("userkey"))) {
				return Xml.result("2", "请选择收货地址").toString();
			}
			List<JSONObject> shops = shopsOf(s, r.paramsElement, "skunum");
			if (shops.isEmpty()) {
				return Xml.result("3", "没有可提交的商品").toString();
			}
			for (JSONObject shop : shops) {
				for (Object o : shop.getJSONArray("goods")) {
					JSONObject g = (JSONObject) o;
					if (g.getIntValue("skunum") > intOf(g.getString("todaystocknum"), 0)) {
						return Xml.result("4", g.getString("goodsname") + "库存不足").toString();
					}
				}
			}
			List<String> codes = new ArrayList<>();
			String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			for (JSONObject shop : shops) {
				JSONObject order = new JSONObject(new LinkedHashMap<>());
				String code = s.newKey("NO" + new SimpleDateFormat("yyyyMMdd").format(new Date()));
				order.put("ordercode", code);
				order.put("userkey", user);
				for (String f : new String[]{"shopkey", "shopname", "allgoodsamount", "alldismoney", "dispatchfee",
						"transactionamount", "remark", "day", "week", "defaulttime", "defaultstarttime", "defaultendtime"}) {
					order.put(f, shop.get(f));
				}
				order.put("status", "0");
				order.put("pay_method", "0");
				order.put("rmb_transactionamount", money(new BigDecimal(shop.getString("transactionamount")).multiply(RMB_RATE)));
				for (String f : new String[]{"addressId", "userName", "userTel", "houseNum", "lbsName", "buildingName",
						"latitude", "longitude"}) {
					order.put(f, address.getString(f));
				}
				order.put("goods", shop.getJSONArray("goods"));
				order.put("time", now);
				s.insert("orders", order);
				stock(s, order, -1);
				codes.add(code);
				for (Object o : shop.getJSONArray("goods")) {
					JSONObject g = (JSONObject) o;
					JSONObject line = cartLine(s, user, g.getString("goodskey"), g.getString("skukey"));
					if (line != null) {
						s.remove("carts", line);
					}
				}
			}
			return Xml.ok().tag("codevalue", String.join(",", codes)).toString();
		});

		// ---- pay
		b.xml("PAY_MODULAY", "QUERY_PAY_SERIAL_CODE", r -> {
			BigDecimal total = BigDecimal.ZERO;
			List<String> names = new ArrayList<>();
			for (String code : r.p("ordercode", "").split(",")) {
				JSONObject order = s.find("orders", "ordercode", code);
				if (order == null || !order.getString("userkey").equals(r.p("userkey"))) {
					return Xml.result("1", "订单不存在").toString();
				}
				if (!"0".equals(order.getString("status"))) {
					return Xml.result("2", "订单已支付或已关闭").toString();
				}
				total = total.add(new BigDecimal(order.getString("transactionamount")));
				names.add(order.getString("shopname"));
			}
			String pay = s.newKey("PAY");
			for (String code : r.p("ordercode").split(",")) {
				JSONObject order = s.find("orders", "ordercode", code);
				order.put("payordercode", pay);
				// Cash on delivery (payway 4): the order waits for the shop (6), paid on delivery.
				if ("4".equals(r.p("payway"))) {
					order.put("status", "6");
					order.put("pay_method", "1");
					order.put("paytype", "4");
				}
			}
			return Xml.ok().tag("totalmoney", money(total)).tag("serialnumber", "prepay" + pay)
					.tag("payordercode", pay).tag("sendtime", String.valueOf(System.currentTimeMillis() / 1000))
					.tag("wechatnoncestr", Integer.toHexString(pay.hashCode())).tag("wechatsign", Integer.toHexString((pay + total).hashCode()))
					.tag("wechattimestamp", String.valueOf(System.currentTimeMillis() / 1000)).tag("tip", "")
					.tag("goodsname", String.join(",", names)).toString();
		});
		b.xml("PAY_MODULAY", "QUERT_WE_CHAT_STATUS", r -> {
			List<JSONObject> orders = s.filter("orders", "payordercode", r.p("payordercode"));
			boolean paid = !orders.isEmpty();
			for (JSONObject o : orders) {
				paid &= !"0".equals(o.getString("status")) && !"5".equals(o.getString("status"));
			}
			return Xml.ok().tag("status", paid ? "0" : "1").toString();
		});

		// ---- addresses: rows {addressId, userkey, userName, userTel, houseNum, lbsName, lbs, buildingId,
		// buildingName, latitude, longitude, isDefault ("0" = default), weChat, province, city, area}
		b.json("ADDRESS_MODULAY", "QUERY_ADDRESS_LIST", r -> {
			String user = user(s, r);
			if (user == null) {
				return result("900001", "请先登录").toJSONString();
			}
			JSONObject o = result("0", "成功");
			JSONObject data = new JSONObject();
			JSONArray list = new JSONArray();
			for (JSONObject a : s.filter("addresses", "userkey", user)) {
				list.add(view(a));
			}
			data.put("list", list);
			o.put("data", data);
			return o.toJSONString();
		});
		b.json("ADDRESS_MODULAY", "QueryAddress", r -> {
			String user = user(s, r);
			JSONObject a = "-1".equals(r.p("addressId")) ? defaultAddress(s, user) : s.find("addresses", "addressId", r.p("addressId"));
			if (user == null) {
				return result("900001", "请先登录").toJSONString();
			}
			if (a == null || !user.equals(a.getString("userkey"))) {
				return result("1", "地址不存在").toJSONString();
			}
			JSONObject o = result("0", "成功");
			o.put("data", view(a));
			return o.toJSONString();
		});
		b.json("ADDRESS_MODULAY", "AddAddress", r -> {
			String user = user(s, r);
			if (user == null) {
				return result("900001", "请先登录").toJSONString();
			}
			String check = checkAddress(r);
			if (check != null) {
				return result("1", check).toJSONString();
			}
			JSONObject a = new JSONObject(new LinkedHashMap<>());
			a.put("addressId", s.newKey("addr"));
			a.put("userkey", user);
			fill(s, a, r);
			if (s.filter("addresses", "userkey", user).isEmpty()) {
				a.put("isDefault", "0");
			}
			s.insert("addresses", a);
			makeDefault(s, a);
			return result("0", "地址添加成功").toJSONString();
		});
		b.json("ADDRESS_MODULAY", "UPDATE_ADDRESS", r -> {
			String user = user(s, r);
			JSONObject a = s.find("addresses", "addressId", r.p("addressId"));
			if (a == null || user == null || !user.equals(a.getString("userkey"))) {
				return result("1", "地址不存在").toJSONString();
			}
			String check = checkAddress(r);
			if (check != null) {
				return result("1", check).toJSONString();
			}
			boolean wasDefault = "0".equals(a.getString("isDefault"));
			fill(s, a, r);
			if (wasDefault) {
				a.put("isDefault", "0");
			}
			makeDefault(s, a);
			return result("0", "地址修改成功").toJSONString();
		});
		b.json("ADDRESS_MODULAY", "DELETE_ADDRESS", r -> {
			String user = user(s, r);
			JSONObject a = s.find("addresses", "addressId", r.p("addressId"));
			if (a == null || user == null || !user.equals(a.getString("userkey"))) {
				return result("1", "地址不存在").toJSONString();
			}
			if ("0".equals(a.getString("isDefault"))) {
				return result("2", "不允许删除默认收货地址").toJSONString();
			}
			s.remove("addresses", a);
			return result("0", "地址删除成功").toJSONString();
		});
		b.json("ADDRESS_MODULAY", "QueryBuildingByImport", r -> {
			String name = r.p("buildingName", "");
			int page = Math.max(1, intOf(r.p("page"), 1));
			List<JSONObject> found = new ArrayList<>();
			for (JSONObject row : s.table("buildings")) {
				if (row.getString("buildingname").contains(name)) {
					found.add(building(s, row));
				}
			}
			JSONObject o = result("0", "成功");
			JSONObject data = new JSONObject();
			data.put("list", found.subList(Math.min(found.size(), (page - 1) * 20), Math.min(found.size(), page * 20)));
			o.put("data", data);
			return o.toJSONString();
		});
		b.xml("INTERFACE_AREA_LIST_MODULAY", "INTERFACE_TOWN_STREET_LIST", r -> {
			Xml x = Xml.ok();
			for (JSONObject town : s.filter("areas", "parentkey", r.p("areacode", "1"))) {
				x.open("towninfo").tag("areakey", town.getString("areakey")).tag("areaname", town.getString("areaname"));
				for (JSONObject street : s.filter("areas", "parentkey", town.getString("areakey"))) {
					x.open("streetinfo").tag("areakey", street.getString("areakey"))
							.tag("areaname", street.getString("areaname")).close("streetinfo");
				}
				x.close("towninfo");
			}
			return x.toString();
		});
		b.get("getSockNumber", r -> {
			JSONObject goods = s.find("goods", "goodskey", r.p("id"));
			JSONObject o = new JSONObject();
			o.put("number", goods == null ? "0" : goods.getString("stock"));
			return o.toJSONString();
		});
	}

	// ---- ready order computation

	/**
	 * The shops of a request's shoplist/shopinfo, in the order sent, each computed from the goods
	 * table: goods lines, amounts, the best full-reduction discount of the "discounts" table
	 * {activityshopid, shopkey, full, cut, describe}, the delivery fee (the shop's freight, free
	 * from its "freeprice" if it has one) and the default delivery time.
	 */
	static List<JSONObject> shopsOf(Store s, Element params, String numTag) {
		List<JSONObject> shops = new ArrayList<>();
		Calendar c = Calendar.getInstance();
		for (Element shopEl : children(params, "shoplist")) {
			JSONObject shopRow = s.find("shops", "shopkey", Backend.text(shopEl, "shopkey"));
			if (shopRow == null) {
				continue;
			}
			JSONObject shop = new JSONObject(new LinkedHashMap<>());
			shop.put("shopkey", shopRow.getString("shopkey"));
			shop.put("shopname", shopRow.getString("shopname"));
			shop.put("dispatchtype", "1");
			JSONArray goodsLines = new JSONArray();
			BigDecimal amount = BigDecimal.ZERO;
			int count = 0;
			NodeList goodsEls = shopEl.getElementsByTagName("goodsinfo");
			for (int i = 0; i < goodsEls.getLength(); i++) {
				Element g = (Element) goodsEls.item(i);
				JSONObject goods = s.find("goods", "goodskey", Backend.text(g, "goodskey"));
				int num = intOf(Backend.text(g, numTag), 0);
				if (goods == null || num <= 0 || !goods.getString("shopkey").equals(shop.getString("shopkey"))) {
					continue;
				}
				// The app's parser reads an empty skukey of the ready order as "null".
				String skukey = Backend.text(g, "skukey");
				skukey = skukey == null || skukey.equals("null") ? "" : skukey;
				JSONObject line = new JSONObject(new LinkedHashMap<>());
				line.put("goodskey", goods.getString("goodskey"));
				line.put("goodsname", goods.getString("goodsname"));
				line.put("goodspic", goods.getString("goodspic"));
				line.put("skukey", skukey);
				JSONObject probe = new JSONObject();
				probe.put("goodskey", goods.getString("goodskey"));
				probe.put("skukey", skukey);
				String price = price(s, probe);
				line.put("price", goods.getString("oldprice") == null ? price : goods.getString("oldprice"));
				line.put("discountprice", price);
				line.put("skunum", String.valueOf(num));
				line.put("skudesc", skuDesc(s, skukey));
				JSONObject sku = s.find("skus", "skukey", skukey);
				String stock = sku == null ? goods.getString("stock") : sku.getString("stocknumber");
				line.put("todaystocknum", stock);
				line.put("tommorowstocknum", stock);
				goodsLines.add(line);
				amount = amount.add(new BigDecimal(price).multiply(BigDecimal.valueOf(num)));
				count += num;
			}
			if (goodsLines.isEmpty()) {
				continue;
			}
			JSONObject discount = null;
			for (JSONObject d : s.filter("discounts", "shopkey", shop.getString("shopkey"))) {
				if (amount.compareTo(new BigDecimal(d.getString("full"))) >= 0
						&& (discount == null || new BigDecimal(d.getString("cut")).compareTo(new BigDecimal(discount.getString("cut"))) > 0)) {
					discount = d;
				}
			}
			BigDecimal cut = discount == null ? BigDecimal.ZERO : new BigDecimal(discount.getString("cut"));
			String freePrice = shopRow.getString("freeprice");
			boolean free = freePrice != null && amount.compareTo(new BigDecimal(freePrice)) >= 0;
			BigDecimal fee = free ? BigDecimal.ZERO : new BigDecimal(shopRow.getString("freight"));
			shop.put("goods", goodsLines);
			shop.put("discount", discount);
			shop.put("shopgoodsnum", String.valueOf(count));
			shop.put("allgoodsamount", money(amount));
			shop.put("alldismoney", money(cut));
			shop.put("dispatchfee", free ? "-1" : money(fee));
			shop.put("isfreedisfee", free ? "0" : "1");
			shop.put("transactionamount", money(amount.subtract(cut).add(fee)));
			int h = Math.max(hour(shopRow.getString("starttime")), c.get(Calendar.HOUR_OF_DAY) + 1);
			boolean today = h < hour(shopRow.getString("endtime"));
			if (!today) {
				h = hour(shopRow.getString("starttime"));
			}
			shop.put("day", Backend.text(shopEl, "day") != null ? Backend.text(shopEl, "day") : today ? "今日" : "明日");
			shop.put("week", Backend.text(shopEl, "week") != null ? Backend.text(shopEl, "week") : WEEK[(c.get(Calendar.DAY_OF_WEEK) - 1 + (today ? 0 : 1)) % 7]);
			shop.put("defaulttime", Backend.text(shopEl, "defaulttime") != null ? Backend.text(shopEl, "defaulttime") : String.format("%02d:00-%02d:00", h, h + 1));
			shop.put("defaultstarttime", Backend.text(shopEl, "defaultstarttime") != null ? Backend.text(shopEl, "defaultstarttime") : String.format("%02d:00", h));
			shop.put("defaultendtime", Backend.text(shopEl, "defaultendtime") != null ? Backend.text(shopEl, "defaultendtime") : String.format("%02d:00", h + 1));
			shop.put("remark", Backend.text(shopEl, "remark") == null ? "" : Backend.text(shopEl, "remark"));
			shops.add(shop);
		}
		return shops;
	}

	/** Whether the goods' shop delivers to that place: {goods_key, arrive_time, arrive_desc, distance}; null for no such goods. */
	static JSONObject arrive(Store s, String goodskey, double lat, double lng) {
		JSONObject goods = s.find("goods", "goodskey", goodskey);
		if (goods == null) {
			return null;
		}
		JSONObject shop = s.find("shops", "shopkey", goods.getString("shopkey"));
		double km = km(lat, lng, dbl(shop.getString("latitude")), dbl(shop.getString("longitude")));
		boolean ok = km <= DELIVERY_KM;
		JSONObject g = new JSONObject(new LinkedHashMap<>());
		g.put("goods_key", goodskey);
		g.put("arrive_time", ok ? "1" : "0");
		g.put("arrive_desc", ok ? "可配送" : "超出配送范围");
		g.put("distance", String.format("%.1f", km));
		return g;
	}

	static String arriveDesc(boolean all) {
		return all ? "该地址可配送" : "部分商品超出配送范围，无法配送";
	}

	/** Takes an order's lines from the stock (sign -1, adding to the sales) or gives them back (+1). */
	static void stock(Store s, JSONObject order, int sign) {
		for (Object o : order.getJSONArray("goods")) {
			JSONObject line = (JSONObject) o;
			int num = sign * line.getIntValue("skunum");
			JSONObject goods = s.find("goods", "goodskey", line.getString("goodskey"));
			goods.put("stock", String.valueOf(intOf(goods.getString("stock"), 0) + num));
			goods.put("salenum", String.valueOf(intOf(goods.getString("salenum"), 0) - num));
			JSONObject sku = s.find("skus", "skukey", line.getString("skukey"));
			if (sku != null) {
				sku.put("stocknumber", String.valueOf(intOf(sku.getString("stocknumber"), 0) + num));
			}
		}
	}

	/** The price of a cart line: its sku's (a "skus" row {skukey, price, ...}), else the goods'. */
	static String price(Store s, JSONObject line) {
		JSONObject sku = s.find("skus", "skukey", line.getString("skukey"));
		if (sku != null && sku.getString("price") != null) {
			return sku.getString("price");
		}
		return s.find("goods", "goodskey", line.getString("goodskey")).getString("price");
	}

	static String skuDesc(Store s, String skukey) {
		JSONObject sku = s.find("skus", "skukey", skukey);
		String d = sku == null ? null : sku.getString("skudesc");
		return d == null || d.isEmpty() ? "默认" : d;
	}

	// ---- addresses

	static String checkAddress(Backend.Req r) {
		if (r.p("userName", "").isEmpty() || r.p("userTel", "").isEmpty() || r.p("houseNum", "").isEmpty()) {
			return "请填写完整的收货信息";
		}
		return null;
	}

	static void fill(Store s, JSONObject a, Backend.Req r) {
		for (String f : new String[]{"userName", "userTel", "houseNum", "buildingId", "weChat", "province", "city",
				"area", "latitude", "longitude", "isDefault"}) {
			a.put(f, r.p(f, ""));
		}
		JSONObject building = s.find("buildings", "buildingkey", r.p("buildingId"));
		a.put("buildingName", building == null ? "其他" : building.getString("buildingname"));
		// lbsName is the picked street only; lbs the building's area when the request leaves it out
		a.put("lbsName", r.p("lbsName", ""));
		a.put("lbs", r.p("lbs", building == null ? "" : building(s, building).getString("lbsName")));
	}

	/** A saved default ("0") unsets the user's other defaults. */
	static void makeDefault(Store s, JSONObject a) {
		if ("0".equals(a.getString("isDefault"))) {
			for (JSONObject other : s.filter("addresses", "userkey", a.getString("userkey"))) {
				if (other != a) {
					other.put("isDefault", "1");
				}
			}
		}
	}

	static JSONObject defaultAddress(Store s, String user) {
		for (JSONObject a : s.filter("addresses", "userkey", user)) {
			if ("0".equals(a.getString("isDefault"))) {
				return a;
			}
		}
		return null;
	}

	static JSONObject view(JSONObject a) {
		JSONObject v = new JSONObject(new LinkedHashMap<>());
		for (String f : new String[]{"addressId", "userName", "userTel", "houseNum", "lbsName", "lbs", "buildingId",
				"buildingName", "latitude", "longitude", "isDefault", "weChat"}) {
			v.put(f, a.getString(f) == null ? "" : a.getString(f));
		}
		return v;
	}

	static JSONObject building(Store s, JSONObject row) {
		JSONObject v = new JSONObject(new LinkedHashMap<>());
		JSONObject area = s.find("areas", "areakey", row.getString("areakey"));
		v.put("buildingId", row.getString("buildingkey"));
		v.put("buildingName", row.getString("buildingname"));
		v.put("lbsName", area == null ? "" : area.getString("areaname"));
		v.put("latitude", row.getString("latitude"));
		v.put("longitude", row.getString("longitude"));
		return v;
	}

	// ---- helpers

	/** The requesting user (usertoken / userkey / token), when known. */
	static String user(Store s, Backend.Req r) {
		for (String k : new String[]{"usertoken", "userkey", "token"}) {
			if (s.user(r.p(k)) != null) {
				return r.p(k);
			}
		}
		return null;
	}

	static JSONObject cartLine(Store s, String user, String goodskey, String skukey) {
		for (JSONObject line : s.filter("carts", "userkey", user)) {
			if (line.getString("goodskey").equals(goodskey) && String.valueOf(line.getString("skukey")).equals(skukey == null ? "" : skukey)) {
				return line;
			}
		}
		return null;
	}

	/** The element children of params' child list element (e.g. shoplist, goodslist). */
	static List<Element> children(Element params, String listName) {
		List<Element> out = new ArrayList<>();
		Node list = params == null ? null : params.getElementsByTagName(listName).item(0);
		for (Node n = list == null ? null : list.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				out.add((Element) n);
			}
		}
		return out;
	}

	static String t(String name, String value) {
		return "<" + name + ">" + Xml.escape(value == null ? "" : value) + "</" + name + ">\n";
	}

	static String money(BigDecimal v) {
		return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	static int intOf(String v, int def) {
		try {
			return (int) Double.parseDouble(v);
		} catch (Exception e) {
			return def;
		}
	}

	static double dbl(String v) {
		try {
			return Double.parseDouble(v);
		} catch (Exception e) {
			return 0;
		}
	}

	static int hour(String hhmm) {
		return intOf(hhmm.substring(0, hhmm.indexOf(':')), 0);
	}

	/** Great-circle distance in km. */
	static double km(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
