/*
 * Holds the list of days and the selected position. setSelectPos and refreshData both call
 * notifyDataSetChanged, so the list rebinds and getView recolours each row: white for the selected
 * day, light grey otherwise. refreshData replaces the days and moves the selection back to the
 * first day.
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

/**
 * The days of the delivery-time picker ("今日(周三)"); the selected day is highlighted.
 */
public class OrderPreDayListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<OrderPreTimeResultModel.WeekBean> weekBeans;
	/**
	 * Starts at 0, so the first day is highlighted until setSelectPos is called.
	 */
	private int selectPos = 0;

	public OrderPreDayListAdapter(Context context, List<OrderPreTimeResultModel.WeekBean> weekBeans) {
		mInflater = LayoutInflater.from(context);
		this.weekBeans = weekBeans;
	}

	public int getSelectPos() {
		return selectPos;
	}

	public void setSelectPos(int selectPos) {
		this.selectPos = selectPos;
		notifyDataSetChanged();
	}

	public void refreshData(List<OrderPreTimeResultModel.WeekBean> weekBeans) {
		this.weekBeans = weekBeans;
		// Reset because the old index could point past the end of the new list or at a different
		// day.
		selectPos = 0;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return weekBeans.size();
	}

	@Override
	public OrderPreTimeResultModel.WeekBean getItem(int position) {
		return weekBeans.get(position);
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
		text.setText(getItem(position).getDay() + "(" + getItem(position).getWeek() + ")");
		// Both branches set a colour, so a recycled row never keeps the highlight of the position
		// it showed before.
		convertView.setBackgroundColor(position == selectPos ? Color.WHITE : Color.rgb(0xf2, 0xf2, 0xf2));
		return convertView;
	}
}
