/*
 * Shows UserOrderModel entries as user_order_item rows, reusing the row the ListView passes back
 * and filling two text lines per order. refreshList appends to the list given to the constructor
 * and asks the list to redraw.
 */
package com.norsalia.flb.client.activity.mainpage.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsalia.flb.client.activity.mainpage.user.model.UserOrderModel;
import com.norsalia.flb.client.main.R;

import java.util.ArrayList;

/**
 * The user's orders: code and shop, then time and amount.
 */
public class UserOrderListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<UserOrderModel> list;

	public UserOrderListAdapter(Context context, ArrayList<UserOrderModel> list) {
		this.list = list;
		mInflater = LayoutInflater.from(context);
	}

	/** Appends the rows and shows them. */
	public void refreshList(ArrayList<UserOrderModel> rows) {
		list.addAll(rows);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The list is read directly, so it must not be null.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating against parent with attachToRoot false keeps the XML layout params but
			// leaves adding the row to the ListView.
			convertView = mInflater.inflate(R.layout.user_order_item, parent, false);
		}
		// Fields are joined by string concatenation, so a missing value appears as the text null.
		// The price follows a yen sign: a totalprice of 12.50 shows as ￥12.50.
		UserOrderModel model = list.get(position);
		((TextView) convertView.findViewById(R.id.user_order_code)).setText(model.getOrdercode() + "  " + model.getShopname());
		((TextView) convertView.findViewById(R.id.user_order_desc)).setText(model.getOrdertime() + "  ￥" + model.getTotalprice());
		return convertView;
	}
}
