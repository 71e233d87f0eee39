/*
 * Shows the orders on the waiting-return screen, one row per order. Each row holds a nested
 * DefineListView of that order's goods, driven by a WaitReturnItemAdapter. getView inflates a
 * position's row once and caches it in viewMaps by position. On every call it binds the shop name,
 * piece count, paid and refund amounts, discount, group marker and status label again. Tapping a
 * goods entry reads the order model tagged on the nested list and opens
 * WaitingReturnDetailActivity for that entry, so the context must be an Activity for the cast in
 * the click handler to succeed.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsalia.flb.client.activity.mainpage.shopping.WaitingReturnDetailActivity;
import com.norsalia.flb.client.activity.mainpage.shopping.model.MyOrderGoodsModel;
import com.norsalia.flb.client.activity.mainpage.shopping.model.MyOrderListGoodsModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.main.R;
import com.norsalia.jy.base.view.DefineListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WaitReturnListAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater mInflater;
	private ArrayList<MyOrderListGoodsModel> myOrderListGoodsModels;
	/**
	 * Row cache keyed by position. A row is inflated the first time its position is requested, and
	 * that same View is returned for the position on every later call; convertView is never used.
	 */
	private Map<Integer, View> viewMaps;
	/**
	 * Set by the caller. 0 hides the order-status label and any other value shows it.
	 */
	private int flag;
	
	@SuppressLint("UseSparseArrays")
	public WaitReturnListAdapter(Context context, ArrayList<MyOrderListGoodsModel> myOrderListGoodsModels,int flag){   
		this.context = context;
	    this.mInflater = LayoutInflater.from(context);
	    this.myOrderListGoodsModels = myOrderListGoodsModels;
	    this.viewMaps = new HashMap<Integer, View>();
	    this.flag = flag;
	}
	
	/**
	 * Adds the given orders to the end of the backing list instead of replacing it, so existing
	 * positions and their cached rows still point at the same orders. It then notifies the list to
	 * query counts and rows again.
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
		MyOrderListGoodsModel myOrderListGoodsModel = myOrderListGoodsModels.get(position);
		ArrayList<MyOrderGoodsModel> goodsModels = myOrderListGoodsModel.getGoodsModels();
		
		ItemViewHolder itemViewHolder;
		int num = 0;
		// On the first request for this position, the row and its holder are built. The nested
		// goods adapter is also created here with this order's goods and pay method and stays with
		// the holder.
		if (viewMaps.get(position) == null) {
			itemViewHolder = new ItemViewHolder();
			currentView = mInflater.inflate(R.layout.waiting_return_list, null);
			itemViewHolder.itemType = (TextView)currentView.findViewById(R.id.shop_name);
			itemViewHolder.rmb_total_price1 = (TextView) currentView.findViewById(R.id.rmb_total_price1);
			itemViewHolder.discount_text = (TextView)currentView.findViewById(R.id.discount_text);
			itemViewHolder.reduction_price = (TextView)currentView.findViewById(R.id.reduction_price);
			itemViewHolder.goodsNum1 = (TextView)currentView.findViewById(R.id.goods_number1);
			itemViewHolder.goodsPrice1 = (TextView)currentView.findViewById(R.id.goods_price1);
			itemViewHolder.returnPrice1 = (TextView)currentView.findViewById(R.id.total_price1);
			itemViewHolder.group_icon = (TextView)currentView.findViewById(R.id.group_icon);
			itemViewHolder.payment_state = (TextView)currentView.findViewById(R.id.payment_state);
			itemViewHolder.goodsListView = (DefineListView)currentView.findViewById(R.id.shop_payment_list);
			itemViewHolder.waitReturnItemAdapter = new WaitReturnItemAdapter(context, goodsModels,myOrderListGoodsModel.getPay_method());
			itemViewHolder.goodsListView.setAdapter(itemViewHolder.waitReturnItemAdapter);
			itemViewHolder.goods_rmb_price = (TextView)currentView.findViewById(R.id.goods_rmb_price);
			currentView.setTag(itemViewHolder);
			viewMaps.put(position, currentView);
		} else {
			currentView = viewMaps.get(position);
			itemViewHolder = (ItemViewHolder)currentView.getTag();
		}
		
		// The piece count is the sum of every goods entry's purchasenum, so entries "2" and "3"
		// give 5. A non-numeric value makes Integer.parseInt throw.
		for (int i=0;i<goodsModels.size();i++){
			MyOrderGoodsModel myOrderGoodsModel = goodsModels.get(i);
			num = num + Integer.parseInt(myOrderGoodsModel.getPurchasenum());
		}

		itemViewHolder.itemType.setText(myOrderListGoodsModel.getShopname());
		// The discount string is parsed as a double. "0" or "0.00" hides both discount views with
		// INVISIBLE, so they keep their layout space. A value such as "5" shows them as the peso
		// prefix followed by the raw string.
		if (Double.valueOf(myOrderListGoodsModel.getDiscountmoney())> 0) {
			itemViewHolder.discount_text.setVisibility(View.VISIBLE);
			itemViewHolder.reduction_price.setVisibility(View.VISIBLE);
			itemViewHolder.reduction_price.setText(context.getString(R.string.peso_str) + myOrderListGoodsModel.getDiscountmoney());
		} else {
			itemViewHolder.discount_text.setVisibility(View.INVISIBLE);
			itemViewHolder.reduction_price.setVisibility(View.INVISIBLE);
		}
		itemViewHolder.goodsNum1.setText("共计" + num + "件商品");
		itemViewHolder.goodsPrice1.setText("实付:" + context.getString(R.string.peso_str) + myOrderListGoodsModel.getTransactionamount());
		itemViewHolder.goods_rmb_price.setText("¥"+myOrderListGoodsModel.getRmb_transactionamount());
		itemViewHolder.returnPrice1.setText(context.getString(R.string.peso_str) + myOrderListGoodsModel.getOrderrefoundmoney());
		// The RMB refund total stays hidden, although its text is still filled in on the next
		// line.
		itemViewHolder.rmb_total_price1.setVisibility(View.GONE);
		itemViewHolder.rmb_total_price1.setText("¥"+myOrderListGoodsModel.getRmb_orderRefoundMoney());
		String tradeStr = myOrderListGoodsModel.getTradetype();
		// The marker is hidden before the check, so it shows only while tradetype is exactly "1".
		itemViewHolder.group_icon.setVisibility(View.GONE);
		if (tradeStr != null && tradeStr.equals("1")) {
			itemViewHolder.group_icon.setVisibility(View.VISIBLE);
		}
		// Passes the current goods list to the nested adapter, which was created on the first
		// binding of this row.
		itemViewHolder.waitReturnItemAdapter.refresh(goodsModels);
		itemViewHolder.goodsListView.setOnItemClickListener(new WaitReturnItemClickListener());
		// Tags the order model on the nested list so the shared click listener can tell which
		// order was tapped.
		itemViewHolder.goodsListView.setTag(myOrderListGoodsModel);
		
		if (flag == 0) {//不显示订单状态
			itemViewHolder.payment_state.setVisibility(View.INVISIBLE);
		} else {
			itemViewHolder.payment_state.setVisibility(View.VISIBLE);
		}
		
		// The status must parse as an integer. Codes 0, 1, 2, 4 and 5 each set a label; any other
		// value leaves the text the label already had.
		int orderStatus = Integer.parseInt(myOrderListGoodsModel.getOrderuserstatus());
		if (orderStatus == 0) {
			itemViewHolder.payment_state.setText("待付款");
		} else if (orderStatus == 1) {
			itemViewHolder.payment_state.setText("待发货");
		} else if (orderStatus == 2) {
			itemViewHolder.payment_state.setText("待收货");
		} else if (orderStatus == 4) {
			itemViewHolder.payment_state.setText("交易成功");
		} else if (orderStatus == 5) {
			itemViewHolder.payment_state.setText("交易关闭");
		}
		return currentView;
	}
	
	private class ItemViewHolder {
		TextView itemType;
		TextView goodsNum1;
		TextView goodsPrice1;
		TextView discount_text;
		TextView reduction_price;
		TextView returnPrice1;
		TextView rmb_total_price1;
		TextView group_icon;
		TextView payment_state;
		DefineListView goodsListView;
		WaitReturnItemAdapter waitReturnItemAdapter;
		TextView goods_rmb_price;
	}
	
	/**
	 * Looks up the tapped goods entry by its position in the order's goods list. It passes the
	 * order code, goods and sku keys, refund status, the whole-order refund flag and the pay
	 * method as extras to the detail screen.
	 */
	private class WaitReturnItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			MyOrderListGoodsModel myOrderListGoodsModel = (MyOrderListGoodsModel)parent.getTag();
			MyOrderGoodsModel myOrderGoodsModel = myOrderListGoodsModel.getGoodsModels().get(position);
			Intent intent = new Intent(context,WaitingReturnDetailActivity.class);
			intent.putExtra("ordercode", myOrderListGoodsModel.getOrdercode());
			intent.putExtra("goodskey", myOrderGoodsModel.getGoodskey());
			intent.putExtra("refundstatus", myOrderGoodsModel.getRefundstatus());
			intent.putExtra("skukey", myOrderGoodsModel.getSkukey());
			intent.putExtra("isallrefunds", myOrderListGoodsModel.getIsallorderrefunds());
			intent.putExtra("paymethod", myOrderListGoodsModel.getPay_method());
			CommonApplication.startActvityWithAnim((Activity)context, intent);
		}
		
	}
	
}
