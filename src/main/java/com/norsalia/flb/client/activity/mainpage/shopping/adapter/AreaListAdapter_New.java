/*
 * Shows the given town or street models by area name in area_list_item rows, with one flag, fixed
 * at construction, that shows or hides the arrow on every row. StreetList passes false for
 * streets.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsalia.flb.client.activity.mainpage.shopping.model.ReceiveAddressModel;
import com.norsalia.flb.client.main.R;

import java.util.ArrayList;

/**
 * Rows of towns or streets (area_list_item: name, and an arrow when the row opens a further list).
 */
public class AreaListAdapter_New extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<ReceiveAddressModel> receiveAddressModels;
	/**
	 * The same for all rows; true where a tap leads to a further list.
	 */
	private boolean isShowArrow;

	public AreaListAdapter_New(Context context, ArrayList<ReceiveAddressModel> receiveAddressModels, boolean isShowArrow) {
		mInflater = LayoutInflater.from(context);
		this.receiveAddressModels = receiveAddressModels;
		this.isShowArrow = isShowArrow;
	}

	@Override
	public int getCount() {
		return receiveAddressModels.size();
	}

	@Override
	public ReceiveAddressModel getItem(int position) {
		return receiveAddressModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.area_list_item, null);
		}
		((TextView) convertView.findViewById(R.id.area_name)).setText(getItem(position).getAreaName());
		((ImageView) convertView.findViewById(R.id.area_arrow)).setVisibility(isShowArrow ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
