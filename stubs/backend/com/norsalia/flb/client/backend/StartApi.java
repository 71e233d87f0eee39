// Part of the backend stand-in: the start area's calls (welcome picture, version, cart count).
package com.norsalia.flb.client.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

class StartApi {

	static void register(Backend b) {
		Pictures.register(b);

		// The splash picture: the first row of "welcome"; each request counts in its "views".
		b.xml("U_COVER_MODULAY", "INTERFACE_QUERY_WELCOME", r -> {
			List<JSONObject> rows = b.store.table("welcome");
			if (rows.isEmpty()) {
				return Xml.result("1", "没有欢迎图片").toString();
			}
			JSONObject row = rows.get(0);
			synchronized (b.store) {
				row.put("views", row.getIntValue("views") + 1);
			}
			return Xml.ok().tag("picurl", b.abs(row.getString("picurl"))).tag("dataurl", b.abs(row.getString("dataurl"))).toString();
		});

		// The version offered to the app: the last row of "versions".
		b.get("getVersionDetail", r -> {
			List<JSONObject> rows = b.store.table("versions");
			JSONObject reply = new JSONObject();
			if (rows.isEmpty()) {
				reply.put("resultcode", "1");
				reply.put("resultdesc", "没有版本信息");
				return reply.toJSONString();
			}
			reply.putAll(rows.get(rows.size() - 1));
			reply.put("versionurl", b.abs(reply.getString("versionurl")));
			reply.put("resultcode", "0");
			return reply.toJSONString();
		});

		// The number of lines in the user's cart ("carts" rows {userkey, shopkey, goodskey, skukey, count}).
		b.get("getCartCount", r -> {
			JSONObject reply = new JSONObject();
			String userkey = r.p("userkey");
			if (b.store.user(userkey) == null) {
				reply.put("resultcode", "1");
				reply.put("resultdesc", "用户不存在");
				reply.put("goodstypenum", "0");
			} else {
				reply.put("resultcode", "0");
				reply.put("goodstypenum", String.valueOf(b.store.filter("carts", "userkey", userkey).size()));
			}
			return reply.toJSONString();
		});
	}
}
