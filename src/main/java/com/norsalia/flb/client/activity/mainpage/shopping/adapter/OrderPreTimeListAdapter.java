/*
 * Shows the time slots of one day. The picker calls refreshList when another day is chosen, which
 * swaps the slots, the day position and the selection map in one step and rebinds. getView colours
 * red the slot whose index the map holds for the current day position, and the others dark grey.
 * The choice for each day therefore lives in the caller's map, not in this adapter.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsalia.flb.client.activity.mainpage.shopping.model.OrderPreTimeResultModel;
import com.norsalia.flb.client.main.R;

import java.util.List;
import java.util.Map;

/**
 * The time slots of one day (fatherPos) of the delivery-time picker; the slot chosen before
 * (selectCache: day position to slot position) is highlighted.
 */
public class OrderPreTimeListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<OrderPreTimeResultModel.WeekBean.TimeBean> timeBeans;
	private int fatherPos;
	private Map<Integer, Integer> selectCache;

	public OrderPreTimeListAdapter(Context context, List<OrderPreTimeResultModel.WeekBean.TimeBean> timeBeans, int fatherPos,
			Map<Integer, Integer> selectCache, String day) {
		mInflater = LayoutInflater.from(context);
		// The constructor goes through refreshList, so the first fill and every later refresh set
		// the same fields the same way.
		refreshList(timeBeans, fatherPos, selectCache, day);
	}

	public int getFatherPos() {
		return fatherPos;
	}

	public void refreshList(List<OrderPreTimeResultModel.WeekBean.TimeBean> timeBeans, int fatherPos,
			Map<Integer, Integer> selectCache, String day) {
		this.timeBeans = timeBeans;
		this.fatherPos = fatherPos;
		this.selectCache = selectCache;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null slot list counts as no rows.
		return timeBeans == null ? 0 : timeBeans.size();
	}

	@Override
	public OrderPreTimeResultModel.WeekBean.TimeBean getItem(int position) {
		return timeBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.order_time_item, null);
		}
		TextView text = (TextView) convertView.findViewById(R.id.time_text);
		text.setText(getItem(position).getCurrentTime());
		// The map is read on each bind, so a change the caller makes to it shows after
		// notifyDataSetChanged. Example: with map {1=2} and fatherPos 1, row 2 turns red; with
		// fatherPos 0, no row does.
		Integer selected = selectCache.get(fatherPos);
		// Comparing with the int position unboxes selected, so the null check must come first or a
		// day with no choice would throw.
		text.setTextColor(selected != null && selected == position ? Color.RED : Color.DKGRAY);
		return convertView;
	}
}
