/*
 * Lets the user bind an email address to the current user key. The button handler checks the typed
 * text, first for emptiness and then against EMAIL. Only a passing address reaches bindEmail,
 * which submits it through UserSubmitAsyncTask, turns the result code into a toast and closes the
 * screen on success.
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

import java.util.regex.Pattern;

/**
 * 绑定邮箱
 */
public class BindEmailNumber extends BaseActivity implements View.OnClickListener {
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	private EditText emailEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_bind_email);
		setClickListener(this);
		initBaseView();
		showLeftImg(R.drawable.bbs_return);
		setTitleText("绑定邮箱");
		emailEdit = (EditText) findViewById(R.id.bind_email_edit);
		findViewById(R.id.bind_email_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_img:
			finish();
			break;
		case R.id.bind_email_btn:
			// Surrounding spaces are dropped before both checks and before the address is sent.
			String email = emailEdit.getText().toString().trim();
			if (email.equals("")) {
				Tools.showToast(this, "邮箱不能为空");
			} else if (!EMAIL.matcher(email).matches()) {
				Tools.showToast(this, "邮箱格式不正确");
			} else {
				bindEmail(email);
			}
			break;
		default:
			break;
		}
	}

	private void bindEmail(String email) {
		UserSubmitAsyncTask task = new UserSubmitAsyncTask(this, XFJYUtils.bindEmailUrl(CommonApplication.USER_KEY, email));
		task.setSubmitListener(new UserSubmitAsyncTask.SubmitListener() {
			@Override
			public void submitResult(String resultCode, String resultDesc, String json) {
				// "0" means success and "-1" is shown as a network error. Any other code shows the
				// server's resultDesc, or a fixed failure text when that is null.
				if (resultCode.equals("0")) {
					Tools.showToast(BindEmailNumber.this, "邮箱绑定成功");
					finish();
				} else if (resultCode.equals("-1")) {
					Tools.showToast(BindEmailNumber.this, getString(R.string.network_error));
				} else {
					Tools.showToast(BindEmailNumber.this, resultDesc == null ? "邮箱绑定失败" : resultDesc);
				}
			}
		});
		task.execute();
	}
}
