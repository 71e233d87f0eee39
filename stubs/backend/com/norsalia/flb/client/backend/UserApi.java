// Part of the backend stand-in: the user area's calls (profile and its update, avatar upload,
// points and level, order counts, parameters, email / phone / WeChat / QQ bindings, complete the
// account, change password, log out, merchant check and the merchant's orders, feedback).
package com.norsalia.flb.client.backend;

import static com.norsalia.flb.client.backend.Backend.result;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;

class UserApi {

	static void register(Backend b) {
		Store s = b.store;

		// ---- the profile's fields: userkey, then any of sex, nickname, birthday, idcard, username, address
		b.xml("INTERFACE_USER_CENTER_MODULAY", "INTERFACE_UPDATE_USER_INFO", r -> {
			JSONObject user = s.user(r.p("userkey"));
			if (user == null) {
				return Xml.result("900001", "请先登录").toString();
			}
			String nickname = r.p("nickname");
			if (nickname != null && nickname.trim().isEmpty()) {
				return Xml.result("010010", "昵称不能为空").toString();
			}
			for (String field : new String[]{"sex", "nickname", "birthday", "idcard", "username", "address"}) {
				if (r.p(field) != null) {
					user.put(field, r.p(field));
				}
			}
			return Xml.ok().toString();
		});

		// ---- the avatar: userkey, headportrait (the uploaded picture's URL)
		b.xml("INTERFACE_USER_CENTER_MODULAY", "INTERFACE_UPDATE_USER_HEAD_PIC", r -> {
			JSONObject user = s.user(r.p("userkey"));
			String url = r.p("headportrait", null);
			if (user == null || url == null) {
				return Xml.result("000001", "参数缺失").toString();
			}
			user.put("headpic", url);
			return Xml.ok().toString();
		});

		// ---- a picture upload (multipart, file field "img"): kept, and served at the URL it answers
		b.path("media", r -> {
			byte[] picture = filePart(r.body, r.contentType);
			if (picture == null || picture.length == 0) {
				throw new IllegalArgumentException("no file part");
			}
			JSONObject row = new JSONObject(new LinkedHashMap<>());
			row.put("path", "pic/upload/" + s.newKey("upload") + ".jpg");
			row.put("bytes", new String(picture, StandardCharsets.ISO_8859_1));
			s.insert("uploads", row);
			return b.abs(row.getString("path"));
		});

		// ---- change password: userkey, secretkey, originalpassword and password (md5 hex)
		b.xml("INTERFACE_USER_CENTER_MODULAY", "INTERFACE_USER_UPDATE_PASS", r -> {
			JSONObject user = s.user(r.p("userkey"));
			if (user == null || !user.getString("secretkey").equals(r.p("secretkey"))) {
				return Xml.result("010004", "秘钥错误").toString();
			}
			if (!user.getString("password").equalsIgnoreCase(r.p("originalpassword", ""))) {
				return Xml.result("010008", "原密码不正确").toString();
			}
			String password = r.p("password", null);
			if (password == null) {
				return Xml.result("000001", "参数缺失").toString();
			}
			user.put("password", password);
			return Xml.ok().toString();
		});

		// ---- the account tab's order badges: counts of the user's orders by list type
		b.xml("COMMENT_MODULAY", "INTERFACE_USER_ORDER_NUM", r -> {
			List<JSONObject> mine = s.filter("orders", "userkey", r.p("userkey"));
			String[][] kinds = {{"paynum", "1"}, {"sendnum", "2"}, {"receivenum", "3"}, {"appraisenum", "4"}, {"refundnum", "5"}, {"forordernum", "6"}};
			Xml x = Xml.ok();
			for (String[] kind : kinds) {
				int n = 0;
				for (JSONObject o : mine) {
					if (OrderApi.ofType(s, o, kind[1])) {
						n++;
					}
				}
				x.tag(kind[0], n);
			}
			return x.toString();
		});

		// ---- the user's orders, one <info> each, in the request's range
		b.xml("INTERFACE_USER_CENTER_MODULAY", "INTERFACE_USER_ORDER", r -> {
			List<JSONObject> mine = s.filter("orders", "userkey", r.p("userkey"));
			Xml x = Xml.ok();
			for (int i = Math.max(r.fromInt(1), 1) - 1; i < Math.min(r.toInt(mine.size()), mine.size()); i++) {
				JSONObject o = mine.get(i);
				x.open("info").tag("ordercode", o.get("ordercode")).tag("shopname", o.get("shopname"))
						.tag("ordertime", o.get("time")).tag("totalprice", o.get("transactionamount"))
						.tag("status", o.get("status")).close("info");
			}
			return x.toString();
		});

		// ---- a server parameter by its key (hotline, version, download address, slogan)
		Backend.Handler parameter = r -> {
			String key = r.p("parameterkey", "");
			for (JSONObject row : s.table("params")) {
				if (key.equalsIgnoreCase(row.getString("parameterkey"))) {
					String value = row.getString("parametervalue");
					return Xml.ok().tag("parameterkey", key).tag("parametervalue", value.startsWith("web/") ? b.abs(value) : value).toString();
				}
			}
			return Xml.result("000002", "参数不存在").toString();
		};
		b.xml("INTERFACE_AREA_LIST_MODULAY", "INTERFACE_PARAMETER_INFO", parameter);
		b.xml("base", "getParameterValue", parameter);

		// ---- points and level
		b.get("queryUserBbsLeavel", r -> {
			JSONObject user = s.user(r.p("userkey"));
			if (user == null) {
				return result("900001", "请先登录").toJSONString();
			}
			JSONObject reply = result("0", "成功");
			reply.put("credittype", "1");
			reply.put("points", user.getString("points"));
			reply.put("pointsname", level(user.getString("points")));
			reply.put("happyPoints", orZero(user.getString("happypoints")));
			reply.put("shoppingPoints", orZero(user.getString("shoppingpoints")));
			return reply.toJSONString();
		});
		b.get("queryLeavelAndPoints", r -> {
			JSONObject user = s.user(r.p("userkey"));
			if (user == null) {
				return result("020002", "用户不存在").toJSONString();
			}
			JSONObject reply = result("0", "成功");
			reply.put("points", user.getString("points"));
			reply.put("pointsname", level(user.getString("points")));
			return reply.toJSONString();
		});

		// ---- email binding: state and bind
		b.get("SearchUserBindEmail", r -> {
			JSONObject user = s.user(r.p("userkey"));
			String email = user == null ? null : user.getString("email");
			if (email == null || email.isEmpty()) {
				return result("080001", "未绑定邮箱").toJSONString();
			}
			JSONObject reply = result("0", "已绑定");
			reply.put("email", email);
			return reply.toJSONString();
		});
		b.get("bindEmail", r -> {
			JSONObject user = s.user(r.p("userkey"));
			String email = r.p("email", "");
			if (user == null) {
				return result("900001", "请先登录").toJSONString();
			}
			JSONObject other = s.find("users", "email", email);
			if (email.isEmpty() || other != null && other != user) {
				return result("080002", "该邮箱已被绑定").toJSONString();
			}
			user.put("email", email);
			return result("0", "成功").toJSONString();
		});

		// ---- bind a phone number (BindPhoneNumber sends it as "password" to the register call with
		// the session's userkey); any other register call goes on to the account area's handler
		Backend.Handler regist = b.xmlHandler("INTERFACE_USER_REGIST_MODULAR", "INTERFACE_USER_REGIST");
		b.xml("INTERFACE_USER_REGIST_MODULAR", "INTERFACE_USER_REGIST", r -> {
			if (r.p("userkey") == null) {
				return regist == null ? Xml.result("000001", "参数缺失").toString() : regist.handle(r);
			}
			JSONObject user = s.user(r.p("userkey"));
			if (user == null || !user.getString("secretkey").equals(r.p("secretkey"))) {
				return Xml.result("010004", "秘钥错误").toString();
			}
			String phone = r.p("password", "");
			if (!phone.matches("1\\d{10}")) {
				return Xml.result("010011", "手机号码格式不正确").toString();
			}
			user.put("phone", phone);
			return Xml.ok().toString();
		});

		// ---- bindings: the account, WeChat ("2") and QQ ("1") uids of the token's user
		b.json("BIND_MODULAR", "queryBindDetail", r -> {
			JSONObject user = s.user(r.p("token"));
			if (user == null) {
				return result("900001", "请先登录").toJSONString();
			}
			JSONObject data = new JSONObject(new LinkedHashMap<>());
			data.put("account", user.getString("account"));
			data.put("wechat", orEmpty(user.getString("wechatuid")));
			data.put("qqnum", orEmpty(user.getString("qquid")));
			JSONObject reply = result("0", "成功");
			reply.put("data", data);
			return reply.toJSONString();
		});
		b.json("BIND_MODULAR", "addBinding", r -> {
			JSONObject user = s.user(r.p("token"));
			String field = authField(r.p("type"));
			String uid = "2".equals(r.p("type")) ? r.p("wechat", "") : r.p("qqnum", "");
			if (user == null || field == null || uid.isEmpty()) {
				return result("000001", "参数缺失").toJSONString();
			}
			JSONObject other = s.find("users", field, uid);
			if (other != null && other != user) {
				return result("010021", "该账号已绑定其他用户").toJSONString();
			}
			if (!orEmpty(user.getString(field)).isEmpty()) {
				return result("010014", "已绑定，请先解绑").toJSONString();
			}
			user.put(field, uid);
			return result("0", "绑定成功").toJSONString();
		});
		b.json("BIND_MODULAR", "delBinding", r -> {
			JSONObject user = s.user(r.p("token"));
			String field = authField(r.p("type"));
			if (user == null || field == null) {
				return result("000001", "参数缺失").toJSONString();
			}
			if (orEmpty(user.getString(field)).isEmpty()) {
				return result("010020", "未绑定").toJSONString();
			}
			String otherField = field.equals("wechatuid") ? "qquid" : "wechatuid";
			if (orEmpty(user.getString("account")).isEmpty() && orEmpty(user.getString(otherField)).isEmpty()) {
				return result("010022", "这是唯一的登录方式，请先完善账号").toJSONString();
			}
			user.put(field, "");
			return result("0", "解绑成功").toJSONString();
		});

		// ---- complete the account of a WeChat / QQ user: token, account, pwd (md5 hex)
		b.json("COMPLETE_ACCOUNT_MODULAY", "completeAccount", r -> {
			JSONObject user = s.user(r.p("token"));
			String account = r.p("account", "");
			String pwd = r.p("pwd", "");
			if (user == null || account.isEmpty() || pwd.isEmpty()) {
				return result("000001", "参数缺失").toJSONString();
			}
			if (s.find("users", "account", account) != null) {
				return result("010021", "该账号已存在").toJSONString();
			}
			user.put("account", account);
			user.put("password", pwd);
			if (account.matches("1\\d{10}")) {
				user.put("phone", account);
			}
			return result("0", "成功").toJSONString();
		});

		// ---- log out: userkey and secretkey must match (a WeChat / QQ session has no secret key)
		b.get("userLogout", r -> {
			JSONObject user = s.user(r.p("userkey"));
			// the third-party login reply carries no secret key, so the app sends "null": such a user needs a binding
			String secret = r.p("secretkey", "null");
			boolean thirdParty = user != null && secret.equals("null")
					&& !(orEmpty(user.getString("wechatuid")).isEmpty() && orEmpty(user.getString("qquid")).isEmpty());
			if (user == null || !(thirdParty || user.getString("secretkey").equals(secret))) {
				return result("010004", "秘钥错误").toJSONString();
			}
			return result("0", "成功").toJSONString();
		});

		// ---- merchant: the user's shop, its audit state, the password check with the shop's orders, printed mark
		b.get("queryIsShop", r -> {
			JSONObject shop = shopOf(s, r.p("userkey"));
			if (shop == null) {
				return result("090001", "不是商家").toJSONString();
			}
			JSONObject reply = result("0", "成功");
			reply.put("shopkey", shop.getString("shopkey"));
			reply.put("shopname", shop.getString("shopname"));
			return reply.toJSONString();
		});
		b.get("queryAuditStatus", r -> {
			JSONObject shop = shopOf(s, r.p("userkey"));
			if (shop == null) {
				return result("090002", "未申请成为商家").toJSONString();
			}
			if ("1".equals(shop.getString("frozen"))) {
				return result("090003", "商家已被冻结").toJSONString();
			}
			return result("0", "审核通过").toJSONString();
		});
		b.get("shopLogin", r -> {
			JSONObject user = s.find("users", "account", r.p("account"));
			if (user == null || !user.getString("password").equalsIgnoreCase(r.p("password", ""))) {
				return result("010003", "密码错误").toJSONString();
			}
			JSONObject shop = shopOf(s, user.getString("userkey"));
			if (shop == null || !shop.getString("shopkey").equals(r.p("shopkey"))) {
				return result("090001", "不是商家").toJSONString();
			}
			JSONArray orders = new JSONArray();
			for (JSONObject o : s.filter("orders", "shopkey", shop.getString("shopkey"))) {
				if ("0".equals(o.getString("status")) || "5".equals(o.getString("status"))) {
					continue;
				}
				JSONObject row = new JSONObject(new LinkedHashMap<>());
				row.put("ordercode", o.get("ordercode"));
				row.put("shopname", o.get("shopname"));
				row.put("username", o.get("userName"));
				row.put("tel", o.get("userTel"));
				row.put("address", orEmpty(o.getString("lbsName")) + orEmpty(o.getString("buildingName")) + orEmpty(o.getString("houseNum")));
				row.put("totalprice", o.get("transactionamount"));
				row.put("remark", orEmpty(o.getString("remark")));
				row.put("printstatus", orZero(o.getString("printstatus")));
				JSONArray goods = new JSONArray();
				JSONArray lines = o.getJSONArray("goods");
				for (int i = 0; lines != null && i < lines.size(); i++) {
					JSONObject line = lines.getJSONObject(i);
					JSONObject g = new JSONObject(new LinkedHashMap<>());
					g.put("goodsname", line.get("goodsname"));
					g.put("num", line.get("skunum"));
					g.put("total", OrderApi.money(OrderApi.lineTotal(line)));
					goods.add(g);
				}
				row.put("goods", goods);
				orders.add(row);
			}
			JSONObject reply = result("0", "成功");
			reply.put("orders", orders);
			return reply.toJSONString();
		});
		b.get("updatePrintStatus", r -> {
			JSONObject o = s.find("orders", "ordercode", r.p("ordercode"));
			if (o == null) {
				return result("000002", "订单不存在").toJSONString();
			}
			o.put("printstatus", "1");
			return result("0", "成功").toJSONString();
		});

		// ---- feedback and this device's unread news
		b.get("addFeedback", r -> {
			if (s.user(r.p("userkey")) == null || r.p("content", "").trim().isEmpty()) {
				return result("000001", "参数缺失").toJSONString();
			}
			JSONObject row = new JSONObject(new LinkedHashMap<>());
			row.put("userkey", r.p("userkey"));
			row.put("content", r.p("content"));
			s.insert("feedback", row);
			return result("0", "成功").toJSONString();
		});
		b.get("notReadNews", r -> {
			int n = 0;
			for (JSONObject row : s.filter("devicenews", "mac", r.p("mac"))) {
				if (!"1".equals(row.getString("read"))) {
					n++;
				}
			}
			JSONObject reply = result("0", "成功");
			reply.put("count", String.valueOf(n));
			return reply.toJSONString();
		});
	}

