package com.norsalia.flb.client.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.norsalia.flb.client.main.R;

/**
 * The refund tip shown under the order's refund button; a tap outside closes it.
 */
public class ReturnTipDialog extends PopupWindow {

	@SuppressLint("InflateParams")
	public ReturnTipDialog(Context context) {
		super(LayoutInflater.from(context).inflate(R.layout.return_tip_popup, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0));
	}
}
