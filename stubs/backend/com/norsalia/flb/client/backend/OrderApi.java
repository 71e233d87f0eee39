// Part of the backend stand-in: the order area's calls (order lists, order detail, cancel, confirm
// receipt, delivery info, refunds, refund deadline, server time, reviews), computed from the
// "orders" rows that the checkout's order submission fills ({ordercode, userkey, shopkey,
// shopname, status, transactionamount, dispatchfee, alldismoney, remark, userName, userTel,
// lbsName, buildingName, houseNum, goods: [{goodskey, goodsname, goodspic, skukey, price,
// discountprice, skunum, skudesc}], time}) and a "refunds" table of this area's own.
// Order status: 0 unpaid, 1 to send, 6 to accept, 2 to receive, 4 done, 5 closed.
// Refund status: 0 waiting for the shop, 1 refused, 2 agreed (send the goods back), 3 goods sent
// back, 4 in hand, 5 paying back, 6 refunded, 7 closed (withdrawn).
package com.norsalia.flb.client.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class OrderApi {

	/** The courier's speed, km/h, for the promised delivery minutes. */
	static final double COURIER_KMH = 15;

	static void register(Backend b) {
		Store s = b.store;

		// ---- lists and detail
		b.xml("COMMENT_MODULAY", "INTERFACE_USER_ORDER", r -> {
			String type = r.p("type", "0");
			List<JSONObject> rows = new ArrayList<>();
			List<JSONObject> mine = s.filter("orders", "userkey", r.p("userkey"));
			for (int i = mine.size() - 1; i >= 0; i--) {
				if (ofType(s, mine.get(i), type)) {
					rows.add(mine.get(i));
				}
			}
			Xml x = Xml.ok().tag("count", rows.size());
			int from = r.fromInt(1), to = r.toInt(rows.size());
			for (int i = Math.max(from, 1) - 1; i < Math.min(to, rows.size()); i++) {
				order(b, s, x, rows.get(i), true);
			}
			return x.toString();
		});
		b.xml("COMMENT_MODULAY", "ORDER_DETAIL_INFO", r -> {
			JSONObject o = mine(s, r);
			if (o == null) {
				return Xml.result("1", "订单不存在").toString();
			}
			Xml x = Xml.ok();
			order(b, s, x, o, false);
			return x.toString();
		});
		b.xml("COMMENT_MODULAY", "CLOSE_ORDER", r -> {
			JSONObject o = mine(s, r);
			if (o == null || !"0".equals(o.getString("status"))) {
				return Xml.result("900010", "拒绝撤销此订单").toString();
			}
			o.put("status", "5");
			CheckoutApi.stock(s, o, 1);
			return Xml.result("000000", "成功").toString();
		});
		b.xml("COMMENT_MODULAY", "CONFIRM_RECEIVE", r -> {
			JSONObject o = mine(s, r);
			if (o == null || !"2".equals(o.getString("status")) || refunding(s, o)) {
				return Xml.result("900007", "无法确认收货").toString();
			}
			o.put("status", "4");
			o.put("confirmreceipttime", now());
			return Xml.result("000000", "成功").toString();
		});
		b.get("queryDispatchInfo", r -> {
			JSONObject o = s.find("orders", "ordercode", r.p("ordercode"));
			String st = o == null ? "" : o.getString("status");
			JSONObject reply = new JSONObject(new LinkedHashMap<>());
			if (!"2".equals(st) && !"4".equals(st)) {
				reply.put("resultcode", "1");
				return reply.toJSONString();
			}
			JSONObject shop = s.find("shops", "shopkey", o.getString("shopkey"));
			JSONObject d = new JSONObject(new LinkedHashMap<>());
			d.put("logisticsId", "L" + o.getString("ordercode"));
			d.put("operateFlag", "2".equals(st) ? "3" : "4");
			d.put("name", shop.getString("courier"));
			d.put("accountNum", shop.getString("couriertel"));
			d.put("logisticsNum", "W" + o.getString("ordercode"));
			d.put("addtime", o.getString("time"));
			d.put("promiseTime", promiseMinutes(shop, o));
			reply.put("resultcode", "0");
			reply.put("data", d);
			return reply.toJSONString();
		});

		// ---- refunds
		b.xml("REFUND_MODULAY", "APPLY_REFUND", r -> {
			JSONObject o = mine(s, r);
			String cause = r.p("applycause", "");
			if (o == null || !("1".equals(o.getString("status")) || "6".equals(o.getString("status")) || "2".equals(o.getString("status")))) {
				return Xml.result("900011", "该订单不能退款").toString();
			}
			if (cause.isEmpty()) {
				return Xml.result("900012", "请选择退款原因").toString();
			}
			JSONObject line = line(o, r.p("goodskey"), r.p("skukey"));
			if (line == null || active(refund(s, o, line.getString("goodskey"), line.getString("skukey"))) != null) {
				return Xml.result("900011", "该商品不能退款").toString();
			}
			JSONObject f = new JSONObject(new LinkedHashMap<>());
			f.put("refundkey", s.newKey("RF"));
			f.put("refundid", f.getString("refundkey"));
			f.put("ordercode", o.getString("ordercode"));
			f.put("userkey", o.getString("userkey"));
			// an order with a discount is refunded as a whole: the refund stands for every line
			boolean whole = wholeOrder(o);
			f.put("goodskey", whole ? "-1" : line.getString("goodskey"));
			f.put("skukey", whole ? "-1" : line.getString("skukey"));
			f.put("refundtype", r.p("refundtype", "0"));
			f.put("applycause", cause);
			f.put("applycausename", r.p("applycausename", cause));
			f.put("refundreason", r.p("refundreason", ""));
			f.put("goodsstatus", r.p("goodsstatus", "1"));
			f.put("refundmoney", whole ? o.getString("transactionamount") : money(lineTotal(line)));
			f.put("refundstatus", "0");
			f.put("refundtime", now());
			s.insert("refunds", f);
			return Xml.result("000000", "成功").tag("refundkey", f.getString("refundkey")).toString();
		});
		b.xml("REFUND_MODULAY", "UPDATE_REFUND", r -> {
			JSONObject f = s.find("refunds", "refundkey", r.p("refundkey"));
			if (f == null || !"0".equals(f.getString("refundstatus")) && !"1".equals(f.getString("refundstatus"))) {
				return Xml.result("900014", "无法修改退款申请").toString();
			}
			if (r.p("applycause", "").isEmpty()) {
				return Xml.result("900012", "请选择退款原因").toString();
			}
			f.put("applycause", r.p("applycause"));
			f.put("applycausename", r.p("applycausename", r.p("applycause")));
			f.put("refundreason", r.p("refundreason", ""));
			f.put("refundstatus", "0");
			return Xml.result("000000", "成功").toString();
		});
		b.xml("REFUND_MODULAY", "INTERFACE_REFUND_DETAIL", r -> {
			JSONObject o = s.find("orders", "ordercode", r.p("ordercode"));
			JSONObject f = o == null ? null : refund(s, o, r.p("goodskey"), r.p("skukey"));
			if (f == null) {
				return Xml.result("1", "没有退款记录").toString();
			}
			JSONObject shop = s.find("shops", "shopkey", o.getString("shopkey"));
			Xml x = Xml.ok().open("info");
			for (String k : new String[]{"refundkey", "refundid", "ordercode", "userkey", "refundmoney", "refundstatus",
					"refundtype", "applycause", "applycausename", "refundreason", "skukey", "goodsstatus", "refundtime",
					"logisticscompany", "waybillcode", "sendtime"}) {
				x.tag(k, f.get(k));
			}
			x.tag("refundtypename", "1".equals(f.getString("refundtype")) ? "退货退款" : "仅退款")
					.tag("address", shop == null ? "" : shop.getString("shopaddress"))
					.tag("refundmaxmoney", f.get("refundmoney"))
					.tag("moneyinfo", "退款将原路退回")
					.tag("orderstatus", o.getString("status"))
					.tag("pay_method", payMethod(o));
			return x.close("info").toString();
		});
		b.xml("REFUND_MODULAY", "CANCEL_RETURN_MONEY", r -> {
			JSONObject f = s.find("refunds", "refundkey", r.p("refundkey"));
			if (f == null || !"0".equals(f.getString("refundstatus")) && !"1".equals(f.getString("refundstatus"))) {
				return Xml.result("900005", "无法撤销退款").toString();
			}
			f.put("refundstatus", "7");
			return Xml.result("000000", "成功").toString();
		});
		b.xml("REFUND_MODULAY", "UPDATE_BUYER_REFUND", r -> {
			JSONObject f = null;
			for (JSONObject awaiting : s.filter("refunds", "ordercode", r.p("ordercode"))) {
				if ("2".equals(awaiting.getString("refundstatus")) && ofLine(awaiting, null, r.p("skukey", ""))) {
					f = awaiting;
				}
			}
			if (f == null
					|| r.p("logisticscompany", "").isEmpty() || r.p("waybillcode", "").isEmpty()) {
				return Xml.result("900013", "拒绝买家发货").toString();
			}
			f.put("logisticscompany", r.p("logisticscompany"));
			f.put("waybillcode", r.p("waybillcode"));
			f.put("sendtime", now());
			f.put("refundstatus", "3");
			return Xml.result("000000", "成功").toString();
		});
		b.get("queryRefundTime", r -> {
			JSONObject o = s.find("orders", "ordercode", r.p("ordercode"));
			JSONObject f = o == null ? null : refund(s, o, null, r.p("skukey"));
			JSONObject reply = new JSONObject(new LinkedHashMap<>());
			String time = "";
			if (f != null) {
				long applied = parse(f.getString("refundtime"));
				long left = Math.max(0, applied + 3L * 24 * 3600 * 1000 - System.currentTimeMillis());
				time = (left / (24 * 3600 * 1000)) + "天" + (left / (3600 * 1000) % 24) + "小时";
			}
			reply.put("timeInfo", time);
			return reply.toJSONString();
		});
		b.get("queryServerTime", r -> {
			JSONObject reply = new JSONObject();
			reply.put(r.p("key", "time"), now());
			return reply.toJSONString();
		});

		// ---- reviews
		b.xml("COMMENT_MODULAY", "ADD_APPRISE", r -> {
			JSONObject o = mine(s, r);
			JSONObject line = o == null ? null : line(o, r.p("goodskey"), r.p("skukey"));
			if (line == null || !"4".equals(o.getString("status")) || "0".equals(line.getString("iscomment"))) {
				return Xml.result("900016", "该商品不能评价").toString();
			}
			if (r.p("content", "").trim().isEmpty()) {
				return Xml.result("900017", "请输入评价内容").toString();
			}
			// stored as the goods' comments are read (ShopApi): type, objectkey, nickname, addtime
			JSONObject c = new JSONObject(new LinkedHashMap<>());
			c.put("type", "goods");
			c.put("objectkey", line.getString("goodskey"));
			c.put("userkey", o.getString("userkey"));
			c.put("nickname", s.user(o.getString("userkey")).getString("nickname"));
			c.put("ordercode", o.getString("ordercode"));
			c.put("shopkey", o.getString("shopkey"));
			c.put("skukey", line.getString("skukey"));
			c.put("grade", r.p("grade", "5"));
			c.put("content", r.p("content"));
			c.put("addtime", now());
			s.insert("comments", c);
			line.put("iscomment", "0");
			return Xml.result("000000", "成功").toString();
		});
	}

	/**
	 * Places an order for a test straight into the "orders" table, as the checkout's submission
	 * does, in the given status; each goods key buys one of that goods, without a spec (skukey ""),
	 * and a status past unpaid was paid by WeChat. Returns the order code.
	 */
	public static String placeOrder(Backend b, String userkey, String status, String... goodskeys) {
		Store s = b.store;
		JSONObject first = s.find("goods", "goodskey", goodskeys[0]);
		JSONObject shop = s.find("shops", "shopkey", first.getString("shopkey"));
		JSONObject user = s.user(userkey);
		JSONObject o = new JSONObject(new LinkedHashMap<>());
		String code = s.newKey("NO" + new SimpleDateFormat("yyyyMMdd").format(new Date()));
		JSONArray lines = new JSONArray();
		BigDecimal total = BigDecimal.ZERO;
		for (String key : goodskeys) {
			JSONObject g = s.find("goods", "goodskey", key);
			JSONObject line = new JSONObject(new LinkedHashMap<>());
			line.put("goodskey", key);
			line.put("goodsname", g.getString("goodsname"));
			line.put("goodspic", g.getString("goodspic"));
			line.put("skukey", "");
			line.put("price", g.getString("oldprice") == null ? g.getString("price") : g.getString("oldprice"));
			line.put("discountprice", g.getString("price"));
			line.put("skunum", "1");
			line.put("skudesc", g.getString("unit") == null ? "" : "1" + g.getString("unit"));
			lines.add(line);
			total = total.add(lineTotal(line));
		}
		BigDecimal fee = new BigDecimal(shop.getString("freight"));
		o.put("ordercode", code);
		o.put("userkey", userkey);
		o.put("shopkey", shop.getString("shopkey"));
		o.put("shopname", shop.getString("shopname"));
		o.put("allgoodsamount", money(total));
		o.put("alldismoney", "0.00");
		o.put("dispatchfee", money(fee));
		o.put("transactionamount", money(total.add(fee)));
		o.put("remark", "");
		o.put("status", status);
		o.put("pay_method", "0");
		if (!"0".equals(status)) {
			o.put("paytype", "3");
		}
		o.put("userName", user.getString("nickname"));
		o.put("userTel", user.getString("phone"));
		JSONObject building = s.find("buildings", "buildingkey", "b1");
		o.put("lbsName", "城东路");
		o.put("buildingName", building.getString("buildingname"));
		o.put("houseNum", "101");
		o.put("latitude", building.getString("latitude"));
		o.put("longitude", building.getString("longitude"));
		o.put("goods", lines);
		o.put("time", now());
		s.insert("orders", o);
		return code;
	}

	/** Whether the order shows in the list of that type (0 all, 1 unpaid, 2 to send, 3 to receive, 4 to review, 5 refunds, 6 to accept). */
	static boolean ofType(Store s, JSONObject o, String type) {
		String st = o.getString("status");
		switch (type) {
		case "1":
			return "0".equals(st);
		case "2":
			return "1".equals(st);
		case "3":
			return "2".equals(st);
		case "6":
			return "6".equals(st);
		case "4":
			if (!"4".equals(st)) {
				return false;
			}
			for (Object g : o.getJSONArray("goods")) {
				if (!"0".equals(((JSONObject) g).getString("iscomment"))) {
					return true;
				}
			}
			return false;
		case "5":
			for (JSONObject f : s.filter("refunds", "ordercode", o.getString("ordercode"))) {
				if (!"7".equals(f.getString("refundstatus"))) {
					return true;
				}
			}
			return false;
		default:
			return true;
		}
	}

	/** The order of the request's ordercode if it belongs to the request's userkey, or null. */
	static JSONObject mine(Store s, Backend.Req r) {
		JSONObject o = s.find("orders", "ordercode", r.p("ordercode"));
		return o != null && o.getString("userkey").equals(r.p("userkey")) ? o : null;
	}

	/** The order line of that sku and, when given, that goods; or null. */
	static JSONObject line(JSONObject o, String goodskey, String skukey) {
		for (Object g : o.getJSONArray("goods")) {
			if (sameLine((JSONObject) g, goodskey, skukey)) {
				return (JSONObject) g;
			}
		}
		return null;
	}

	/** The latest refund of an order line (skukey "-1" or null: of any line), or null. */
	static JSONObject refund(Store s, JSONObject o, String goodskey, String skukey) {
		JSONObject last = null;
		for (JSONObject f : s.filter("refunds", "ordercode", o.getString("ordercode"))) {
			if (skukey == null || "-1".equals(skukey) || ofLine(f, goodskey, skukey)) {
				last = f;
			}
		}
		return last;
	}

	/** Whether a line or refund row is of that sku and, when the goods key is given, of that goods. */
	static boolean sameLine(JSONObject row, String goodskey, String skukey) {
		return row.getString("skukey").equals(skukey) && (goodskey == null || goodskey.equals(row.getString("goodskey")));
	}

	/** Whether a refund is of that line: its own, or the whole order's (skukey "-1"). */
	static boolean ofLine(JSONObject refund, String goodskey, String skukey) {
		return "-1".equals(refund.getString("skukey")) || sameLine(refund, goodskey, skukey);
	}

	/** Whether the order is refunded or cancelled as a whole: it has a discount. */
	static boolean wholeOrder(JSONObject o) {
		return o.getString("alldismoney") != null && new BigDecimal(o.getString("alldismoney")).signum() > 0;
	}

	static JSONObject active(JSONObject refund) {
		return refund != null && !"7".equals(refund.getString("refundstatus")) ? refund : null;
	}

	static boolean refunding(Store s, JSONObject o) {
		for (JSONObject f : s.filter("refunds", "ordercode", o.getString("ordercode"))) {
			String st = f.getString("refundstatus");
			if (!"6".equals(st) && !"7".equals(st)) {
				return true;
			}
		}
		return false;
	}

	/** The minutes on the way from the shop to the order's address at the courier's speed; null without its place. */
	static String promiseMinutes(JSONObject shop, JSONObject o) {
		if (o.getString("latitude") == null || o.getString("latitude").isEmpty()) {
			return null;
		}
		double km = CheckoutApi.km(CheckoutApi.dbl(shop.getString("latitude")), CheckoutApi.dbl(shop.getString("longitude")),
				CheckoutApi.dbl(o.getString("latitude")), CheckoutApi.dbl(o.getString("longitude")));
		return String.valueOf((int) Math.ceil(km / COURIER_KMH * 60));
	}

	/** The money of the order's refunds that are neither refused nor withdrawn. */
	static BigDecimal refunded(Store s, JSONObject o) {
		BigDecimal sum = BigDecimal.ZERO;
		for (JSONObject f : s.filter("refunds", "ordercode", o.getString("ordercode"))) {
			if (!"1".equals(f.getString("refundstatus")) && !"7".equals(f.getString("refundstatus"))) {
				sum = sum.add(new BigDecimal(f.getString("refundmoney")));
			}
		}
		return sum;
	}

	static String payMethod(JSONObject o) {
		return o.getString("pay_method") == null ? "0" : o.getString("pay_method");
	}

	static BigDecimal lineTotal(JSONObject line) {
		return new BigDecimal(line.getString("discountprice")).multiply(new BigDecimal(line.getString("skunum")));
	}

	/** Writes an order as the list (in an &lt;order&gt; element) or the detail reply shows it. */
	static void order(Backend b, Store s, Xml x, JSONObject o, boolean inList) {
		String st = o.getString("status");
		String fee = o.getString("dispatchfee") == null ? "0.00" : o.getString("dispatchfee");
		String total = o.getString("transactionamount");
		String rmb = money(new BigDecimal(total).multiply(CheckoutApi.RMB_RATE));
		String consignee = join(o.getString("lbsName"), o.getString("buildingName"), o.getString("houseNum"));
		JSONObject shop = s.find("shops", "shopkey", o.getString("shopkey"));
		if (inList) {
			x.open("order");
		}
		x.tag("ordercode", o.get("ordercode")).tag("shopkey", o.get("shopkey")).tag("shopname", o.get("shopname"))
				.tag("orderstatus", st).tag("transactionamount", total).tag("rmb_transactionamount", rmb)
				.tag("discountmoney", o.getString("alldismoney") == null ? "0.00" : o.getString("alldismoney"))
				.tag("freight", fee).tag("remark", o.getString("remark") == null ? "" : o.getString("remark"))
				.tag("tradetype", "0").tag("pay_method", payMethod(o)).tag("addtime", o.get("time"));
		if (inList) {
			x.tag("userkey", o.get("userkey")).tag("orderuserstatus", st).tag("rmb_freight", money(new BigDecimal(fee).multiply(CheckoutApi.RMB_RATE)))
					.tag("rmb_goodsamount", rmb).tag("isallorderrefunds", refunding(s, o) ? "2" : "0")
					.tag("orderrefoundmoney", money(refunded(s, o))).tag("rmb_orderRefoundMoney", money(refunded(s, o).multiply(CheckoutApi.RMB_RATE)));
		} else {
			JSONObject whole = wholeOrder(o) ? refund(s, o, null, null) : null;
			x.tag("paytype", o.getString("paytype") == null ? "" : o.getString("paytype"))
					.tag("isallrefunds", wholeOrder(o) ? "0" : "1").tag("renfund_status", whole == null ? "" : whole.getString("refundstatus"))
					.tag("reservation_time", o.getString("defaulttime") == null ? "尽快送达" : o.getString("defaulttime"))
					.tag("returndispatch", "0").tag("totalmoney", o.get("allgoodsamount"))
					.tag("consigneename", o.get("userName")).tag("consigneetel", o.get("userTel"))
					.tag("consigneeaddress", consignee).tag("sendtime", "").tag("status", "2".equals(st) ? "2" : "4".equals(st) ? "3" : "0")
					.tag("name", shop.getString("courier")).tag("accountnum", shop.getString("couriertel")).tag("updatetime", "")
					.tag("waybillcode", "W" + o.getString("ordercode"));
			String minutes = promiseMinutes(shop, o);
			if (minutes != null) {
				x.tag("promisetime", minutes);
			}
		}
		for (Object g : o.getJSONArray("goods")) {
			JSONObject line = (JSONObject) g;
			JSONObject f = refund(s, o, line.getString("goodskey"), line.getString("skukey"));
			x.open("goods").tag("ordercode", o.get("ordercode")).tag("orderstatus", st)
					.tag("goodskey", line.get("goodskey")).tag("skukey", line.get("skukey"))
					.tag("goodsname", line.get("goodsname")).tag("goodspic", b.abs(line.getString("goodspic")))
					.tag("goodsspec", line.getString("skudesc") == null ? "" : line.getString("skudesc"))
					.tag("tranamount", line.get("discountprice")).tag("originalprice", line.get("price"))
					.tag("goodsamount", money(lineTotal(line))).tag("purchasenum", line.get("skunum"))
					.tag("rmb_tranamount", money(new BigDecimal(line.getString("discountprice")).multiply(CheckoutApi.RMB_RATE)))
					.tag("rmb_originalprice", money(new BigDecimal(line.getString("price")).multiply(CheckoutApi.RMB_RATE)))
					.tag("rmb_goodsamount", money(lineTotal(line).multiply(CheckoutApi.RMB_RATE)))
					.tag("refundstatus", f == null ? "" : f.get("refundstatus"))
					.tag("refundmoney", f == null ? "" : f.get("refundmoney"))
					.tag("isrefund", f == null ? "0" : "2")
					.tag("iscomment", "4".equals(st) && !"0".equals(line.getString("iscomment")) ? "1" : "0")
					.tag("tradeType", "0").close("goods");
		}
		if (inList) {
			x.close("order");
		}
	}

	static String join(String... parts) {
		StringBuilder sb = new StringBuilder();
		for (String p : parts) {
			if (p != null) {
				sb.append(p);
			}
		}
		return sb.toString();
	}

	static String money(BigDecimal v) {
		return CheckoutApi.money(v);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static long parse(String time) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
		} catch (Exception e) {
			return System.currentTimeMillis();
		}
	}
}
