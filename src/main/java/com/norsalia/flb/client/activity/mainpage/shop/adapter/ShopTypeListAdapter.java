/*
 * Draws the left-hand list of shop types and styles one row as selected. It also keeps a map from
 * each position to the row view last bound there. Through that map the owner can fetch the old and
 * the new selected rows by position and restyle them directly.
 */
package com.norsalia.flb.client.activity.mainpage.shop.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsalia.flb.client.activity.mainpage.shop.model.ShopTypeModel;
import com.norsalia.flb.client.main.R;

import java.util.ArrayList;

/**
 * 店铺分类列表(左侧). The selected row is white with an orange name and the side line shown.
 */
public class ShopTypeListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private ArrayList<ShopTypeModel> typeModels;
	/**
	 * Each view is stored under one position only. Entries for rows that scrolled off stay in the
	 * map until their view is bound somewhere else.
	 */
	private SparseArray<View> rowViews = new SparseArray<View>();
	/**
	 * Starts at 0, so the first type shows as selected before any call to setSelectPos.
	 */
	private int selectPos = 0;

	public ShopTypeListAdapter(Context context, ArrayList<ShopTypeModel> typeModels) {
		this.context = context;
		this.typeModels = typeModels;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return typeModels.size();
	}

	@Override
	public ShopTypeModel getItem(int position) {
		return typeModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** The row last shown for this position, or null. */
	public View getLastView(int position) {
		return rowViews.get(position);
	}

	/**
	 * Uses the same lookup as getLastView.
	 */
	public View getCurrentView(int position) {
		return rowViews.get(position);
	}

	public void setSelectPos(int selectPos) {
		// Only records the position; nothing is redrawn until getView runs again, for example
		// after notifyDataSetChanged.
		this.selectPos = selectPos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.shop_type_list_item, null);
		}
		// indexOfValue compares by identity, so this finds the old entry of this recycled view.
		// Removing it keeps one view from answering for two positions: a view moved from position
		// 3 to 15 stays only under key 15.
		int old = rowViews.indexOfValue(convertView);
		if (old >= 0) {
			rowViews.removeAt(old);
		}
		rowViews.put(position, convertView);
		View line = convertView.findViewById(R.id.item_selected_line);
		TextView name = (TextView) convertView.findViewById(R.id.father_type_name);
		name.setText(typeModels.get(position).getTypename());
		boolean selected = position == selectPos;
		line.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
		convertView.setBackgroundResource(selected ? org.xtwl.xfjy.base.R.color.white : org.xtwl.xfjy.base.R.drawable.transparent);
		name.setTextColor(ContextCompat.getColor(context, selected ? R.color.orange_color : org.xtwl.xfjy.base.R.color.light_gray));
		return convertView;
	}
}
