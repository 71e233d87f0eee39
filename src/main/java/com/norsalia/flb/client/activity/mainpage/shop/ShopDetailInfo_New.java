package com.norsalia.flb.client.activity.mainpage.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The newer shop page's old address (extra shopKey): it opens the shop's storefront,
 * ShopDetailNew3, and closes.
 */
public class ShopDetailInfo_New extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(this, ShopDetailNew3.class);
		intent.putExtra("shopKey", getIntent().getStringExtra("shopKey"));
		startActivity(intent);
		finish();
	}
}
