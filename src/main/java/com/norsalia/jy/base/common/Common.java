package com.norsalia.jy.base.common;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * The loading dialog that the screens show while a request runs.
 */
public class Common {

	public static Dialog LoadingDialog(Context context) {
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		dialog.setContentView(new ProgressBar(context));
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
}
