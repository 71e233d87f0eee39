/*
 * Reuses the update notice layout as a generic confirm box: the constructor hides the version line
 * and relabels both buttons. Each press goes to its own optional listener. When that listener is
 * missing, the button dismisses the dialog itself.
 */
package com.norsalia.flb.client.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norsalia.flb.client.main.R;

/**
 * A confirm dialog (version update in settings, shop closing): a text, OK and cancel. Both buttons
 * only tell their listener, which dismisses.
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {
	private View dialogView;
	private TextView contentText;
	private String url;
	private ToUpdaterListener toUpdaterListener;
	private CancelListener cancelListener;

	public UpdateDialog(Context context, int theme) {
		super(context, theme);
		dialogView = LayoutInflater.from(context).inflate(R.layout.update_notice_dialog_layout, null);
		setContentView(dialogView);
		// Hidden because this dialog has no version to show; UpdateNoticeDialog fills the same
		// view from the same layout.
		dialogView.findViewById(R.id.update_version_text).setVisibility(View.GONE);
		contentText = (TextView) dialogView.findViewById(R.id.update_content_text);
		dialogView.findViewById(R.id.update_ok_btn).setOnClickListener(this);
		dialogView.findViewById(R.id.update_cancel_btn).setOnClickListener(this);
		((TextView) dialogView.findViewById(R.id.update_ok_btn)).setText(R.string.sure);
		((TextView) dialogView.findViewById(R.id.update_cancel_btn)).setText(R.string.cancel_str);
	}

	public void setContentText(String str) {
		contentText.setText(str);
	}

	/**
	 * The dialog only stores and returns this value and never reads it itself, so a listener that
	 * needs the link gets it through this getter.
	 */
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setToUpdaterListener(ToUpdaterListener toUpdaterListener) {
		this.toUpdaterListener = toUpdaterListener;
	}

	public void setCancelListener(CancelListener cancelListener) {
		this.cancelListener = cancelListener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.update_ok_btn:
			// With a listener set, the dialog stays open until the listener dismisses it.
			if (toUpdaterListener != null) {
				toUpdaterListener.doUpdate();
			} else {
				dismiss();
			}
			break;
		case R.id.update_cancel_btn:
			// Cancel follows the same rule as OK here. UpdateNoticeDialog instead always dismisses
			// first on cancel.
			if (cancelListener != null) {
				cancelListener.updateCancel();
			} else {
				dismiss();
			}
			break;
		default:
			break;
		}
	}

	public interface ToUpdaterListener {
		void doUpdate();
	}

	public interface CancelListener {
		void updateCancel();
	}
}
