package com.norsalia.flb.client.common;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import com.norsalia.jy.base.utils.Tools;

/**
 * Permission helper of the splash.
 */
public class Utils {

	/**
	 * Calls onGranted at once when every permission is held; otherwise asks for them with request
	 * code 1, whose answer the activity's onRequestPermissionsResult handles.
	 */
	public static void requestPermission(Activity activity, PermissionListener listener, String[] permissions) {
		if (Tools.selfPermissionGrantedReturnBoolean(activity, permissions)) {
			listener.onGranted();
		} else {
			ActivityCompat.requestPermissions(activity, permissions, 1);
		}
	}
}
