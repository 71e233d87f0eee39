/*
 * Shows the user agreement layout under a title bar with a back image and the agreement title. A
 * click on that left image finishes the screen, and no other click does anything.
 */
package com.norsalia.flb.client.activity;

import android.os.Bundle;
import android.view.View;

import com.norsalia.flb.client.common.BaseActivity;
import com.norsalia.flb.client.main.R;

/**
 * 用户协议
 */
public class AgreeXieYi extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agree_xieyi);
		setClickListener(this);
		initBaseView();
		showLeftImg(R.drawable.bbs_return);
		setTitleText(getString(R.string.account_user_agreement));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_left_img) {
			finish();
		}
	}
}
