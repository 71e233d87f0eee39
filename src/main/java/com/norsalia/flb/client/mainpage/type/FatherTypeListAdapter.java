/*
 * Adapts the top category list to rows that show each name. It keeps one selected index that
 * decides each row's colour; AllTypeActivity changes that index with setSelectPos and reads rows
 * back with getItem.
 */
package com.norsalia.flb.client.mainpage.type;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsalia.flb.client.activity.mainpage.model.GoodsTypeModel;
import com.norsalia.flb.client.main.R;

import java.util.ArrayList;

/**
 * The left list of top categories; the selected one is marked.
 */
public class FatherTypeListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<GoodsTypeModel> typeModels;
	/**
	 * Starts at 0, so the first row is marked before any tap.
	 */
	private int selectPos = 0;

	public FatherTypeListAdapter(Context context, ArrayList<GoodsTypeModel> typeModels) {
		this.typeModels = typeModels;
		mInflater = LayoutInflater.from(context);
	}

	public void setSelectPos(int selectPos) {
		this.selectPos = selectPos;
		// Needed so every visible row is redrawn; without it, the previously marked row would stay
		// white until it was rebound.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return typeModels != null ? typeModels.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return typeModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.father_type_item, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.father_type_name);
		name.setText(typeModels.get(position).getTypename());
		// Both colours are set on every bind, because a recycled row may still carry the colour of
		// its previous position.
		convertView.setBackgroundColor(position == selectPos ? Color.WHITE : Color.parseColor("#f2f2f2"));
		return convertView;
	}
}
