package com.norsalia.flb.client.activity.mainpage.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsalia.flb.client.activity.mainpage.shop.model.DiscountModel;
import com.norsalia.flb.client.common.view.ShopsScreenPopup;
import com.norsalia.flb.client.main.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 优惠活动筛选(选中的放入 ShopsScreenPopup.selectActivityModels)
 */
public class ShopsDiscountAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private ArrayList<DiscountModel> models;

	public ShopsDiscountAdapter(Context context, ArrayList<DiscountModel> models) {
		this.context = context;
		this.models = models == null ? new ArrayList<DiscountModel>() : models;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return models.size();
	}

	@Override
	public DiscountModel getItem(int position) {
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
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DiscountModel model = models.get(position);
		String pic = null;
		if (pic != null && !pic.equals("") && !pic.equals("null")) {
			holder.item_img.setVisibility(View.VISIBLE);
			Picasso.with(context).load(pic).placeholder(R.drawable.goods_shop_list_default_img)
					.error(R.drawable.goods_shop_list_default_img).into(holder.item_img);
		} else {
			holder.item_img.setVisibility(View.GONE);
		}
		holder.item_name.setText(model.getActivityName());
		holder.item_desc.setText(isSelected(model) ? "✓" : "");
		return convertView;
	}

	private boolean isSelected(DiscountModel model) {
		return ShopsScreenPopup.selectActivityModels != null && ShopsScreenPopup.selectActivityModels.contains(model);
	}

	/** Selects or unselects one discount type. */
	public void toggle(int position) {
		if (ShopsScreenPopup.selectActivityModels == null) {
			ShopsScreenPopup.selectActivityModels = new ArrayList<DiscountModel>();
		}
		DiscountModel model = models.get(position);
		if (!ShopsScreenPopup.selectActivityModels.remove(model)) {
			ShopsScreenPopup.selectActivityModels.add(model);
		}
		notifyDataSetChanged();
	}

	public void clearSelect() {
		if (ShopsScreenPopup.selectActivityModels != null) {
			ShopsScreenPopup.selectActivityModels.clear();
		}
		notifyDataSetChanged();
	}

	static class ViewHolder {
		ImageView item_img;
		TextView item_name, item_desc;
	}
}
