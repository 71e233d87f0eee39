// Part of the backend stand-in: the account area's calls (register, log in, the user's details,
// push device register and binding, WeChat / QQ login by uid).
package com.norsalia.flb.client.backend;

import static com.norsalia.flb.client.backend.Backend.result;

import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;

class AccountApi {

	/** The users' fields that hold a WeChat / QQ uid bound to the account, by login way "0" / "1". */
	static final String[] AUTH_FIELDS = {"wechatuid", "qquid"};

	static void register(Backend b) {
		Store s = b.store;

		// ---- register: params account, password (md5 hex)
		b.xml("INTERFACE_USER_REGIST_MODULAR", "INTERFACE_USER_REGIST", r -> {
			String account = r.p("account", null);
			String password = r.p("password", null);
			if (account == null || password == null) {
				return Xml.result("000001", "参数缺失").toString();
			}
			if (s.find("users", "account", account) != null) {
				return Xml.result("010002", "账号已存在").toString();
			}
			JSONObject user = newUser(s, account, password);
			return Xml.ok().tag("account", account).tag("secretkey", user.getString("secretkey")).toString();
		});

		// ---- log in: params account, password (md5 hex)
		b.xml("INTERFACE_USER_LOGIN_MODULAR", "INTERFACE_USER_LOGIN", r -> {
			String account = r.p("account", null);
			String password = r.p("password", null);
			if (account == null || password == null) {
				return Xml.result("000001", "参数缺失").toString();
			}
			JSONObject user = s.find("users", "account", account);
			if (user == null) {
				return Xml.result("010001", "账号不存在").toString();
			}
			if (!password.equalsIgnoreCase(user.getString("password"))) {
				return Xml.result("010003", "密码错误").toString();
			}
			return Xml.ok().tag("account", account).tag("secretkey", user.getString("secretkey"))
					.tag("secrettype", user.getString("secrettype")).tag("userkey", user.getString("userkey"))
					.tag("shopkey", user.getString("shopkey")).toString();
		});

		// ---- the user's details: param userkey
		b.xml("INTERFACE_USER_CENTER_MODULAY", "INTERFACE_USER_INFO", r -> {
			JSONObject user = s.user(r.p("userkey"));
			if (user == null) {
				return Xml.result("900001", "请先登录").toString();
			}
			return Xml.ok().tag("nickname", user.getString("nickname")).tag("headpic", b.abs(user.getString("headpic")))
					.tag("sex", user.getString("sex")).tag("birthday", user.getString("birthday"))
					.tag("idcard", user.getString("idcard")).tag("username", user.getString("username"))
					.tag("address", user.getString("address")).toString();
		});

		// ---- push devices: rows {imei, devicetype, userkey}
		b.get("deviceRegister", r -> {
			String imei = r.p("imei", null);
			if (imei == null) {
				return result("000001", "参数缺失").toJSONString();
			}
			device(s, imei).put("devicetype", r.p("devicetype", ""));
			return result("0", "成功").toJSONString();
		});
		b.get("deviceBind", r -> {
			String imei = r.p("imei", null);
			if (imei == null) {
				return result("000001", "参数缺失").toJSONString();
			}
			if (s.user(r.p("userkey")) == null) {
				return result("900001", "请先登录").toJSONString();
			}
			JSONObject device = device(s, imei);
			device.put("devicetype", r.p("devicetype", ""));
			device.put("userkey", r.p("userkey"));
			return result("0", "成功").toJSONString();
		});

		// ---- WeChat / QQ login: param uuid, way ("0" WeChat, "1" QQ), name, gender, iconurl
		b.json("AUTH_LOGIN_MODULAR", "thirdPartyLogin", r -> {
			String uid = r.p("uuid", null);
			String way = r.p("way", "");
			if (uid == null || !(way.equals("0") || way.equals("1"))) {
				return result("000001", "参数缺失").toJSONString();
			}
			String field = AUTH_FIELDS[Integer.parseInt(way)];
			JSONObject user = s.find("users", field, uid);
			if (user == null) {
				user = newUser(s, "", "");
				user.put(field, uid);
				user.put("nickname", r.p("name", ""));
				user.put("sex", r.p("gender", ""));
				user.put("headpic", r.p("iconurl", ""));
			}
			JSONObject data = new JSONObject(new LinkedHashMap<>());
			data.put("account", user.getString("account"));
			data.put("userkey", user.getString("userkey"));
			JSONObject reply = result("0", "登录成功");
			reply.put("data", data);
			return reply.toJSONString();
		});
	}

	/** A new user row; an empty account is a WeChat / QQ user who has not completed an account yet. */
	static JSONObject newUser(Store s, String account, String password) {
		JSONObject user = new JSONObject(new LinkedHashMap<>());
		user.put("account", account);
		user.put("password", password);
		user.put("userkey", s.newKey("user"));
		user.put("secretkey", s.newKey("secret"));
		user.put("secrettype", "1");
		user.put("nickname", account);
		user.put("sex", "");
		user.put("headpic", "");
		user.put("phone", account.matches("1\\d{10}") ? account : "");
		user.put("email", "");
		user.put("points", "0");
		user.put("shopkey", "");
		return s.insert("users", user);
	}

	private static JSONObject device(Store s, String imei) {
		JSONObject device = s.find("devices", "imei", imei);
		if (device == null) {
			device = new JSONObject(new LinkedHashMap<>());
			device.put("imei", imei);
			s.insert("devices", device);
		}
		return device;
	}
}
