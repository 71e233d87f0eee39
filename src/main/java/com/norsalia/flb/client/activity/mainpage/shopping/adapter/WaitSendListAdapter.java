/*
 * Shows the orders awaiting shipment, one row per order. Each order's goods are built as child
 * views inside a LinearLayout rather than through a nested adapter. getView inflates a position's
 * row once and caches it in viewMaps. On every call it binds the shop name, piece count, paid
 * amount, discount and group marker again, then calls setSendList to rebuild the goods rows.
 * Tapping any goods row opens ShoppingOrderDetailActivity_NEW for the whole order, so the context
 * must be an Activity.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.norsalia.flb.client.activity.mainpage.shopping.ShoppingOrderDetailActivity_NEW;
import com.norsalia.flb.client.activity.mainpage.shopping.model.MyOrderGoodsModel;
import com.norsalia.flb.client.activity.mainpage.shopping.model.MyOrderListGoodsModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.main.R;
import com.norsalia.jy.base.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WaitSendListAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater mInflater;
	private ArrayList<MyOrderListGoodsModel> myOrderListGoodsModels;
	/**
	 * Row cache keyed by position. Each position is inflated once and its cached View is returned
	 * afterwards; convertView is ignored.
	 */
	private Map<Integer, View> viewMaps;
	
	@SuppressLint("UseSparseArrays")
	public WaitSendListAdapter(Context context,ArrayList<MyOrderListGoodsModel> myOrderListGoodsModels){   
		this.context = context;
	    this.mInflater = LayoutInflater.from(context);
	    this.myOrderListGoodsModels = myOrderListGoodsModels;
	    this.viewMaps = new HashMap<Integer, View>();
	}
	
	/**
	 * Adds to the list instead of replacing it, so existing positions and their cached rows stay
	 * matched to the same orders.
	 */
	public void refreshList(ArrayList<MyOrderListGoodsModel> tempOrderListGoodsModels){
		for (int i = 0; i < tempOrderListGoodsModels.size(); i++) { 
			myOrderListGoodsModels.add(tempOrderListGoodsModels.get(i));
		}
		notifyDataSetChanged(); 
	}

	@Override
	public int getCount() {
		return myOrderListGoodsModels.size();
	}

	@Override
	public Object getItem(int position) {
		return myOrderListGoodsModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View currentView = null;
		ItemViewHolder itemViewHolder;
		int num = 0;
		if (viewMaps.get(position) == null) {
			itemViewHolder = new ItemViewHolder();
			currentView = mInflater.inflate(R.layout.waiting_send_list, null);
			itemViewHolder.itemType = (TextView)currentView.findViewById(R.id.shop_name);
			itemViewHolder.goodsNum = (TextView)currentView.findViewById(R.id.goods_number);
			itemViewHolder.goodsPrice = (TextView)currentView.findViewById(R.id.goods_price);
			itemViewHolder.group_icon = (TextView) currentView.findViewById(R.id.group_icon);
			itemViewHolder.reductionPrice = (TextView)currentView.findViewById(R.id.reduction_price);
			itemViewHolder.goodsListView = (LinearLayout)currentView.findViewById(R.id.shop_send_goods_list);
			itemViewHolder.reduction_layout = (LinearLayout)currentView.findViewById(R.id.reduction_layout);
			currentView.setTag(itemViewHolder);
			viewMaps.put(position, currentView);
		} else {
			currentView = viewMaps.get(position);
			itemViewHolder = (ItemViewHolder)currentView.getTag();
		}
		
		MyOrderListGoodsModel myOrderListGoodsModel = myOrderListGoodsModels.get(position);
		ArrayList<MyOrderGoodsModel> goodsModels = myOrderListGoodsModel.getGoodsModels();
		
		String totalMoney = myOrderListGoodsModel.getTransactionamount();
		String discountmoney = myOrderListGoodsModel.getDiscountmoney();
		// Double.valueOf requires a numeric discount. Above zero, the reduction layout is shown
		// with the peso prefix. Otherwise the layout becomes INVISIBLE and keeps its space.
		if(Double.valueOf(myOrderListGoodsModel.getDiscountmoney())>0){
			itemViewHolder.reduction_layout.setVisibility(View.VISIBLE);
			itemViewHolder.reductionPrice.setText(context.getString(R.string.peso_str)+discountmoney);
		}else{
			itemViewHolder.reduction_layout.setVisibility(View.INVISIBLE);
		}
		// The piece count sums every entry's purchasenum, so "1", "1" and "4" give 6.
		for (int i=0;i<goodsModels.size();i++){
			MyOrderGoodsModel myOrderGoodsModel = goodsModels.get(i);
			num = num + Integer.parseInt(myOrderGoodsModel.getPurchasenum());
		}
		itemViewHolder.goodsNum.setText("共计"+num+"件商品");
		itemViewHolder.itemType.setText(myOrderListGoodsModel.getShopname());
		itemViewHolder.goodsPrice.setText("实付:"+context.getString(R.string.peso_str)+totalMoney);

		String tradeStr = myOrderListGoodsModel.getTradetype();
		// The marker is hidden first so that only tradetype "1" shows it on this row.
		itemViewHolder.group_icon.setVisibility(View.GONE);
		if (tradeStr != null && tradeStr.equals("1")) {
			itemViewHolder.group_icon.setVisibility(View.VISIBLE);
		}
		
		// Runs on every bind, so the goods rows are rebuilt each time this order row is shown.
		setSendList(goodsModels, myOrderListGoodsModel,itemViewHolder.goodsListView);
		return currentView;
	}
	
	@SuppressLint("InflateParams")
	private void setSendList(ArrayList<MyOrderGoodsModel> goodsModels,final MyOrderListGoodsModel myOrderListGoodsModel,LinearLayout goodsListView){
		// Removes the rows from the previous bind. Without this, each call would add another copy
		// of every goods entry.
		goodsListView.removeAllViews();
		for (int i = 0; i < goodsModels.size(); i++) {
			final MyOrderGoodsModel myOrderGoodsModel = goodsModels.get(i);
			View view = mInflater.inflate(R.layout.waiting_send_list_item, null);
			view.setId(0);
			view.setTag(myOrderGoodsModel);
			ImageView itemImg = (ImageView)view.findViewById(R.id.goods_img);
			TextView itemName = (TextView)view.findViewById(R.id.goods_name);
			TextView itemPrice = (TextView)view.findViewById(R.id.goods_price);
			TextView itemNum = (TextView)view.findViewById(R.id.goods_num);
			TextView goodsSpec = (TextView)view.findViewById(R.id.goods_spec);
			ImageView return_money_icon = (ImageView)view.findViewById(R.id.return_money_icon);
			ImageView group_buy_img = (ImageView)view.findViewById(R.id.group_buy_img);
			TextView goods_old_price = (TextView)view.findViewById(R.id.goods_old_price);
			
			String refundstatus = myOrderGoodsModel.getRefundstatus();
			// A new row is inflated for each entry on every call. The refund icon is switched on
			// for any non-blank refund status other than "6" and "7".
			if (refundstatus != null && !refundstatus.trim().equals("") && !refundstatus.equals("6") && !refundstatus.equals("7")) {
				return_money_icon.setVisibility(View.VISIBLE);
			}
			
			String tradeType = myOrderListGoodsModel.getTradetype();
			if (tradeType != null && tradeType.equals("1")) {
				group_buy_img.setVisibility(View.VISIBLE);
			}
			
			String goodsPicUrl = myOrderGoodsModel.getGoodspic();
			// A missing or empty picture URL shows the default drawable directly. Otherwise
			// Picasso loads the small-picture URL and uses the same drawable as its placeholder
			// and error image.
			if(goodsPicUrl != null && !goodsPicUrl.equals("")){
				String newUrl = Tools.getSmallPicUrl(goodsPicUrl, 1);
				Picasso.with(context).load(newUrl).placeholder(R.drawable.goods_shop_list_default_img).error(R.drawable.goods_shop_list_default_img).into(itemImg);
			}else{
				itemImg.setImageResource(R.drawable.goods_shop_list_default_img);
			}
			itemNum.setText("数量:"+myOrderGoodsModel.getPurchasenum());
			itemName.setText(myOrderGoodsModel.getGoodsname());
			goodsSpec.setText(myOrderGoodsModel.getGoodsspec());
			itemPrice.setText(context.getString(R.string.peso_str)+myOrderGoodsModel.getTranamount());
			
			// The old price compares the two strings as text. It shows for tranamount "8.00"
			// against originalprice "10.00", and also for "10" against "10.00". A null tranamount
			// throws here.
			if (!myOrderGoodsModel.getTranamount().equals(myOrderGoodsModel.getOriginalprice())) {
				goods_old_price.setVisibility(View.VISIBLE);
				goods_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				// This second setFlags replaces the first, leaving strike-through plus
				// anti-aliasing as the paint's flags.
				goods_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				goods_old_price.setText(context.getString(R.string.peso_str)+myOrderGoodsModel.getOriginalprice());
			} else {
				goods_old_price.setVisibility(View.INVISIBLE);
			}
			
			view.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// Opens the order detail with the order code, the order status and a refresh
					// flag of "2". The whole order model is also placed in the extras bundle as a
					// Serializable.
					Intent intent = new Intent(context,ShoppingOrderDetailActivity_NEW.class);
					intent.putExtra("ordercode", myOrderListGoodsModel.getOrdercode());
					intent.putExtra("orderstatus", myOrderListGoodsModel.getOrderstatus());
					intent.putExtra("refreshflag", "2");
					
					Bundle bundle = new Bundle();
					bundle.putSerializable("MyOrderListGoodsModel", myOrderListGoodsModel);
					intent.putExtras(bundle);
					CommonApplication.startActvityWithAnim((Activity)context, intent);
				}
			});
			goodsListView.addView(view);
		}
	}
	
	private class ItemViewHolder {
		TextView itemType;
		TextView goodsNum;
		TextView goodsPrice;
		TextView reductionPrice;
		LinearLayout reduction_layout;
		LinearLayout goodsListView;
		TextView group_icon;
	}
	
}
