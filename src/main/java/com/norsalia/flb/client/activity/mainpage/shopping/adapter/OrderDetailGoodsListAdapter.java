/*
 * Binds each goods line of one order to an order_detail_list_item row for a ListView. getView
 * reads the line at the given position and loads its picture through a Volley ImageLoader that
 * every row of this adapter shares. It then fills the texts and sets each optional row's
 * visibility, using the order's trade type for the group-buy badge. A null goods list becomes an
 * empty one, so getCount returns 0 instead of failing.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.norsalia.flb.client.activity.mainpage.BitmapCache;
import com.norsalia.flb.client.activity.mainpage.shopping.model.MyOrderGoodsModel;
import com.norsalia.flb.client.activity.mainpage.shopping.model.ShoppingOrderDetailModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.main.R;
import com.norsalia.jy.base.utils.Tools;

import java.util.ArrayList;

/**
 * The goods lines of one order on the old order detail screen: picture, name, spec, price and
 * count. Refund and review actions are on the new detail screen only, so their rows stay hidden.
 */
public class OrderDetailGoodsListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<MyOrderGoodsModel> goodsModels;
	private ShoppingOrderDetailModel orderDetailModel;
	private String ordercode;
	private ImageLoader imageLoader;

	public OrderDetailGoodsListAdapter(Context context, ArrayList<MyOrderGoodsModel> goodsModels,
			ShoppingOrderDetailModel orderDetailModel, String ordercode) {
		this.mInflater = LayoutInflater.from(context);
		// Null becomes an empty list so getCount, getItem and getView never dereference null; a
		// non-null list is kept by reference, so later changes to it show after
		// notifyDataSetChanged.
		this.goodsModels = goodsModels == null ? new ArrayList<MyOrderGoodsModel>() : goodsModels;
		this.orderDetailModel = orderDetailModel;
		this.ordercode = ordercode;
		// One loader per adapter, built on the app-wide request queue and the bitmap cache, serves
		// every row's picture.
		this.imageLoader = new ImageLoader(CommonApplication.mQueue, BitmapCache.getInstance(context));
	}

	@Override
	public int getCount() {
		return goodsModels.size();
	}

	@Override
	public MyOrderGoodsModel getItem(int position) {
		return goodsModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is refilled field by field below, including every visibility, so nothing
		// from the goods line it showed before is left over.
		View view = convertView != null ? convertView : mInflater.inflate(R.layout.order_detail_list_item, null);
		MyOrderGoodsModel goods = goodsModels.get(position);
		NetworkImageView img = (NetworkImageView) view.findViewById(R.id.goods_img);
		// The logo shows both while the picture loads and when loading fails.
		img.setDefaultImageResId(R.drawable.logo);
		img.setErrorImageResId(R.drawable.logo);
		if (goods.getGoodspic() != null) {
			img.setImageUrl(Tools.getSmallPicUrl(goods.getGoodspic(), 1), imageLoader);
		} else {
			// A null URL clears any picture a recycled row still held, leaving the default image.
			img.setImageUrl(null, imageLoader);
		}
		((TextView) view.findViewById(R.id.goods_name)).setText(goods.getGoodsname());
		((TextView) view.findViewById(R.id.goods_spec)).setText(goods.getGoodsspec());
		((TextView) view.findViewById(R.id.goods_price)).setText(view.getContext().getString(R.string.peso_str) + goods.getTranamount());
		TextView oldPrice = (TextView) view.findViewById(R.id.item_old_price);
		// OR-ing keeps the paint's other flags; because the flag is only ever added, running this
		// again on a recycled row changes nothing.
		oldPrice.getPaint().setFlags(oldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		// With no original price the struck-through text is empty rather than the currency sign
		// followed by null.
		oldPrice.setText(goods.getOriginalprice() == null ? "" : view.getContext().getString(R.string.peso_str) + goods.getOriginalprice());
		((TextView) view.findViewById(R.id.goods_num)).setText("x" + goods.getPurchasenum());
		// The badge shows only when the order is known and its tradetype is "1"; a null order
		// hides it.
		view.findViewById(R.id.group_buy_img).setVisibility(
				orderDetailModel != null && "1".equals(orderDetailModel.getTradetype()) ? View.VISIBLE : View.GONE);
		// All four rows are hidden on every bind, so a recycled row never keeps a refund or review
		// state from another line.
		view.findViewById(R.id.return_layout).setVisibility(View.GONE);
		view.findViewById(R.id.apprise_layout).setVisibility(View.GONE);
		view.findViewById(R.id.return_success_layout).setVisibility(View.GONE);
		view.findViewById(R.id.returning_layout).setVisibility(View.GONE);
		return view;
	}
}
