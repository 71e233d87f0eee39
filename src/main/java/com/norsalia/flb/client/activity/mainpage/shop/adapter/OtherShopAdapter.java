/*
 * Shows other shops as SimpleItemAdapter rows, with the shop picture, the shop name and, as the
 * text line, the shop address.
 */
package com.norsalia.flb.client.activity.mainpage.shop.adapter;

import android.content.Context;

import com.norsalia.flb.client.activity.mainpage.shop.model.ShopModel;

import java.util.ArrayList;

/**
 * 其他商家网格
 */
public class OtherShopAdapter extends SimpleItemAdapter<ShopModel> {

	public OtherShopAdapter(Context context, ArrayList<ShopModel> models) {
		super(context, models);
	}

	@Override
	protected String getPic(ShopModel model) {
		// A null, empty or "null" picture value makes SimpleItemAdapter hide the image view for
		// that row.
		return model.getShopPic();
	}

	@Override
	protected String getName(ShopModel model) {
		return model.getShopName();
	}

	@Override
	protected String getDesc(ShopModel model) {
		return model.getShopAddress();
	}
}
