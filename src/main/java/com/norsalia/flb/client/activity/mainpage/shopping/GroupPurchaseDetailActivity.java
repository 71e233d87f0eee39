package com.norsalia.flb.client.activity.mainpage.shopping;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norsalia.flb.client.activity.mainpage.shopping.model.GroupBuyDetailInfoModel;
import com.norsalia.flb.client.common.BaseActivity;
import com.norsalia.flb.client.main.R;

/**
 * 团购详情 of a group-buy item (extras groupkey, groupcount, discount, shopkey,
 * groupBuyDetailInfoModel): shows the group, the count bought and its shop.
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
		((TextView) findViewById(R.id.group_key)).setText(groupkey);
		((TextView) findViewById(R.id.group_count)).setText("数量：" + getIntent().getStringExtra("groupcount"));
		((TextView) findViewById(R.id.group_shop)).setText(getIntent().getStringExtra("shopkey"));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_left_img) {
			finish();
		}
	}
}
