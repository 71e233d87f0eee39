/*
 * Fills grid cells from a list of MainClassifyModel. Each cell shows the name, and Picasso loads
 * the picture URL with a default image while loading and on error. Cells are reused through a
 * ViewHolder kept as the view's tag, so every getView call resets both the text and the picture.
 * The list is used as passed in, and a null list gives an empty grid.
 */
package com.norsalia.flb.client.activity.mainpage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsalia.flb.client.activity.mainpage.model.MainClassifyModel;
import com.norsalia.flb.client.main.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The cells of the home category grid: picture and name.
 */
public class GoodsTypeGirdAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;
	private ArrayList<MainClassifyModel> classifyModels;

	public GoodsTypeGirdAdapter(Context context, ArrayList<MainClassifyModel> classifyModels) {
		this.context = context;
		this.classifyModels = classifyModels;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return classifyModels != null ? classifyModels.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return classifyModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids follow position rather than the item.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflating with a null parent drops the layout root's own layout params; the
			// SuppressLint above silences that warning.
			convertView = mInflater.inflate(R.layout.goods_type_grid_item, null);
			holder = new ViewHolder();
			holder.typeImg = (ImageView) convertView.findViewById(R.id.type_img);
			holder.typeName = (TextView) convertView.findViewById(R.id.type_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MainClassifyModel model = classifyModels.get(position);
		holder.typeName.setText(model.getClassifyname());
		// A null or empty URL skips loading and shows the default image directly.
		if (model.getPicurl() != null && !model.getPicurl().equals("")) {
			Picasso.with(context).load(model.getPicurl()).placeholder(R.drawable.goods_shop_list_default_img)
					.error(R.drawable.goods_shop_list_default_img).into(holder.typeImg);
		} else {
			// Cancelling matters for a reused cell: a load started for an earlier row could
			// otherwise finish later and put that row's picture in this cell.
			Picasso.with(context).cancelRequest(holder.typeImg);
			holder.typeImg.setImageResource(R.drawable.goods_shop_list_default_img);
		}
		return convertView;
	}

	private class ViewHolder {
		ImageView typeImg;
		TextView typeName;
	}
}
