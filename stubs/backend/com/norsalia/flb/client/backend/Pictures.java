// Part of the backend stand-in: the pictures (an uploaded one as it came, any other a placeholder),
// and the plain web pages that the app's WebViews open.
package com.norsalia.flb.client.backend;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class Pictures {
	static final String BINARY = "\u0000png:";
	/** Marks a reply whose text is the bytes themselves (ISO-8859-1). */
	static final String RAW = "\u0000raw:";

	static void register(Backend b) {
		b.path("pic", r -> {
			JSONObject upload = b.store.find("uploads", "path", r.path);
			return upload == null ? BINARY + r.path : RAW + upload.getString("bytes");
		});
		b.path("web", r -> "<html><body><h1>" + Xml.escape(r.path.substring(4)) + "</h1><p>" + Xml.escape(r.params.toString())
				+ "</p></body></html>");
	}

	/** An uploaded picture's bytes, or a small solid PNG whose colour comes from the path. */
	static byte[] bytes(String reply) {
		if (reply.startsWith(RAW)) {
			return reply.substring(RAW.length()).getBytes(StandardCharsets.ISO_8859_1);
		}
		int rgb = reply.hashCode() & 0xffffff;
		int w = 32, h = 32;
		byte[] raw = new byte[h * (1 + w * 3)];
		for (int y = 0, i = 0; y < h; y++) {
			raw[i++] = 0;
			for (int x = 0; x < w; x++) {
				raw[i++] = (byte) (rgb >> 16);
				raw[i++] = (byte) (rgb >> 8);
				raw[i++] = (byte) rgb;
			}
		}
		Deflater d = new Deflater();
		d.setInput(raw);
		d.finish();
		byte[] buf = new byte[raw.length + 64];
		int n = d.deflate(buf);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
		chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
		byte[] idat = new byte[n];
		System.arraycopy(buf, 0, idat, 0, n);
		chunk(out, "IDAT", idat);
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
		int len = data.length;
		out.write(new byte[]{(byte) (len >> 24), (byte) (len >> 16), (byte) (len >> 8), (byte) len}, 0, 4);
		byte[] t = type.getBytes();
		out.write(t, 0, 4);
		out.write(data, 0, len);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		long c = crc.getValue();
		out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c}, 0, 4);
	}
}
