/*
 * Sends free-text feedback tied to the current user key. The submit handler trims the text and
 * refuses it when empty. Otherwise it posts the text through UserSubmitAsyncTask and turns the
 * result code into a toast, closing the screen only on success.
 */
package com.norsalia.flb.client.activity.mainpage.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.norsalia.flb.client.activity.mainpage.user.net.UserSubmitAsyncTask;
import com.norsalia.flb.client.common.BaseActivity;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.main.R;
import com.norsalia.jy.base.utils.Tools;

/**
 * 意见反馈
 */
public class UserFankui extends BaseActivity implements View.OnClickListener {
	private EditText contentEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_fankui_main);
		setClickListener(this);
		initBaseView();
		showLeftImg(R.drawable.bbs_return);
		setTitleText("意见反馈");
		contentEdit = (EditText) findViewById(R.id.fankui_edit);
		findViewById(R.id.fankui_submit_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_img:
			finish();
			break;
		case R.id.fankui_submit_btn:
			String content = contentEdit.getText().toString().trim();
			if (content.equals("")) {
				Tools.showToast(this, "反馈内容不能为空");
				// Leaves the switch, so no request is built for empty text.
				break;
			}
			UserSubmitAsyncTask task = new UserSubmitAsyncTask(this, XFJYUtils.addFeedbackUrl(CommonApplication.USER_KEY, content));
			task.setSubmitListener(new UserSubmitAsyncTask.SubmitListener() {
				@Override
				public void submitResult(String resultCode, String resultDesc, String json) {
					// "0" means success and "-1" a network failure. Every other code gets one
					// generic retry message, and resultDesc is not shown.
					if (resultCode.equals("0")) {
						Tools.showToast(UserFankui.this, "感谢您的反馈");
						finish();
					} else if (resultCode.equals("-1")) {
						Tools.showToast(UserFankui.this, getString(R.string.network_error));
					} else {
						Tools.showToast(UserFankui.this, "提交失败，请重试");
					}
				}
			});
			// Each tap starts a new task, so two taps send two requests.
			task.execute();
			break;
		default:
			break;
		}
	}
}
