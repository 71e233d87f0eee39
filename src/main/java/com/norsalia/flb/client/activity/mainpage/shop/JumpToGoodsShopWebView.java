/*
 * Loads the url extra in an in-app WebView with JavaScript on, using the title extra as the page
 * title. onCreate checks flag to decide whether a share text appears on the right of the title
 * bar. onClick passes title, shareUrl and sharePicUrl to ShareUtils. Back steps through the
 * WebView's history before closing the activity.
 */
package com.norsalia.flb.client.activity.mainpage.shop;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norsalia.flb.client.common.BaseActivity;
import com.norsalia.flb.client.common.ShareUtils;
import com.norsalia.flb.client.main.R;

/**
 * A web page with a title (promotions, activities, rules, message links). With flag 1 the page
 * can be shared: shareUrl and sharePicUrl go to the share board.
 */
public class JumpToGoodsShopWebView extends BaseActivity implements View.OnClickListener {

	private WebView webView;
	private String title;
	private String shareUrl;
	private String sharePicUrl;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jump_web_view_main);
		setClickListener(this);
		initBaseView();
		String url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");
		shareUrl = getIntent().getStringExtra("shareUrl");
		sharePicUrl = getIntent().getStringExtra("sharePicUrl");
		int flag = getIntent().getIntExtra("flag", 0);
		// A missing title shows as an empty title instead of passing null.
		setTitleText(title != null ? title : "");
		if (flag == 1) {
			// Only flag 1 adds the share text. Any other value, including a missing extra, gives
			// just the back icon.
			showLeftImgAndRightText(R.drawable.bbs_return, getString(R.string.share_str));
		} else {
			showLeftImg(R.drawable.bbs_return);
		}
		webView = (WebView) findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link taps inside this WebView instead of handing them to an
		// outside browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_img:
			finish();
			break;
		case R.id.title_right_text:
			// The title is used as both the share title and the share text.
			new ShareUtils(this).showShare(this, title, title, shareUrl, sharePicUrl);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
