// Part of the backend stand-in: its state in memory, tables of rows, seeded from seed.json.
package com.norsalia.flb.client.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {
	private final Map<String, List<JSONObject>> tables = new LinkedHashMap<>();
	private int next = 1000;

	static Store seeded() {
		Store s = new Store();
		try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
			JSONObject seed = JSON.parseObject(in, JSONObject.class, Feature.OrderedField);
			for (String name : seed.keySet()) {
				JSONArray rows = seed.getJSONArray(name);
				for (int i = 0; i < rows.size(); i++) {
					s.table(name).add(rows.getJSONObject(i));
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("seed.json", e);
		}
		return s;
	}

	/** The rows of a table; created empty on first use. */
	public synchronized List<JSONObject> table(String name) {
		return tables.computeIfAbsent(name, k -> new ArrayList<>());
	}

	/** The first row whose field equals the value, or null. */
	public synchronized JSONObject find(String table, String field, Object value) {
		for (JSONObject row : table(table)) {
			if (value != null && String.valueOf(value).equals(row.getString(field))) {
				return row;
			}
		}
		return null;
	}

	/** The rows whose field equals the value. */
	public synchronized List<JSONObject> filter(String table, String field, Object value) {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject row : table(table)) {
			if (value != null && String.valueOf(value).equals(row.getString(field))) {
				rows.add(row);
			}
		}
		return rows;
	}

	public synchronized JSONObject insert(String table, JSONObject row) {
		table(table).add(row);
		return row;
	}

	public synchronized boolean remove(String table, JSONObject row) {
		return table(table).remove(row);
	}

	/** A new unique key, e.g. newKey("order") gives "order1001". */
	public synchronized String newKey(String prefix) {
		return prefix + (++next);
	}

	/** The user with that userkey, or null. */
	public JSONObject user(String userkey) {
		return find("users", "userkey", userkey);
	}
}
