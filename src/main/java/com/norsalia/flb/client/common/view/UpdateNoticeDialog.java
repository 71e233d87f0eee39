/*
 * Shows a version line and a description in the update notice layout and routes OK and cancel to
 * two optional listeners. setContentText fills both text views at once and can run before show,
 * since the views are found in the constructor. The url is held only so the listener can read it
 * back.
 */
package com.norsalia.flb.client.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norsalia.flb.client.main.R;

/**
 * The launch update notice: new version, its description, update or cancel. Update is left to the
 * listener (it dismisses); cancel closes the dialog and then tells the listener.
 */
public class UpdateNoticeDialog extends Dialog implements View.OnClickListener {
	private View dialogView;
	private TextView versionText, contentText;
	private String url;
	private ToDoListener toDoListener;
	private CancelBtnListener cancelBtnListener;

	public UpdateNoticeDialog(Context context, int theme) {
		super(context, theme);
		dialogView = LayoutInflater.from(context).inflate(R.layout.update_notice_dialog_layout, null);
		setContentView(dialogView);
		versionText = (TextView) dialogView.findViewById(R.id.update_version_text);
		contentText = (TextView) dialogView.findViewById(R.id.update_content_text);
		dialogView.findViewById(R.id.update_ok_btn).setOnClickListener(this);
		dialogView.findViewById(R.id.update_cancel_btn).setOnClickListener(this);
	}

	public void setContentText(String desc, String versionCode) {
		// Prefixes the version with a string resource and a space. For version 2.1, the line reads
		// that title, then a space, then 2.1.
		versionText.setText(getContext().getString(R.string.user_update_title) + " " + versionCode);
		contentText.setText(desc);
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setToDoListener(ToDoListener toDoListener) {
		this.toDoListener = toDoListener;
	}

	public void setCancelBtnListener(CancelBtnListener cancelBtnListener) {
		this.cancelBtnListener = cancelBtnListener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.update_ok_btn:
			// Without a listener OK just closes the dialog; with one, closing is left to the
			// listener.
			if (toDoListener != null) {
				toDoListener.doSomething();
			} else {
				dismiss();
			}
			break;
		case R.id.update_cancel_btn:
			// Closed before the listener runs, so cancel always closes the dialog, even when no
			// listener is set.
			dismiss();
			if (cancelBtnListener != null) {
				cancelBtnListener.cancel();
			}
			break;
		default:
			break;
		}
	}

	public interface ToDoListener {
		void doSomething();
	}

	public interface CancelBtnListener {
		void cancel();
	}
}
