/*
 * Base for list adapters whose rows show an optional picture, a name and a text line. Subclasses
 * only choose which model value goes in each slot. This class inflates each row once, keeps its
 * three views in a ViewHolder stored as the view's tag, and fills them on every bind. The given
 * list is used as is, and a null list becomes an empty one.
 */
package com.norsalia.flb.client.activity.mainpage.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsalia.flb.client.main.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * A list of rows with a picture, a name and a line of text (layout shop_simple_item).
 */
public abstract class SimpleItemAdapter<T> extends BaseAdapter {

	protected Context context;
	private LayoutInflater mInflater;
	/**
	 * Never null after construction; subclasses read it directly.
	 */
	protected ArrayList<T> models;

	public SimpleItemAdapter(Context context, ArrayList<T> models) {
		this.context = context;
		this.models = models == null ? new ArrayList<T>() : models;
		mInflater = LayoutInflater.from(context);
	}

	/** The row's picture URL, or null for none. */
	protected abstract String getPic(T model);

	protected abstract String getName(T model);

	protected abstract String getDesc(T model);

	@Override
	public int getCount() {
		return models.size();
	}

	@Override
	public T getItem(int position) {
		return models.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.shop_simple_item, null);
			holder.item_img = (ImageView) convertView.findViewById(R.id.item_img);
			holder.item_name = (TextView) convertView.findViewById(R.id.item_name);
			holder.item_desc = (TextView) convertView.findViewById(R.id.item_desc);
			// The holder is stored as the view's tag, so reused rows skip the findViewById
			// lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		T model = models.get(position);
		String pic = getPic(model);
		// Null, empty and the literal text "null" all count as no picture. The image is then set
		// to GONE, so the row collapses to its text.
		if (pic != null && !pic.equals("") && !pic.equals("null")) {
			holder.item_img.setVisibility(View.VISIBLE);
			// Picasso shows the default goods image while loading and again if the load fails.
			Picasso.with(context).load(pic).placeholder(R.drawable.goods_shop_list_default_img)
					.error(R.drawable.goods_shop_list_default_img).into(holder.item_img);
		} else {
			holder.item_img.setVisibility(View.GONE);
		}
		holder.item_name.setText(getName(model));
		holder.item_desc.setText(getDesc(model));
		return convertView;
	}

	static class ViewHolder {
		ImageView item_img;
		TextView item_name, item_desc;
	}
}
