/*
 * Registers a device id and type in the background. doInBackground returns the raw body, or "-1"
 * after an IOException; onPostExecute extracts resultcode on the UI thread and reports it.
 */
package com.norsalia.flb.client.activity.mainpage.net;

import android.os.AsyncTask;

import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.jy.base.utils.JsonUtils;

import java.io.IOException;

/**
 * 注册推送设备
 */
public class DeviceRegisterAsyncTask extends AsyncTask<Void, Void, String> {
	private String imei;
	private String deviceType;
	private DeviceRegisterListener deviceRegisterListener;

	public DeviceRegisterAsyncTask(String imei, String deviceType) {
		super();
		this.imei = imei;
		this.deviceType = deviceType;
	}

	@Override
	protected String doInBackground(Void... arg0) {
		String result;
		try {
			result = CommonApplication.getJson(XFJYUtils.deviceRegisterUrl(imei, deviceType));
		} catch (IOException e) {
			e.printStackTrace();
			// The "-1" sentinel shares the String result with real bodies, and the check in
			// onPostExecute keys on it.
			result = "-1";
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// A failure, a null body or a missing listener all end here silently; deviceRegisterResult
		// is never called with "-1".
		if (result != null && !result.equals("-1") && deviceRegisterListener != null) {
			String resultCode = JsonUtils.getInstance().parserJson(result, "resultcode");
			deviceRegisterListener.deviceRegisterResult(resultCode);
		}
	}

	public DeviceRegisterListener getDeviceRegisterListener() {
		return deviceRegisterListener;
	}

	public void setDeviceRegisterListener(DeviceRegisterListener deviceRegisterListener) {
		this.deviceRegisterListener = deviceRegisterListener;
	}

	public interface DeviceRegisterListener {
		void deviceRegisterResult(String resultCode);
	}
}
