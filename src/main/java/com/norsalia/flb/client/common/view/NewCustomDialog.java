/*
 * Inflates its layout once in the constructor and wires both buttons there. The setters only
 * change texts, or the listeners that the click handlers read at click time.
 */
package com.norsalia.flb.client.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norsalia.flb.client.main.R;

/**
 * A confirm dialog: a text with OK and cancel. OK calls the ToDoListener; both buttons close it.
 */
public class NewCustomDialog extends Dialog {
	private TextView contentText;
	private ToDoListener toDoListener;
	private CancelBtnListener cancelBtnListener;
	private String objectKey;
	private TextView okBtn, cancelBtn;

	public NewCustomDialog(Context context, int theme) {
		super(context, theme);
		View view = LayoutInflater.from(context).inflate(R.layout.new_custom_dialog_layout, null);
		setContentView(view);
		// Outside touches do not close it. The back key still closes it through Dialog's own
		// cancel, which calls neither listener.
		setCanceledOnTouchOutside(false);
		contentText = (TextView) view.findViewById(R.id.new_dialog_content_text);
		okBtn = (TextView) view.findViewById(R.id.new_dialog_ok_btn);
		cancelBtn = (TextView) view.findViewById(R.id.new_dialog_cancel_btn);
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The action runs first and the dialog then closes; with no listener set, OK only
				// closes.
				if (toDoListener != null) {
					toDoListener.doSomething();
				}
				dismiss();
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same order as OK: the listener runs, then the dialog closes.
				if (cancelBtnListener != null) {
					cancelBtnListener.cancel();
				}
				dismiss();
			}
		});
	}

	public void setContentText(String text) {
		contentText.setText(text);
	}

	public void setToDoListener(ToDoListener toDoListener) {
		this.toDoListener = toDoListener;
	}

	/** A key the caller keeps with the dialog (the order it asks about). */
	public String getObjectKey() {
		return objectKey;
	}

	/**
	 * Stored only for the caller to read back later; the dialog itself never uses it.
	 */
	public void setObjectKey(String objectKey) {
		this.objectKey = objectKey;
	}

	public void setOkCancelBtnText(String ok, String cancel) {
		okBtn.setText(ok);
		cancelBtn.setText(cancel);
	}

	public void setCancelBtnListener(CancelBtnListener cancelBtnListener) {
		this.cancelBtnListener = cancelBtnListener;
	}

	public interface CancelBtnListener {
		void cancel();
	}

	public interface ToDoListener {
		void doSomething();
	}
}
