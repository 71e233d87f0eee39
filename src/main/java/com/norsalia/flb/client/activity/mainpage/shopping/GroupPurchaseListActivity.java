/*
 * Group-buy list screen. It fetches the running offers with GetGroupBuyListAsyncTask, shows them
 * through GroupBuyListAdapter, and opens GroupPurchaseDetailActivity for a tapped row. A null
 * result means the fetch failed, and only a network-error toast appears. An empty list shows the
 * empty text.
 */
package com.norsalia.flb.client.activity.mainpage.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norsalia.flb.client.activity.mainpage.net.GetGroupBuyListAsyncTask;
import com.norsalia.flb.client.activity.mainpage.shopping.adapter.GroupBuyListAdapter;
import com.norsalia.flb.client.activity.mainpage.shopping.model.GroupBuyDetailInfoModel;
import com.norsalia.flb.client.common.BaseActivity;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.main.R;
import com.norsalia.jy.base.utils.Tools;

import java.util.ArrayList;

/**
 * 团购: the running group-buy offers; a row opens the offer.
 */
public class GroupPurchaseListActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_purchase_list_main);
		setClickListener(this);
		initBaseView();
		showLeftImg(R.drawable.bbs_return);
		setTitleText(getString(R.string.group_buy_title_str));
		final ListView listView = (ListView) findViewById(R.id.group_buy_list);
		final TextView emptyText = (TextView) findViewById(R.id.group_buy_empty_text);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads the row from the adapter rather than from a kept list, so the item matches
				// what the list currently shows.
				GroupBuyDetailInfoModel model = (GroupBuyDetailInfoModel) parent.getAdapter().getItem(position);
				Intent intent = new Intent(GroupPurchaseListActivity.this, GroupPurchaseDetailActivity.class);
				intent.putExtra("groupkey", model.getGroupkey());
				intent.putExtra("groupcount", model.getGroupcount());
				intent.putExtra("discount", model.getDiscount());
				intent.putExtra("shopkey", model.getShopkey());
				// Passing the whole serialised model lets the detail screen fill itself without a
				// second request. The key extra still feeds that screen's fallback lookup.
				intent.putExtra("groupBuyDetailInfoModel", model);
				CommonApplication.startActvityWithAnim(GroupPurchaseListActivity.this, intent);
			}
		});
		GetGroupBuyListAsyncTask task = new GetGroupBuyListAsyncTask(this);
		task.setGetGroupBuyListListener(new GetGroupBuyListAsyncTask.GetGroupBuyListListener() {
			@Override
			public void getGroupBuyListResult(ArrayList<GroupBuyDetailInfoModel> models) {
				// A failed fetch leaves any earlier adapter and the empty text as they were.
				if (models == null) {
					Tools.showToast(GroupPurchaseListActivity.this, getString(R.string.network_error));
					return;
				}
				listView.setAdapter(new GroupBuyListAdapter(GroupPurchaseListActivity.this, models));
				// An empty result shows the message over a blank list. A non-empty one hides it.
				emptyText.setVisibility(models.isEmpty() ? View.VISIBLE : View.GONE);
			}
		});
		task.execute();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_left_img) {
			finish();
		}
	}
}
