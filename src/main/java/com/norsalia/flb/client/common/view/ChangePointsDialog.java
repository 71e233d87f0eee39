package com.norsalia.flb.client.common.view;

import android.app.Dialog;
import android.content.Context;

/**
 * The points-change notice that TimerController closes after its delay.
 */
public class ChangePointsDialog extends Dialog {

	public ChangePointsDialog(Context context, int theme) {
		super(context, theme);
	}
}
