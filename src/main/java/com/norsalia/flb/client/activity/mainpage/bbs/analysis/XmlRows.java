/*
 * Pull-parses a reply document into flat string maps. read walks the events once and keeps two
 * pieces of state: the open info row and the open soninfo child. A leaf tag inside an info goes
 * into the child when one is open, and otherwise into the row. list maps each row to a model class
 * through fastjson, matching tag names to property names.
 */
package com.norsalia.flb.client.activity.mainpage.bbs.analysis;

import com.alibaba.fastjson.JSON;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Reads the bbs list replies: each info element becomes a row of its text tags; soninfo elements
 * inside it become its child rows. Null when the result code is not "0" or the reply can't be
 * read.
 */
class XmlRows {

	static class Row {
		/**
		 * LinkedHashMap keeps the tags in document order.
		 */
		final Map<String, String> fields = new LinkedHashMap<String, String>();
		final List<Map<String, String>> children = new ArrayList<Map<String, String>>();

		<T> T as(Class<T> cls) {
			// Serialising the map to JSON and parsing it back lets fastjson fill any class whose
			// properties are named after the tags.
			return JSON.parseObject(JSON.toJSONString(fields), cls);
		}
	}

	static List<Row> read(String xml) {
		List<Row> rows = new ArrayList<Row>();
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(new StringReader(xml));
			Row row = null;
			Map<String, String> child = null;
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG) {
					String tag = parser.getName();
					if (tag.equals("resultcode")) {
						// A resultcode other than "0" anywhere in the document returns null and
						// discards any rows already read.
						if (!"0".equals(parser.nextText())) {
							return null;
						}
					} else if (tag.equals("info")) {
						row = new Row();
					} else if (tag.equals("soninfo") && row != null) {
						child = new LinkedHashMap<String, String>();
					} else if (row != null && !tag.equals("sonlist")) {
						// Tags outside an info are skipped, and sonlist is only a wrapper.
						// nextText reads this leaf's text and moves the parser to its end tag.
						String text = parser.nextText();
						(child != null ? child : row.fields).put(tag, text);
					}
				} else if (event == XmlPullParser.END_TAG) {
					String tag = parser.getName();
					if (tag.equals("soninfo") && child != null) {
						row.children.add(child);
						child = null;
					} else if (tag.equals("info") && row != null) {
						// A row is kept only when its closing tag is reached, so an info that is
						// never closed is lost.
						rows.add(row);
						row = null;
					}
				}
				event = parser.next();
			}
		} catch (Exception e) {
			// Any exception, including the NullPointerException that StringReader throws for a
			// null xml, gives null instead of a partial list.
			return null;
		}
		return rows;
	}

	static <T> ArrayList<T> list(String xml, Class<T> cls) {
		List<Row> rows = read(xml);
		if (rows == null) {
			return null;
		}
		ArrayList<T> models = new ArrayList<T>();
		for (Row row : rows) {
			models.add(row.as(cls));
		}
		return models;
	}
}
