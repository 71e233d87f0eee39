/*
 * Feeds liked-goods models into the picture, name and text row that SimpleItemAdapter builds: the
 * goods picture, the goods name and the lowest price.
 */
package com.norsalia.flb.client.activity.mainpage.shop.adapter;

import android.content.Context;

import com.norsalia.flb.client.activity.mainpage.shop.model.LikeGoodsModel;
import com.norsalia.flb.client.main.R;

import java.util.ArrayList;

/**
 * 猜你喜欢商品网格
 */
public class AboutGoodsGridAdapter extends SimpleItemAdapter<LikeGoodsModel> {

	public AboutGoodsGridAdapter(Context context, ArrayList<LikeGoodsModel> models) {
		super(context, models);
	}

	@Override
	protected String getPic(LikeGoodsModel model) {
		return model.getGoodsPics();
	}

	@Override
	protected String getName(LikeGoodsModel model) {
		return model.getGoodsName();
	}

	@Override
	protected String getDesc(LikeGoodsModel model) {
		// Plain concatenation of the peso_str text and the price string as given, with no number
		// formatting.
		return context.getString(R.string.peso_str) + model.getPriceLow();
	}
}
