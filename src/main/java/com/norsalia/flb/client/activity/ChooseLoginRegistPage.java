/*
 * Offers two buttons, one starting the login screen (request 1) and one the register screen
 * (request 2), each for a result through the app's animated start. A title back image just
 * finishes. onActivityResult ignores the request code, so a non-cancel result from either screen
 * closes this one too.
 */
package com.norsalia.flb.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norsalia.flb.client.common.BaseActivity;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.main.R;

/**
 * 选择登录或注册; the login or register screen's result is passed back to the caller.
 */
public class ChooseLoginRegistPage extends BaseActivity implements View.OnClickListener {
	/**
	 * Request codes for the two child screens. onActivityResult does not read them.
	 */
	private final int LOGIN_CODE = 1;
	private final int REGIST_CODE = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_login_regist_page);
		setClickListener(this);
		initBaseView();
		showLeftImg(R.drawable.bbs_return);
		setTitleText(getString(R.string.account_choose_title));
		findViewById(R.id.choose_login_btn).setOnClickListener(this);
		findViewById(R.id.choose_regist_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_left_img:
				finish();
				break;
			case R.id.choose_login_btn:
				CommonApplication.startActvityResultWithAnim(this, new Intent(this, LoginNewActivity.class), LOGIN_CODE);
				break;
			case R.id.choose_regist_btn:
				CommonApplication.startActvityResultWithAnim(this, new Intent(this, RegistNewActivity.class), REGIST_CODE);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancel, such as back pressed on the child screen, keeps this chooser open so the user
		// can pick again. Any other code, custom ones included, is forwarded with its data.
		if (resultCode != RESULT_CANCELED) {
			setResult(resultCode, data);
			finish();
		}
	}
}
