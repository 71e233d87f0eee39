/*
 * Shows the replies of one community topic as a plain text list. onCreate sets up the title bar
 * and reads the topic key from the launching intent. It then asks GetReplyFromNet for replies,
 * passing "1", "20" and 0. The listener turns each reply into a "name: text" row and puts a new
 * adapter on the list. Tapping the back image finishes the activity.
 */
package com.norsalia.flb.client.activity.mainpage.bbs;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norsalia.flb.client.activity.mainpage.bbs.model.BBSReplyModel;
import com.norsalia.flb.client.activity.mainpage.bbs.net.GetReplyFromNet;
import com.norsalia.flb.client.common.BaseActivity;
import com.norsalia.flb.client.main.R;

import java.util.ArrayList;

/**
 * A community topic (extra topic_key): its replies, each as "name: text".
 */
public class BBSHotDetailInfo extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbs_topic_main);
		setClickListener(this);
		initBaseView();
		showLeftImg(R.drawable.bbs_return);
		setTitleText(getString(R.string.bbs_topic_title_str));
		// Declared final so the anonymous listener below can fill this list when the result
		// arrives.
		final ListView replyList = (ListView) findViewById(R.id.reply_list);
		GetReplyFromNet getReplyFromNet = new GetReplyFromNet(this, getIntent().getStringExtra("topic_key"), "1", "20", 0);
		getReplyFromNet.setReplyListener(new GetReplyFromNet.GetReplyListener() {
			@Override
			public void getReplyResult(ArrayList<BBSReplyModel> list, int type) {
				ArrayList<String> rows = new ArrayList<String>();
				// A null list leaves rows empty, so the list shows no rows instead of the loop
				// throwing.
				if (list != null) {
					for (BBSReplyModel reply : list) {
						rows.add(reply.getFromusername() + ": " + reply.getReplycontent());
					}
				}
				replyList.setAdapter(new ArrayAdapter<String>(BBSHotDetailInfo.this, R.layout.bbs_event_item, R.id.bbs_event_title, rows));
			}
		});
		// The listener is registered before execute(), so the result has a receiver when it is
		// delivered.
		getReplyFromNet.execute();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_left_img) {
			finish();
		}
	}
}
