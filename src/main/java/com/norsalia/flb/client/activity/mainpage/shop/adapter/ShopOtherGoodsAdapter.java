/*
 * Lists a shop's other goods by name only, reusing the SimpleItemAdapter row.
 */
package com.norsalia.flb.client.activity.mainpage.shop.adapter;

import android.content.Context;

import com.norsalia.flb.client.activity.mainpage.shop.model.GoodsModel;

import java.util.ArrayList;

/**
 * 商家其他商品列表
 */
public class ShopOtherGoodsAdapter extends SimpleItemAdapter<GoodsModel> {

	public ShopOtherGoodsAdapter(Context context, ArrayList<GoodsModel> models) {
		super(context, models);
	}

	@Override
	protected String getPic(GoodsModel model) {
		// Null makes SimpleItemAdapter hide the image view.
		return null;
	}

	@Override
	protected String getName(GoodsModel model) {
		return model.getGoodsname();
	}

	@Override
	protected String getDesc(GoodsModel model) {
		// Empty, so the text line shows nothing.
		return "";
	}
}
