/*
 * Loads the page from the "url" extra into a WebView, under a title taken from the "title" extra.
 * JavaScript is enabled. Setting a plain WebViewClient keeps link navigation inside this view
 * instead of handing it to another app. Tapping the back image closes the activity.
 */
package com.norsalia.flb.client.activity.mainpage.bianming;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norsalia.flb.client.common.BaseActivity;
import com.norsalia.flb.client.main.R;

/**
 * A plain web page with a title (help, goods specs); no share.
 */
public class BiammingWebView extends BaseActivity implements View.OnClickListener {

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jump_web_view_main);
		setClickListener(this);
		initBaseView();
		String title = getIntent().getStringExtra("title");
		// A missing title extra gives an empty title instead of null.
		setTitleText(title != null ? title : "");
		showLeftImg(R.drawable.bbs_return);
		WebView webView = (WebView) findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_left_img) {
			finish();
		}
	}
}
