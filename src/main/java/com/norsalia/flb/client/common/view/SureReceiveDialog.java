/*
 * Inflates its layout in the constructor, so setContentText can be called before show. Button
 * presses go through onClick to two optional listener fields that the caller sets through the
 * setters.
 */
package com.norsalia.flb.client.common.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norsalia.flb.client.main.R;

/**
 * 确认收货 confirmation: OK calls doCancels() and leaves dismissing to the caller; cancel dismisses
 * and then calls cancelBtns() when a listener is set.
 */
public class SureReceiveDialog extends Dialog implements View.OnClickListener {

	private View dialogView;
	private TextView contentView;
	private DoCancelListeners doCancelListeners;
	private CancelBtnListeners cancelBtnListeners;

	@SuppressLint("InflateParams")
	public SureReceiveDialog(Context context, int theme) {
		super(context, theme);
		dialogView = LayoutInflater.from(context).inflate(R.layout.sure_receive_dialog, null);
		setContentView(dialogView);
		contentView = (TextView) dialogView.findViewById(R.id.dialog_content_text);
		dialogView.findViewById(R.id.ok_btn).setOnClickListener(this);
		dialogView.findViewById(R.id.cancel_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Without a listener the OK button does nothing and the dialog stays open.
		case R.id.ok_btn:
			if (doCancelListeners != null) {
				doCancelListeners.doCancels();
			}
			break;
		case R.id.cancel_btn:
			// Dismissed before the listener runs, so the dialog is already closed when cancelBtns
			// is called, and it closes even when no listener is set.
			dismiss();
			if (cancelBtnListeners != null) {
				cancelBtnListeners.cancelBtns();
			}
			break;
		}
	}

	/**
	 * Works any time after construction, because the text view is found in the constructor rather
	 * than in onCreate.
	 */
	public void setContentText(String content) {
		contentView.setText(content);
	}

	public void setDoCancelListener(DoCancelListeners doCancelListeners) {
		this.doCancelListeners = doCancelListeners;
	}

	public void setCancelBtnListener(CancelBtnListeners cancelBtnListeners) {
		this.cancelBtnListeners = cancelBtnListeners;
	}

	public interface DoCancelListeners {
		void doCancels();
	}

	public interface CancelBtnListeners {
		void cancelBtns();
	}
}
