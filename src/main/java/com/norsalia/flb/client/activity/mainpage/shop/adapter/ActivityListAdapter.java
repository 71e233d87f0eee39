/*
 * Shows each activity of a goods as a SimpleItemAdapter row, with the icon URL as the picture, the
 * activity name as the name, and the discount description as the text line.
 */
package com.norsalia.flb.client.activity.mainpage.shop.adapter;

import android.content.Context;

import com.norsalia.flb.client.activity.mainpage.shop.model.ActivityListModel;

import java.util.ArrayList;

/**
 * 商品活动列表
 */
public class ActivityListAdapter extends SimpleItemAdapter<ActivityListModel> {

	public ActivityListAdapter(Context context, ArrayList<ActivityListModel> models) {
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
		// Only the discount line is shown here; the popup variant also appends the rule text.
		return model.getDiscountdescribe();
	}
}
