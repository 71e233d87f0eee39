/*
 * Group-buy detail screen. It shows the count from the extras at once. It then fills the name,
 * description and price from the passed model, or from a fresh group-buy list fetch matched by
 * group key when that model is absent or has no name. The groupkey extra gives the key, with the
 * model's own key as the fallback.
 */
package com.norsalia.flb.client.activity.mainpage.shopping;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norsalia.flb.client.activity.mainpage.net.GetGroupBuyListAsyncTask;
import com.norsalia.flb.client.activity.mainpage.shopping.model.GroupBuyDetailInfoModel;
import com.norsalia.flb.client.common.BaseActivity;
import com.norsalia.flb.client.main.R;

import java.util.ArrayList;

/**
 * 团购详情 of a group-buy item (extras groupkey, groupcount, discount, shopkey,
 * groupBuyDetailInfoModel): shows the group buy's name, description, price and the count. An order
 * line hands over only the key, so the group buy is then found in the group-buy list.
 */
public class GroupPurchaseDetailActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_purchase_detail);
		setClickListener(this);
		initBaseView();
		setTitleText("团购详情");
		showLeftImg(R.drawable.bbs_return);
		GroupBuyDetailInfoModel model = (GroupBuyDetailInfoModel) getIntent().getSerializableExtra("groupBuyDetailInfoModel");
		String groupkey = getIntent().getStringExtra("groupkey");
		if (groupkey == null && model != null) {
			groupkey = model.getGroupkey();
		}
		((TextView) findViewById(R.id.group_count)).setText("数量：" + getIntent().getStringExtra("groupcount"));
		// A model that has a name is taken as complete, so no request is made.
		if (model != null && model.getGroupname() != null) {
			showGroup(model);
			return;
		}
		// Copied to a final local so the anonymous listener can read it.
		final String key = groupkey;
		GetGroupBuyListAsyncTask task = new GetGroupBuyListAsyncTask(this);
		task.setGetGroupBuyListListener(new GetGroupBuyListAsyncTask.GetGroupBuyListListener() {
			@Override
			public void getGroupBuyListResult(ArrayList<GroupBuyDetailInfoModel> models) {
				for (int i = 0; models != null && i < models.size(); i++) {
					// Each entry with the same key is shown in turn, so the last match wins. A
					// null key matches nothing, and an entry whose key is null throws
					// NullPointerException.
					if (models.get(i).getGroupkey().equals(key)) {
						showGroup(models.get(i));
					}
				}
			}
		});
		task.execute();
	}

	private void showGroup(GroupBuyDetailInfoModel model) {
		((TextView) findViewById(R.id.group_name)).setText(model.getGroupname());
		((TextView) findViewById(R.id.group_desc)).setText(model.getGroupdesc());
		((TextView) findViewById(R.id.group_price)).setText("¥" + model.getGroupprice());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_left_img) {
			finish();
		}
	}
}
