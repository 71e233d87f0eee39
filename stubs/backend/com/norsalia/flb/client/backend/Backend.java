// Stand-in for the shop's backend server, which can't be had: a small HTTP server on this machine
// (JDK com.sun.net.httpserver) that answers the requests the app sends, computed from the state in
// Store (seeded from seed.json). Used by the tests and the start command (RunApp).
package com.norsalia.flb.client.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class Backend {

	/** One server call: the request's parameters, whatever its transport. */
	public static class Req {
		/** "xml", "json" or "get". */
		public String transport;
		public String module, iface, path;
		/** The XML flag (getInfo's second argument); -1 otherwise. */
		public int flag = -1;
		/** Flat parameters: XML params' text children, the JSON param's values as text, the URL query. */
		public final Map<String, String> params = new LinkedHashMap<>();
		/** The XML &lt;params&gt; element (nested values), or null. */
		public Element paramsElement;
		/** The JSON request's param object, or null. */
		public JSONObject json;
		public String from, to;
		public Double longitude, latitude;
		public byte[] body;
		public String contentType;

		public String p(String name) {
			return params.get(name);
		}

		public String p(String name, String def) {
			String v = params.get(name);
			return v == null || v.isEmpty() ? def : v;
		}

		public int fromInt(int def) {
			return from == null ? def : (int) Double.parseDouble(from);
		}

		public int toInt(int def) {
			return to == null ? def : (int) Math.min(Integer.MAX_VALUE, Double.parseDouble(to));
		}
	}

	public interface Handler {
		String handle(Req r) throws Exception;
	}

	private final HttpServer server;
	public final Store store;
	private final Map<String, Handler> xml = new HashMap<>();
	private final Map<String, Handler> json = new HashMap<>();
	private final Map<String, Handler> get = new HashMap<>();
	private final Map<String, Handler> other = new HashMap<>();

	public Backend(int port) throws IOException {
		store = Store.seeded();
		StartApi.register(this);
		AccountApi.register(this);
		MainApi.register(this);
		ShopApi.register(this);
		CheckoutApi.register(this);
		OrderApi.register(this);
		UserApi.register(this);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::serve);
		server.start();
	}

	public static Backend start(int port) throws IOException {
		return new Backend(port);
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	/** The absolute URL of a path that the seed holds relative ("pic/g1.png"). */
	public String abs(String path) {
		return path == null || path.isEmpty() || path.startsWith("http") ? path : url() + path;
	}

	public void stop() {
		server.stop(0);
	}

	/** An XML call by HeadModel(module, iface). */
	public void xml(String module, String iface, Handler h) {
		xml.put(module + "/" + iface, h);
	}

	/** The XML handler registered so far for (module, iface), or null (to wrap it). */
	public Handler xmlHandler(String module, String iface) {
		return xml.get(module + "/" + iface);
	}

	/** A JSON call by RequestModel(module, iface), posted to WEBSERVICE_FLB_URL. */
	public void json(String module, String iface, Handler h) {
		json.put(module + "/" + iface, h);
	}

	/** A JSON GET by the URL builder's name: SERVER_URL + "json/" + name + "?...". */
	public void get(String name, Handler h) {
		get.put(name, h);
	}

	/** Any other path, by its first segment ("web", "pic", "media", ...). */
	public void path(String first, Handler h) {
		other.put(first, h);
	}

	private void serve(HttpExchange ex) throws IOException {
		int status = 200;
		byte[] out;
		String type = "text/plain; charset=UTF-8";
		try {
			Req r = new Req();
			r.body = readAll(ex.getRequestBody());
			r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
			String path = ex.getRequestURI().getPath().substring(1);
			query(ex.getRequestURI().getRawQuery(), r.params);
			String first = path.contains("/") ? path.substring(0, path.indexOf('/')) : path;
			r.path = path;
			Handler h;
			if (first.equals("xml")) {
				r.transport = "xml";
				r.flag = Integer.parseInt(r.params.remove("flag"));
				parseXml(r);
				h = xml.get(r.module + "/" + r.iface);
				type = "text/xml; charset=UTF-8";
			} else if (first.equals("flb")) {
				r.transport = "json";
				JSONObject req = JSON.parseObject(new String(r.body, StandardCharsets.UTF_8));
				r.module = req.getString("module");
				r.iface = req.getString("interfaceName");
				r.json = req.getJSONObject("param");
				if (r.json != null) {
					for (Map.Entry<String, Object> e : r.json.entrySet()) {
						r.params.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
					}
				}
				h = json.get(r.module + "/" + r.iface);
				type = "application/json; charset=UTF-8";
			} else if (first.equals("json")) {
				r.transport = "get";
				r.iface = path.substring(5);
				h = get.get(r.iface);
				type = "application/json; charset=UTF-8";
			} else {
				r.transport = first;
				h = other.get(first);
				if (first.equals("pic")) {
					type = "image/png";
				} else if (first.equals("web")) {
					type = "text/html; charset=UTF-8";
				}
			}
			if (h == null) {
				status = 404;
				out = ("no handler: " + path + " " + r.module + "/" + r.iface).getBytes(StandardCharsets.UTF_8);
			} else {
				String reply = h.handle(r);
				out = reply.startsWith(Pictures.BINARY) || reply.startsWith(Pictures.RAW) ? Pictures.bytes(reply) : reply.getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	private static void parseXml(Req r) throws Exception {
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(r.body)).getDocumentElement();
		r.module = text(root, "module");
		r.iface = text(root, "interface");
		r.from = text(root, "from");
		r.to = text(root, "to");
		String lon = text(root, "longitude"), lat = text(root, "latitude");
		if (lon != null && lat != null) {
			r.longitude = Double.valueOf(lon);
			r.latitude = Double.valueOf(lat);
		}
		Node params = root.getElementsByTagName("params").item(0);
		if (params != null) {
			r.paramsElement = (Element) params;
			for (Node n = params.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element) {
					r.params.put(n.getNodeName(), n.getTextContent());
				}
			}
		}
	}

	/** A JSON reply's result code and text; the caller adds the rest. */
	public static JSONObject result(String resultcode, String resultdesc) {
		JSONObject reply = new JSONObject(true);
		reply.put("resultcode", resultcode);
		reply.put("resultdesc", resultdesc);
		return reply;
	}

	/** The text of the first element of that name below e, or null. */
	public static String text(Element e, String name) {
		Node n = e.getElementsByTagName(name).item(0);
		return n == null ? null : n.getTextContent();
	}

	private static void query(String raw, Map<String, String> into) throws IOException {
		if (raw == null) {
			return;
		}
		for (String pair : raw.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				into.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
			}
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			bytes.write(buf, 0, n);
		}
		return bytes.toByteArray();
	}
}
