package com.norsalia.flb.client.common;

import com.norsalia.flb.client.model.HeadModel;

import java.util.List;
import java.util.Map;

/**
 * Builds the XML requests that getInfo sends:
 * &lt;request&gt;&lt;head&gt;module, interface&lt;/head&gt;&lt;body&gt;location, params, page&lt;/body&gt;&lt;/request&gt;.
 */
public class XmlUtils {

	public static String createXML(HeadModel head, Map<String, Object> params, boolean isHaveLocation,
			boolean isHaveParams, String fromNum, String toNum) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><request>");
		sb.append("<head><module>").append(escape(head.getModule())).append("</module><interface>")
				.append(escape(head.getInterfaceName())).append("</interface></head><body>");
		if (isHaveLocation && CommonApplication.baseLocation != null) {
			sb.append("<location><longitude>").append(CommonApplication.baseLocation.getLongitude())
					.append("</longitude><latitude>").append(CommonApplication.baseLocation.getLatitude())
					.append("</latitude></location>");
		}
		if (isHaveParams && params != null) {
			sb.append("<params>");
			appendMap(sb, params);
			sb.append("</params>");
		}
		if (fromNum != null && toNum != null) {
			sb.append("<page><from>").append(fromNum).append("</from><to>").append(toNum).append("</to></page>");
		}
		sb.append("</body></request>");
		return sb.toString();
	}

	@SuppressWarnings("unchecked")
	static void appendValue(StringBuilder sb, String name, Object value) {
		sb.append('<').append(name).append('>');
		if (value instanceof Map) {
			appendMap(sb, (Map<String, Object>) value);
		} else if (value instanceof List) {
			for (Object item : (List<Object>) value) {
				appendValue(sb, "item", item);
			}
		} else if (value != null) {
			sb.append(escape(String.valueOf(value)));
		}
		sb.append("</").append(name).append('>');
	}

	private static void appendMap(StringBuilder sb, Map<String, Object> map) {
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			appendValue(sb, entry.getKey(), entry.getValue());
		}
	}

	static String escape(String s) {
		if (s == null) {
			return "";
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
