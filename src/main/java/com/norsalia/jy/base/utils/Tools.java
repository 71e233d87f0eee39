/*
 * Static helpers used across screens. They show toasts and a loading dialog, convert dp to pixels,
 * format prices, and rewrite picture and page URLs. They also read a device id, check permission
 * results, and validate nicknames and passwords.
 */
package com.norsalia.jy.base.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * Small helpers shared by the screens: toasts, the loading dialog, sizes, permissions and checks.
 */
public class Tools {

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showLoadingDialog(Dialog dialog) {
		// Checking isShowing makes repeated show or dismiss calls harmless, and a null dialog is
		// ignored.
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}

	public static void dismissLoadingDialog(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
		// + 0.5 = 5.
		return (int) (dpValue * scale + 0.5f);
	}

	/** The picture URL at a thumbnail size (1 smallest); -1 keeps the original. */
	public static String getSmallPicUrl(String url, int size) {
		if (url == null || url.length() == 0 || size < 0) {
			return url;
		}
		// The parameter is joined with & when the URL already has a query: "a.jpg" with size 2
		// gives "a.jpg?size=2", and "a.jpg?v=1" gives "a.jpg?v=1&size=2".
		return url + (url.contains("?") ? "&" : "?") + "size=" + size;
	}

	/** Two decimals, as prices are shown. */
	public static String formatFloatNumber(double value) {
		// The value is always shown with two decimals: 2 gives "2.00" and 3.456 gives "3.46".
		return new DecimalFormat("0.00").format(value);
	}

	/** Drops the infotype parameter from a page URL. */
	public static String removeInfoType(String url) {
		if (url == null) {
			return null;
		}
		// The first pass removes infotype when it is the last parameter: "p?b=1&infotype=2"
		// becomes "p?b=1". The second pass removes it from the middle and keeps its leading
		// separator: "p?infotype=2&b=1" becomes "p?b=1".
		return url.replaceAll("[?&]infotype=[^&]*$", "").replaceAll("([?&])infotype=[^&]*&", "$1");
	}

	@SuppressLint({"MissingPermission", "HardwareIds"})
	public static String getImei(Context context) {
		String imei = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imei = tm.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// When the telephony id is missing or could not be read, the method falls back to the
		// ANDROID_ID setting. It returns "" rather than null when both are missing.
		if (imei == null || imei.length() == 0) {
			imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return imei == null ? "" : imei;
	}

	/**
	 * This returns false at the first permission not yet granted. An empty array returns true.
	 */
	public static boolean selfPermissionGrantedReturnBoolean(Activity activity, String[] permissions) {
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	public static boolean isAllGranted(Activity activity, int[] grantResults) {
		// A permission request that was interrupted delivers an empty array, so empty counts as
		// not granted.
		if (grantResults == null || grantResults.length == 0) {
			return false;
		}
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/** Letters, digits, underscores and Chinese characters only. */
	public static boolean checkNickName(String name) {
		// The pattern uses *, so an empty name also matches.
		return name != null && Pattern.matches("[a-zA-Z0-9_\u4e00-\u9fa5]*", name);
	}

	/** 6 to 15 letters and digits. */
	public static boolean checkPass(String pass) {
		// Both letters and digits are allowed: "abc123" passes, while "12345" (five characters)
		// and "abc-123" fail.
		return pass != null && Pattern.matches("[a-zA-Z0-9]{6,15}", pass);
	}
}