	/** The shop of the user (the user's shopkey), or null. */
	static JSONObject shopOf(Store s, String userkey) {
		JSONObject user = s.user(userkey);
		String shopkey = user == null ? null : user.getString("shopkey");
		return shopkey == null || shopkey.isEmpty() ? null : s.find("shops", "shopkey", shopkey);
	}

	/** The users' field of a binding type: "1" QQ, "2" WeChat (AccountApi's uid fields). */
	static String authField(String type) {
		return "2".equals(type) ? AccountApi.AUTH_FIELDS[0] : "1".equals(type) ? AccountApi.AUTH_FIELDS[1] : null;
	}

	static String level(String points) {
		int p = points == null || points.isEmpty() ? 0 : Integer.parseInt(points);
		return p >= 1000 ? "金牌会员" : p >= 100 ? "银牌会员" : "普通会员";
	}

	static String orEmpty(String v) {
		return v == null ? "" : v;
	}

	static String orZero(String v) {
		return v == null || v.isEmpty() ? "0" : v;
	}

	/** The bytes of the first multipart part that carries a filename. */
	static byte[] filePart(byte[] body, String contentType) {
		if (body == null || contentType == null || !contentType.contains("boundary=")) {
			return null;
		}
		byte[] boundary = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9).trim()).getBytes(StandardCharsets.ISO_8859_1);
		String text = new String(body, StandardCharsets.ISO_8859_1);
		String delim = new String(boundary, StandardCharsets.ISO_8859_1);
		int at = 0;
		while ((at = text.indexOf(delim, at)) >= 0) {
			int headEnd = text.indexOf("\r\n\r\n", at);
			if (headEnd < 0) {
				return null;
			}
			String head = text.substring(at, headEnd);
			int next = text.indexOf("\r\n" + delim, headEnd + 4);
			if (next < 0) {
				return null;
			}
			if (head.contains("filename=")) {
				return text.substring(headEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
			}
			at = next + 2;
		}
		return null;
	}
}
