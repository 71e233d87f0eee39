/*
 * Adapter over the list it is given, holding that same list, that shows each model's category name
 * in one apply_type_item row; item ids are the positions.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsalia.flb.client.activity.mainpage.shopping.model.ApplyReturnModel;
import com.norsalia.flb.client.main.R;

import java.util.ArrayList;

/**
 * Return/refund type rows (apply_type_item: the type name).
 */
public class ApplyTypeAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<ApplyReturnModel> applyReturnModels;

	public ApplyTypeAdapter(Context context, ArrayList<ApplyReturnModel> applyReturnModels) {
		mInflater = LayoutInflater.from(context);
		this.applyReturnModels = applyReturnModels;
	}

	@Override
	public int getCount() {
		return applyReturnModels.size();
	}

	@Override
	public ApplyReturnModel getItem(int position) {
		return applyReturnModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused and only its name text is set again.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.apply_type_item, null);
		}
		((TextView) convertView.findViewById(R.id.type_name)).setText(getItem(position).getCategoryname());
		return convertView;
	}
}
