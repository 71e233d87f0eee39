package com.norsalia.flb.client.activity.mainpage.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsalia.flb.client.activity.mainpage.shop.model.ShopModel;
import com.norsalia.flb.client.main.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 其他商家网格
 */
public class OtherShopAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private ArrayList<ShopModel> models;

	public OtherShopAdapter(Context context, ArrayList<ShopModel> models) {
		this.context = context;
		this.models = models == null ? new ArrayList<ShopModel>() : models;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return models.size();
	}

	@Override
	public ShopModel getItem(int position) {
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
		ShopModel model = models.get(position);
		String pic = model.getShopPic();
		if (pic != null && !pic.equals("") && !pic.equals("null")) {
			holder.item_img.setVisibility(View.VISIBLE);
			Picasso.with(context).load(pic).placeholder(R.drawable.goods_shop_list_default_img)
					.error(R.drawable.goods_shop_list_default_img).into(holder.item_img);
		} else {
			holder.item_img.setVisibility(View.GONE);
		}
		holder.item_name.setText(model.getShopName());
		holder.item_desc.setText(model.getShopAddress());
		return convertView;
	}

	static class ViewHolder {
		ImageView item_img;
		TextView item_name, item_desc;
	}
}
