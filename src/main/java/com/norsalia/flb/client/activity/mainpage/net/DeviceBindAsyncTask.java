/*
 * Sends one bind request pairing a device id and type with a user key. doInBackground returns the
 * raw body, or "-1" when the request throws IOException; onPostExecute then parses resultcode on
 * the UI thread.
 */
package com.norsalia.flb.client.activity.mainpage.net;

import android.os.AsyncTask;

import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.jy.base.utils.JsonUtils;

import java.io.IOException;

/**
 * 绑定推送设备与用户
 */
public class DeviceBindAsyncTask extends AsyncTask<Void, Void, String> {
	private String imei;
	private String deviceType;
	private String userKey;
	private DeviceBindListener deviceBindListener;

	public DeviceBindAsyncTask(String imei, String deviceType, String userKey) {
		super();
		this.imei = imei;
		this.deviceType = deviceType;
		this.userKey = userKey;
	}

	@Override
	protected String doInBackground(Void... arg0) {
		String result;
		try {
			result = CommonApplication.getJson(XFJYUtils.deviceBindUrl(imei, deviceType, userKey));
		} catch (IOException e) {
			e.printStackTrace();
			// "-1" marks failure for the check in onPostExecute; a body that is exactly "-1" is
			// treated the same way.
			result = "-1";
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// On failure, or with no listener set, nothing is reported, so a caller waiting on
		// deviceBindResult gets no call at all.
		if (result != null && !result.equals("-1") && deviceBindListener != null) {
			String resultCode = JsonUtils.getInstance().parserJson(result, "resultcode");
			deviceBindListener.deviceBindResult(resultCode);
		}
	}

	public DeviceBindListener getDeviceBindListener() {
		return deviceBindListener;
	}

	public void setDeviceBindListener(DeviceBindListener deviceBindListener) {
		this.deviceBindListener = deviceBindListener;
	}

	public interface DeviceBindListener {
		void deviceBindResult(String resultCode);
	}
}
