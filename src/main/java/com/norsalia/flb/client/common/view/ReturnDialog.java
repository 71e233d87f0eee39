package com.norsalia.flb.client.common.view;

import android.app.Dialog;
import android.content.Context;

/**
 * The refund question of the order detail screens. Nothing shows it: the screens implement its
 * answers and dismiss it.
 */
public class ReturnDialog extends Dialog {

	public ReturnDialog(Context context, int theme) {
		super(context, theme);
	}

	public interface NoListener {
		void noCancel();
	}

	public interface YesListener {
		void YesCancel(String ordercode);
	}
}
