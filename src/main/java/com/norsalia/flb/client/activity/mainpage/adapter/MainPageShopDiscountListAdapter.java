/*
 * Holds its own list of ShopActivityModel rows, filled only through loadMore, and shows each row
 * as an icon loaded by Picasso with its description text. loadMore refreshes the list view after
 * every change. Rows reuse their views through a ViewHolder tag, so getView resets both the text
 * and the icon each time.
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

import com.norsalia.flb.client.activity.mainpage.shop.model.ShopActivityModel;
import com.norsalia.flb.client.main.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The discount rows under a shop of the home list: icon and description.
 */
public class MainPageShopDiscountListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Created empty and never set to null, so getCount needs no check.
	 */
	private ArrayList<ShopActivityModel> activityModels = new ArrayList<ShopActivityModel>();

	public MainPageShopDiscountListAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Appends the rows, or replaces the old ones when append is false.
	 */
	public void loadMore(boolean append, ArrayList<ShopActivityModel> models) {
		// Example: loadMore(true, two rows) after three rows gives five. loadMore(false, null)
		// empties the list, because the clear runs before the null check.
		if (!append) {
			activityModels.clear();
		}
		if (models != null) {
			activityModels.addAll(models);
		}
		// Called even when nothing was added, so a replace with null still clears the shown rows.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return activityModels.size();
	}

	@Override
	public Object getItem(int position) {
		return activityModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.main_page_discount_item, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.discount_icon);
			holder.desc = (TextView) convertView.findViewById(R.id.discount_desc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ShopActivityModel model = activityModels.get(position);
		holder.desc.setText(model.getDiscountdescribe());
		// A null or empty icon skips loading.
		if (model.getIcon() != null && !model.getIcon().equals("")) {
			Picasso.with(context).load(model.getIcon()).into(holder.icon);
		} else {
			// Cancels any earlier load on this reused view, so it cannot fill in late, then leaves
			// the icon blank with no default image.
			Picasso.with(context).cancelRequest(holder.icon);
			holder.icon.setImageDrawable(null);
		}
		return convertView;
	}

	private class ViewHolder {
		ImageView icon;
		TextView desc;
	}
}
