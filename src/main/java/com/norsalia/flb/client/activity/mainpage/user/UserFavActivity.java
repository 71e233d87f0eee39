/*
 * Lists the titles of the user's collected items. onCreate starts GetBBSCollectFromNet with this
 * activity as its listener. GetCollectListResult then builds a fresh title list, sets it on the
 * ListView and shows the empty text when nothing arrived.
 */
package com.norsalia.flb.client.activity.mainpage.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norsalia.flb.client.activity.mainpage.bbs.model.BBSCollectModel;
import com.norsalia.flb.client.activity.mainpage.bbs.net.GetBBSCollectFromNet;
import com.norsalia.flb.client.common.BaseActivity;
import com.norsalia.flb.client.main.R;

import java.util.ArrayList;

/**
 * 我的收藏: the user's collected items, by title.
 */
public class UserFavActivity extends BaseActivity implements View.OnClickListener, GetBBSCollectFromNet.OnCollectListListener {
	private ListView favList;
	private TextView emptyText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_fav_main);
		setClickListener(this);
		initBaseView();
		showLeftImg(R.drawable.bbs_return);
		setTitleText("我的收藏");
		favList = (ListView) findViewById(R.id.fav_list);
		emptyText = (TextView) findViewById(R.id.fav_empty_text);
		// The request starts at once, and results arrive through GetCollectListResult, which this
		// class implements.
		GetBBSCollectFromNet task = new GetBBSCollectFromNet(this, "1", "50");
		task.setCollectListListener(this);
		task.execute();
	}

	@Override
	public void GetCollectListResult(ArrayList<BBSCollectModel> list) {
		ArrayList<String> titles = new ArrayList<String>();
		// A null list is treated like an empty one, so the empty text still appears.
		if (list != null) {
			for (BBSCollectModel model : list) {
				titles.add(model.getBbstitle());
			}
		}
		// A new adapter replaces any earlier one, so each result fully redraws the list.
		favList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
		emptyText.setVisibility(titles.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_left_img) {
			finish();
		}
	}
}
