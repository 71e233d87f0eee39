package com.norsalia.jy.base.utils;

import org.json.JSONObject;

/**
 * Reads one top-level field of a JSON reply.
 */
public class JsonUtils {
	private static JsonUtils instance;

	public static synchronized JsonUtils getInstance() {
		if (instance == null) {
			instance = new JsonUtils();
		}
		return instance;
	}

	/** The field as text; null when the reply is not JSON or lacks the key. */
	public String parserJson(String json, String key) {
		if (json == null) {
			return null;
		}
		try {
			JSONObject object = new JSONObject(json);
			return object.has(key) && !object.isNull(key) ? object.getString(key) : null;
		} catch (Exception e) {
			return null;
		}
	}
}
