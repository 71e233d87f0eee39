// Part of the backend stand-in: builds the XML replies that the app's XmlPull parsers read.
package com.norsalia.flb.client.backend;

import java.util.Collection;
import java.util.Map;

public class Xml {
	private final StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response>");

	public static Xml result(String resultcode, String resultdesc) {
		return new Xml().tag("resultcode", resultcode).tag("resultdesc", resultdesc);
	}

	public static Xml ok() {
		return result("0", "成功");
	}

	public Xml tag(String name, Object value) {
		sb.append('<').append(name).append('>');
		if (value != null) {
			sb.append(escape(String.valueOf(value)));
		}
		sb.append("</").append(name).append('>');
		return this;
	}

	/** Each of the row's fields as a tag. */
	public Xml tags(Map<String, ?> row) {
		for (Map.Entry<String, ?> e : row.entrySet()) {
			if (!(e.getValue() instanceof Collection) && !(e.getValue() instanceof Map)) {
				tag(e.getKey(), e.getValue());
			}
		}
		return this;
	}

	/** Each row as &lt;item&gt; with its fields as tags. */
	public Xml list(String item, Collection<? extends Map<String, ?>> rows) {
		for (Map<String, ?> row : rows) {
			open(item).tags(row).close(item);
		}
		return this;
	}

	public Xml open(String name) {
		sb.append('<').append(name).append('>');
		return this;
	}

	public Xml close(String name) {
		sb.append("</").append(name).append('>');
		return this;
	}

	@Override
	public String toString() {
		return sb + "</response>";
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
