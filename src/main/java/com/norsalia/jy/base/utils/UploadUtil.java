/*
 * A single shared uploader. uploadFile captures the current listener and report path, then hands
 * the work to a new thread. That thread streams the multipart body and reads the reply. It posts
 * every callback through a main-looper Handler: initUpload once, onUploadProcess after each chunk,
 * and onUploadDone once at the end. Because the captured values travel with the upload, changing
 * the listener or path afterwards does not affect an upload already running.
 */
package com.norsalia.jy.base.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * Uploads one file as multipart/form-data (the file under fileKey, plus text fields) on a
 * background thread. The listener hears the outcome on the main thread: onUploadDone(1, the
 * server's reply text (the file's URL), path) on success, (UPLOAD_FAIL, reason, path) otherwise.
 */
public class UploadUtil {
	public static final int UPLOAD_SUCCESS = 1;
	public static final int UPLOAD_FAIL = 2;

	private static UploadUtil uploadUtil;
	/**
	 * The boundary is created once when the class loads and is shared by every upload in the
	 * process.
	 */
	private static final String BOUNDARY = UUID.randomUUID().toString();
	private static final String LINE_END = "\r\n";
	private static final String PREFIX = "--";

	private OnUploadProcessListener onUploadProcessListener;
	private String path;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private UploadUtil() {
	}

	public static synchronized UploadUtil getInstance() {
		if (uploadUtil == null) {
			uploadUtil = new UploadUtil();
		}
		return uploadUtil;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setOnUploadProcessListener(OnUploadProcessListener onUploadProcessListener) {
		this.onUploadProcessListener = onUploadProcessListener;
	}

	public void uploadFile(final String filePath, final String fileKey, final String requestURL, final Map<String, String> params) {
		final OnUploadProcessListener listener = onUploadProcessListener;
		// A path set through setPath is what onUploadDone reports instead of the file's own path.
		// It stays set for later uploads until it is set again.
		final String donePath = path != null ? path : filePath;
		final File file = new File(filePath);
		if (!file.exists()) {
			// Even this early failure is posted to the main thread, so the listener is never
			// called from inside uploadFile itself.
			sendMessage(listener, UPLOAD_FAIL, "文件不存在", donePath);
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				toUploadFile(listener, file, fileKey, requestURL, params, donePath);
			}
		}).start();
	}

	private void toUploadFile(final OnUploadProcessListener listener, File file, String fileKey, String requestURL, Map<String, String> params, String donePath) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(requestURL).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", "utf-8");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			if (params != null) {
				for (Map.Entry<String, String> e : params.entrySet()) {
					// Each text field is its own part: the boundary line, a Content-Disposition
					// line naming the field, a blank line, then the value.
					String part = PREFIX + BOUNDARY + LINE_END
							+ "Content-Disposition: form-data; name=\"" + e.getKey() + "\"" + LINE_END
							+ LINE_END + e.getValue() + LINE_END;
					dos.write(part.getBytes("UTF-8"));
				}
			}
			String head = PREFIX + BOUNDARY + LINE_END
					+ "Content-Disposition: form-data; name=\"" + fileKey + "\"; filename=\"" + file.getName() + "\"" + LINE_END
					+ "Content-Type: image/jpeg" + LINE_END + LINE_END;
			dos.write(head.getBytes("UTF-8"));
			// initUpload is posted before any file bytes are sent, so the listener knows the total
			// before the first progress call.
			final int fileSize = (int) file.length();
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.initUpload(fileSize);
					}
				}
			});
			InputStream is = new FileInputStream(file);
			byte[] bytes = new byte[4096];
			int len;
			int curLen = 0;
			try {
				while ((len = is.read(bytes)) != -1) {
					// Progress is cumulative. A 10000-byte file reports 4096, 8192, then 10000.
					curLen += len;
					dos.write(bytes, 0, len);
					final int uploaded = curLen;
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							if (listener != null) {
								listener.onUploadProcess(uploaded);
							}
						}
					});
				}
			} finally {
				is.close();
			}
			// The CRLF ends the file data, and "--" + boundary + "--" closes the whole multipart
			// body.
			dos.write((LINE_END + PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes("UTF-8"));
			dos.flush();
			// Asking for the response code completes the request and waits for the reply, under
			// the 10-second connect and read timeouts set above.
			int res = conn.getResponseCode();
			// Only 200 counts as success. Any other code reports UPLOAD_FAIL with the code in the
			// message.
			if (res == 200) {
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				while ((len = in.read(bytes)) != -1) {
					out.write(bytes, 0, len);
				}
				in.close();
				// The reply body is read completely and trimmed, and that trimmed text is what
				// onUploadDone receives as the message.
				sendMessage(listener, UPLOAD_SUCCESS, out.toString("UTF-8").trim(), donePath);
			} else {
				sendMessage(listener, UPLOAD_FAIL, "上传失败：code=" + res, donePath);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, such as an unreachable host or a timeout, still ends in exactly one
			// onUploadDone call, with UPLOAD_FAIL.
			sendMessage(listener, UPLOAD_FAIL, "上传失败：error=" + e.getMessage(), donePath);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * A null listener is allowed; the posted callback then does nothing.
	 */
	private void sendMessage(final OnUploadProcessListener listener, final int responseCode, final String message, final String path) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onUploadDone(responseCode, message, path);
				}
			}
		});
	}

	public interface OnUploadProcessListener {
		void onUploadDone(int responseCode, String message, String path);

		void onUploadProcess(int uploadSize);

		void initUpload(int fileSize);
	}
}
