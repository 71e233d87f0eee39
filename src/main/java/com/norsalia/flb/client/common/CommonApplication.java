/*
 * Keeps the session and shared services in static fields that any class reads directly, fills the
 * version name, screen width, Volley queue and image loader once in onCreate, and routes the four
 * transport methods through one private request method. request posts a UTF-8 body when one is
 * given and otherwise issues a GET, waits at most fifteen seconds to connect and to read, returns
 * "" for any status but 200 and lets connection failures escape as IOException. logout puts the
 * user fields back to the guest state.
 */
package com.norsalia.flb.client.common;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.norsalia.flb.client.activity.mainpage.user.model.UserDetailInfoModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * The application: the session of the logged-in user and the transports to the server (XML by
 * getInfo and post, JSON by getJson and postByJson).
 */
public class CommonApplication extends Application {
	/** The user's token; "" for a guest. */
	public static String USER_KEY = "";
	/**
	 * Null until a login fills it; logout sets it back to null, as it does with the key fields
	 * below.
	 */
	public static String USER_NAME;
	public static String SECRER_KEY;
	public static String SECRET_TYPE;
	public static String SHOP_KEY;
	public static String MAC_ADDRESS = "";
	/** 1 logged in, 2 guest. */
	public static int USER_LOGIN_STATE = 2;
	public static UserDetailInfoModel userInfoDetail;
	public static Location baseLocation;
	public static RequestQueue mQueue;
	public static String VERSION_NAME = "";
	public static int SEREEN_WIDTH;
	public static String MAIN_SEARCH_HINTSTR = "";
	public static boolean ISNOTIFYOPEN = true;
	public static boolean ISSHOWIMGINWIFI = false;

	/**
	 * Milliseconds, used for both the connect and the read timeout.
	 */
	private static final int TIMEOUT = 15000;
	private Handler refreshOrderHandler;

	@Override
	public void onCreate() {
		super.onCreate();
		// If the lookup throws, VERSION_NAME keeps its initial value.
		try {
			VERSION_NAME = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		SEREEN_WIDTH = getResources().getDisplayMetrics().widthPixels;
		mQueue = Volley.newRequestQueue(this, new HurlStack());
		// Skips setup when the loader was already initialised elsewhere in the process.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		}
	}

	public Handler getRefreshOrderHandler() {
		return refreshOrderHandler;
	}

	public void setRefreshOrderHandler(Handler refreshOrderHandler) {
		this.refreshOrderHandler = refreshOrderHandler;
	}

	public static void startActvityWithAnim(Activity activity, Intent intent) {
		activity.startActivity(intent);
		activity.overridePendingTransition(org.xtwl.xfjy.base.R.anim.push_left_in, org.xtwl.xfjy.base.R.anim.push_left_out);
	}

	public static void startActvityResultWithAnim(Activity activity, Intent intent, int requestCode) {
		activity.startActivityForResult(intent, requestCode);
		activity.overridePendingTransition(org.xtwl.xfjy.base.R.anim.push_left_in, org.xtwl.xfjy.base.R.anim.push_left_out);
	}

	/** Posts an XML request; the flag names the server's endpoint. Returns "" for an empty reply. */
	public static String getInfo(String xml, int flag) throws IOException {
		return request(XFJYUtils.SERVER_URL + "xml?flag=" + flag, xml, "text/xml");
	}

	/** Posts an XML request to the user centre. */
	public static String post(String xml) throws IOException {
		// The same request as getInfo(xml, 0).
		return request(XFJYUtils.SERVER_URL + "xml?flag=0", xml, "text/xml");
	}

	public static String getJson(String url) throws IOException {
		return request(url, null, null);
	}

	/** Posts a JSON request; "" when the server answers with an error. */
	public static String postByJson(String url, String json) throws IOException {
		return request(url, json, "application/json");
	}

	private static String request(String url, String body, String contentType) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			// Without a body the connection keeps HttpURLConnection's default method, GET.
			if (body != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				// The declared charset matches the UTF-8 bytes written just below.
				conn.setRequestProperty("Content-Type", contentType + "; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			// Any status other than 200 returns "" without reading the body, so callers see the
			// same value for an empty reply and an error status.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				bytes.write(buf, 0, n);
			}
			in.close();
			// Decoding once after all chunks are in keeps a multi-byte character that straddles
			// two 4096-byte reads intact.
			return bytes.toString("UTF-8");
		} finally {
			// Runs on every path, including the early return and thrown exceptions.
			conn.disconnect();
		}
	}

	/** The "last updated" label of the pull-to-refresh lists. */
	public static String formatDateTime() {
		// A new formatter on each call, since one SimpleDateFormat instance must not be used by
		// several threads at once; the text is month-day and 24-hour time.
		return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date());
	}

	public static String getVerifyType() {
		return XFJYUtils.VERIFY_TYPE;
	}

	public static void logout() {
		// Resets the user key, name, secret fields, shop key, login state and user details;
		// MAC_ADDRESS, location and the settings flags keep their values.
		USER_KEY = "";
		USER_NAME = null;
		SECRER_KEY = null;
		SECRET_TYPE = null;
		SHOP_KEY = null;
		USER_LOGIN_STATE = 2;
		userInfoDetail = null;
	}

	public static boolean isContainChinese(String str) {
		// Matches the CJK ideograph range U+4E00 to U+9FA5; find() is true on the first such
		// character anywhere, and null gives false.
		return str != null && Pattern.compile("[\u4e00-\u9fa5]").matcher(str).find();
	}

	/** Half-width to full-width, so that mixed text lines up in a TextView. */
	public static String ToDBC(String input) {
		if (input == null) {
			return null;
		}
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == ' ') {
				c[i] = '\u3000';
			} else if (c[i] > 32 && c[i] < 127) {
				// Printable ASCII from 33 to 126 moves up by 65248 into the full-width block, so
				// 'A' (65) becomes U+FF21; the space became U+3000 above, and all other characters
				// stay as they are.
				c[i] = (char) (c[i] + 65248);
			}
		}
		return new String(c);
	}
}
