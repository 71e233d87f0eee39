/*
 * Shows shop comments as SimpleItemAdapter rows, with the commenter's head picture, the nickname
 * followed by the time, and the comment text.
 */
package com.norsalia.flb.client.activity.mainpage.shop.adapter;

import android.content.Context;

import com.norsalia.flb.client.activity.mainpage.shop.model.ShopAppraiseModel;

import java.util.ArrayList;

/**
 * 商家评论列表
 */
public class ShopDetailAppraiseAdapter extends SimpleItemAdapter<ShopAppraiseModel> {

	public ShopDetailAppraiseAdapter(Context context, ArrayList<ShopAppraiseModel> models) {
		super(context, models);
	}

	@Override
	protected String getPic(ShopAppraiseModel model) {
		return model.getHeadpic();
	}

	@Override
	protected String getName(ShopAppraiseModel model) {
		// Nickname A and addtime T give "A  T", with two spaces between them; a null part shows as
		// "null".
		return model.getNickname() + "  " + model.getAddtime();
	}

	@Override
	protected String getDesc(ShopAppraiseModel model) {
		return model.getContent();
	}
}
