package com.norsalia.flb.client.activity.mainpage;

import android.content.Context;
import android.view.View;

/**
 * Screen measures for the home list's back-to-top button.
 */
public class ScreenUtil {

	/** The on-screen y of the view's bottom edge. */
	public static int getScreenViewBottomHeight(View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		return location[1] + view.getHeight();
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
