/*
 * Drives one APK download: showDownloadDialog opens a modal progress dialog and starts a
 * DownloadTask that streams the file to update.apk under ROOT_DIR, reporting percent progress when
 * the size is known. On success the installer is opened for that file; on failure Tools.showToast
 * is called and the listener hears downloadCancel, the same call the dialog's cancel button makes.
 * Call showDownloadDialog on the main thread, as both the dialog and AsyncTask.execute require.
 */
package com.norsalia.flb.client.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;

import com.norsalia.jy.base.utils.Tools;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new APK with a progress dialog and then opens the installer. Cancel stops the
 * download and tells the listener.
 */
public class UpdateUtils {
	private Context mContext;
	private String apkUrl;
	private DownloadListener downloadListener;
	private ProgressDialog progressDialog;
	private DownloadTask downloadTask;
	/**
	 * A fixed path, so each download overwrites the previous file.
	 */
	private static final String APK_PATH = XFJYUtils.ROOT_DIR + "/update.apk";

	public UpdateUtils(Context context, String apkUrl) {
		this.mContext = context;
		this.apkUrl = apkUrl;
	}

	public void setDownlaodListener(DownloadListener downloadListener) {
		this.downloadListener = downloadListener;
	}

	public void showDownloadDialog() {
		progressDialog = new ProgressDialog(mContext);
		progressDialog.setTitle("正在下载新版本");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMax(100);
		// Back and outside taps do not close the dialog; only the cancel button or the finished
		// task does.
		progressDialog.setCancelable(false);
		progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (downloadTask != null) {
					// cancel(true) interrupts the worker and marks the task cancelled, which the
					// loop checks before each write; a cancelled AsyncTask skips onPostExecute, so
					// the listener is told only once, here.
					downloadTask.cancel(true);
				}
				dialog.dismiss();
				if (downloadListener != null) {
					downloadListener.downloadCancel();
				}
			}
		});
		progressDialog.show();
		downloadTask = new DownloadTask();
		downloadTask.execute();
	}

	private void installApk(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(XFJYUtils.getFileUri(mContext, apk), "application/vnd.android.package-archive");
		// NEW_TASK lets a context that is not an activity start the installer; the read grant lets
		// it open the file URI.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		mContext.startActivity(intent);
	}

	private class DownloadTask extends AsyncTask<Void, Integer, File> {
		@Override
		protected File doInBackground(Void... params) {
			HttpURLConnection conn = null;
			InputStream in = null;
			FileOutputStream out = null;
			try {
				conn = (HttpURLConnection) new URL(apkUrl).openConnection();
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(10000);
				// -1 when the server sends no length; progress is then never published and the bar
				// keeps its starting value.
				int length = conn.getContentLength();
				File file = new File(APK_PATH);
				File dir = file.getParentFile();
				if (dir != null && !dir.exists()) {
					dir.mkdirs();
				}
				in = conn.getInputStream();
				out = new FileOutputStream(file);
				byte[] buf = new byte[4096];
				int count = 0;
				int n;
				while ((n = in.read(buf)) != -1) {
					if (isCancelled()) {
						break;
					}
					out.write(buf, 0, n);
					count += n;
					if (length > 0) {
						// The long product avoids int overflow: 30,000,000 bytes times 100 is
						// 3,000,000,000, past Integer.MAX_VALUE, while as a long 30,000,000 * 100
						// / 60,000,000 gives 50.
						publishProgress((int) (count * 100L / length));
					}
				}
				out.close();
				in.close();
				// A cancel noticed after the loop still yields null, so a partly written file
				// never reaches the installer.
				return isCancelled() ? null : file;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				// On the normal path both streams are already closed and closing again does
				// nothing; after an exception this is the only close.
				closeQuietly(out);
				closeQuietly(in);
				if (conn != null) {
					conn.disconnect();
				}
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			progressDialog.setProgress(values[0]);
		}

		@Override
		protected void onPostExecute(File file) {
			progressDialog.dismiss();
			if (file != null) {
				installApk(file);
			} else {
				Tools.showToast(mContext, "下载失败");
				if (downloadListener != null) {
					downloadListener.downloadCancel();
				}
			}
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}

	public interface DownloadListener {
		void downloadCancel();
	}
}
