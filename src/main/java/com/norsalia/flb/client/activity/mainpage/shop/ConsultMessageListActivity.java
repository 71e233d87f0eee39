package com.norsalia.flb.client.activity.mainpage.shop;

import android.os.Bundle;

import com.norsalia.flb.client.activity.mainpage.user.ConsultListActivity;

/**
 * 咨询消息: the user's own consultations and the shops' replies.
 */
public class ConsultMessageListActivity extends ConsultListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("flag", "0");
		super.onCreate(savedInstanceState);
	}
}
