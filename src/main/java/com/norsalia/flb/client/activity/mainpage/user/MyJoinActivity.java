/*
 * Shows the server page for the current user key inside a WebView; the back image closes the
 * screen.
 */
package com.norsalia.flb.client.activity.mainpage.user;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norsalia.flb.client.common.BaseActivity;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.main.R;

/**
 * 我参与的活动: the server's page of the activities this user joined.
 */
public class MyJoinActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_my_join);
		setClickListener(this);
		initBaseView();
		showLeftImg(R.drawable.bbs_return);
		setTitleText("我参与的活动");
		WebView webView = (WebView) findViewById(R.id.my_join_web);
		// With a plain WebViewClient set, links open inside this WebView instead of being handed
		// to a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(XFJYUtils.myJoinActivityUrl(CommonApplication.USER_KEY));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_left_img) {
			finish();
		}
	}
}
