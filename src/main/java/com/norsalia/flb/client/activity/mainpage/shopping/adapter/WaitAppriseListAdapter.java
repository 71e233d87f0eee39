package com.norsalia.flb.client.activity.mainpage.shopping.adapter;

import android.content.Context;

import com.norsalia.flb.client.activity.mainpage.shopping.model.MyOrderListGoodsModel;

import java.util.ArrayList;

/**
 * The orders waiting for a review, as WaitAppriseListAdapter_NEW shows them from the order list
 * (flag "1").
 */
public class WaitAppriseListAdapter extends WaitAppriseListAdapter_NEW {

	public WaitAppriseListAdapter(Context context, ArrayList<MyOrderListGoodsModel> myOrderListGoodsModels) {
		super(context, myOrderListGoodsModels, "1");
	}
}
