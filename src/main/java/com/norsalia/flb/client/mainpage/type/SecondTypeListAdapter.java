/*
 * Binds each child category to a row with its name and a picture loaded by Picasso. Each row gets
 * a click listener that starts ShopItemList with the category's key and isend flag. The context
 * must be an Activity, since it is cast to one when a row is tapped.
 */
package com.norsalia.flb.client.mainpage.type;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsalia.flb.client.activity.mainpage.model.GoodsTypeModel;
import com.norsalia.flb.client.activity.mainpage.shop.ShopItemList;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.main.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The right list: the children of the chosen top category. A tap opens that category's goods.
 */
public class SecondTypeListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;
	private ArrayList<GoodsTypeModel> typeModels;

	public SecondTypeListAdapter(Context context, ArrayList<GoodsTypeModel> typeModels) {
		this.context = context;
		this.typeModels = typeModels;
		mInflater = LayoutInflater.from(context);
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
		// Rows are reused by the list, so every field below is set again on each bind.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.second_type_item, null);
		}
		final GoodsTypeModel typeModel = typeModels.get(position);
		((TextView) convertView.findViewById(R.id.second_type_name)).setText(typeModel.getTypename());
		ImageView pic = (ImageView) convertView.findViewById(R.id.second_type_img);
		// A null or empty picture address goes to the else branch instead of Picasso.
		if (typeModel.getTypePic() != null && !typeModel.getTypePic().equals("")) {
			Picasso.with(context).load(typeModel.getTypePic()).placeholder(R.drawable.goods_shop_list_default_img)
					.error(R.drawable.goods_shop_list_default_img).into(pic);
		} else {
			// Cancels any load still pending from the row's earlier position, so a late image
			// cannot replace the default image set next.
			Picasso.with(context).cancelRequest(pic);
			pic.setImageResource(R.drawable.goods_shop_list_default_img);
		}
		// A new listener is set on each bind, so a recycled row opens its current category, which
		// is captured as the final typeModel.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ShopItemList.class);
				intent.putExtra("key", typeModel.getTypeKey());
				intent.putExtra("isend", typeModel.getIsend());
				CommonApplication.startActvityWithAnim((Activity) context, intent);
			}
		});
		return convertView;
	}
}
