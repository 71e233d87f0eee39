/*
 * Collects the phone number and verification code for a password reset and forwards them. The next
 * button checks that neither field is empty, phone first. It then opens ResetPassword with both
 * values and closes this screen; the code itself is not checked here.
 */
package com.norsalia.flb.client.activity.mainpage.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.norsalia.flb.client.common.BaseActivity;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.main.R;
import com.norsalia.jy.base.utils.Tools;

/**
 * 忘记密码: the phone number and its code, then ResetPassword sets the new password.
 */
public class ForgetPass extends BaseActivity implements View.OnClickListener {
	private EditText phoneEdit;
	private EditText codeEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_pass);
		setClickListener(this);
		initBaseView();
		showLeftImg(R.drawable.bbs_return);
		setTitleText(getString(R.string.account_forget_pass_title));
		phoneEdit = (EditText) findViewById(R.id.forget_phone_edit);
		codeEdit = (EditText) findViewById(R.id.forget_code_edit);
		findViewById(R.id.forget_next_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_left_img:
				finish();
				break;
			case R.id.forget_next_btn:
				// Both values are trimmed, so input made only of spaces counts as empty.
				String phone = phoneEdit.getText().toString().trim();
				String code = codeEdit.getText().toString().trim();
				if (phone.equals("")) {
					Tools.showToast(this, getString(R.string.account_phone_empty));
				} else if (code.equals("")) {
					Tools.showToast(this, getString(R.string.account_code_empty));
				} else {
					Intent intent = new Intent(this, ResetPassword.class);
					// ResetPassword has to read these two extra keys exactly as spelled.
					intent.putExtra("phonenumber", phone);
					intent.putExtra("codeNumber", code);
					CommonApplication.startActvityWithAnim(this, intent);
					// Finishing here means going back from ResetPassword skips this screen.
					finish();
				}
				break;
			default:
				break;
		}
	}
}
