/*
 * Uses the same row mapping as the activity list, except that the text line also carries the rule
 * description for the detail popup.
 */
package com.norsalia.flb.client.activity.mainpage.shop.adapter;

import android.content.Context;

import com.norsalia.flb.client.activity.mainpage.shop.model.ActivityListModel;

import java.util.ArrayList;

/**
 * 商品活动详情列表(弹窗)
 */
public class GoodActivityListAdapter extends SimpleItemAdapter<ActivityListModel> {

	public GoodActivityListAdapter(Context context, ArrayList<ActivityListModel> models) {
		super(context, models);
	}

	@Override
	protected String getPic(ActivityListModel model) {
		return model.getIcon();
	}

	@Override
	protected String getName(ActivityListModel model) {
		return model.getActivityname();
	}

	@Override
	protected String getDesc(ActivityListModel model) {
		// A null rule adds nothing; otherwise the rule goes on its own line, so "A" and "B" give
		// "A\nB". An empty rule still adds the newline.
		return model.getDiscountdescribe() + (model.getRuledesc() == null ? "" : "\n" + model.getRuledesc());
	}
}
