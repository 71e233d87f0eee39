/*
 * Shows a dialog with two text fields and OK/Cancel buttons, and hands the entered text to callers
 * through two listener interfaces. The constructor inflates the layout and wires the buttons, so
 * the views exist as soon as the dialog is built. OK reads both fields and passes them to the send
 * listener without closing the dialog. Cancel dismisses the dialog and then notifies the cancel
 * listener. A MessageModel can be attached and read back, but no code here uses it.
 */
package com.norsalia.flb.client.common.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norsalia.flb.client.activity.mainpage.user.model.MessageModel;
import com.norsalia.flb.client.main.R;

public class UserSendDialog extends Dialog implements View.OnClickListener{

	private View dialogView;
	private MessageModel messageModel;
	private Context mContext;
	private Button okBtn,cancelBtn;
	private EditText express_company,express_number;
	private String express_company_str,express_number_str;
	private LayoutInflater mInflater;
	
	/**
	 * The second argument is passed straight to Dialog as its theme resource.
	 */
	public UserSendDialog(Context context, int them) {
		super(context,them);
		mContext = context;
		initView();
	}
	
	@SuppressLint("InflateParams") 
	private void initView(){
		mInflater = LayoutInflater.from(mContext);
		// Inflated without a parent; the dialog window becomes its container through
		// setContentView.
		dialogView = mInflater.inflate(R.layout.user_send_dialog, null);
		setContentView(dialogView);
		// Dialog.findViewById only finds views after setContentView, so these lookups must stay
		// below it.
		okBtn=(Button) findViewById(R.id.okBtn);
		okBtn.setOnClickListener(this);
		cancelBtn=(Button) findViewById(R.id.cancelBtn);
		cancelBtn.setClickable(true);
		cancelBtn.setOnClickListener(this);
		express_company=(EditText) dialogView.findViewById(R.id.express_company);
		express_number=(EditText) dialogView.findViewById(R.id.express_numbers);
	}

	public MessageModel getMessageModel() {
		return messageModel;
	}

	public void setMessageModel(MessageModel messageModel) {
		this.messageModel = messageModel;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {	

		case R.id.okBtn:
			// Text is read at click time, so fields left blank give empty strings, not null.
			express_company_str = express_company.getText().toString();
			express_number_str = express_number.getText().toString();
			// With no listener set, pressing OK has no visible effect.
			if (toDoSendListener != null) {
				toDoSendListener.toSendResult(express_company_str,express_number_str);
			}
			break;

		case R.id.cancelBtn:
			// Dismisses before the callback, so the listener runs with the dialog already closed.
			dismiss();
			if (cancelListener != null) {
				cancelListener.doCloseDialog();
			}
		default:
			break;
		}
	}
	
	
	private CancelReturnListener cancelListener;
	public CancelReturnListener getCancelListener() {
		return cancelListener;
	}

	public void setCancelListener(CancelReturnListener cancelListener) {
		this.cancelListener = cancelListener;
	}
	/**
	 * 取消和关闭dialog的回调函数
	 */
	public interface CancelReturnListener {
		public void doCloseDialog();
	}

	
	
	
	private ToDoSendListener toDoSendListener;

	public ToDoSendListener getToDoSendListener() {
		return toDoSendListener;
	}

	public void setToDoSendListener(ToDoSendListener toDoSendListener) {
		this.toDoSendListener = toDoSendListener;
	}

	/**
	 * 发货结果的回调函数
	 *
	 */
	public interface ToDoSendListener {
		public void toSendResult(String express_company_str,String express_number_str);
	}

	 PopupWindow popupWindow;
	 TextView popTxt;
	 View contentView;
	
}
