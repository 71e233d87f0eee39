/*
 * Supplies image cells for a shop's top goods, each showing its model's affurl picture. Tapping a
 * cell opens ImagePagerActivity with the comma-split imageUrls string and the tapped position as
 * the starting index. Views are cached per position and never taken from convertView, so each
 * position inflates once and keeps its own view.
 */
package com.norsalia.flb.client.activity.mainpage.shop.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.norsalia.flb.client.activity.mainpage.shop.model.TopGoodsModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.view.ImagePagerActivity;
import com.norsalia.flb.client.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class ShopImgAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;
	ArrayList<TopGoodsModel> shopImgModels;
	/**
	 * Holds one inflated view per position; entries are never removed, so each view stays tied to
	 * its position for the adapter's lifetime.
	 */
	private Map<Integer, View> viewMaps;
	/**
	 * A comma-separated URL string, split only when an image is tapped; the tapped position
	 * becomes the index into the split array.
	 */
	private String imageUrls;

	public ShopImgAdapter(Context context, ArrayList<TopGoodsModel> shopImgModels, String imageUrls) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.shopImgModels = shopImgModels;
		viewMaps = new HashMap<Integer, View>();
		this.imageUrls=imageUrls;
	}

	@Override
	public int getCount() {
		// A null model list counts as zero cells.
		return shopImgModels != null ? shopImgModels.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return shopImgModels != null ? shopImgModels.get(position) : 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		HotBroadItemViewHolder hotBroadItemViewHolder;
		View itemView;
		// convertView is ignored; the map alone decides whether to inflate or reuse.
		if (viewMaps.get(position) == null) {
			hotBroadItemViewHolder = new HotBroadItemViewHolder();
			itemView = mInflater.inflate(R.layout.shop_img_layout, null);
			hotBroadItemViewHolder.shopImg = (ImageView) itemView.findViewById(R.id.shop_img);
			itemView.setTag(hotBroadItemViewHolder);
			viewMaps.put(position, itemView);
		} else {
			itemView = viewMaps.get(position);
			hotBroadItemViewHolder = (HotBroadItemViewHolder) itemView.getTag();
		}

		TopGoodsModel shopImgModel = shopImgModels.get(position);
		String newsPic = shopImgModel.getAffurl();
		Picasso.with(context).load(newsPic).placeholder(R.drawable.goods_shop_list_default_img).error(R.drawable.goods_shop_list_default_img).into(hotBroadItemViewHolder.shopImg);
		// A final copy of the position, needed so the click listener can use it after getView
		// returns.
		final int index=position;
		hotBroadItemViewHolder.shopImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// For example, "a,b,c" tapped at position 1 opens the pager at "b".
				String[]imgs=imageUrls.split(",");
				Intent intent = new Intent(context, ImagePagerActivity.class);
//				imgs需要是一个String类型的数组  
				intent.putExtra("image_urls", imgs);
				intent.putExtra("image_index", index);
				// The cast requires the adapter's context to be an Activity.
				CommonApplication.startActvityWithAnim((Activity)context,intent);
			}
		});

		return itemView;
	}

	private class HotBroadItemViewHolder {
		ImageView shopImg;
	}


}
