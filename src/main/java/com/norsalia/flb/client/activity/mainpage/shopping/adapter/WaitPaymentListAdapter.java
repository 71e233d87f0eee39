/*
 * Adapter for a list of shop orders that shows each order as one row, with its shop name, total
 * item count, peso and ¥ totals, a group icon for trade type "1", a payment-state label and a
 * nested list of the order's goods. Each row's view is inflated once per position and kept in
 * viewMaps, and every bind stores the order model as the tag of the pay button, the cancel button
 * and the nested list. The click listeners read that tag back: pay opens ShoppingPaymentType,
 * cancel runs CloseOrderAsyncTask after a shared confirmation dialog, and a goods tap opens the
 * order detail screen. The ordercode field links a pay tap to a later getPayCheckResult call.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.norsalia.flb.client.activity.mainpage.shopping.ShoppingOrderDetailActivity_NEW;
import com.norsalia.flb.client.activity.mainpage.shopping.ShoppingPaymentType;
import com.norsalia.flb.client.activity.mainpage.shopping.model.MyOrderGoodsModel;
import com.norsalia.flb.client.activity.mainpage.shopping.model.MyOrderListGoodsModel;
import com.norsalia.flb.client.activity.mainpage.shopping.model.PayCheckInfoModel;
import com.norsalia.flb.client.activity.mainpage.shopping.net.CloseOrderAsyncTask;
import com.norsalia.flb.client.activity.mainpage.shopping.net.GetPayCheckAsyncTask;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.view.SimpleCustomDialog;
import com.norsalia.flb.client.main.R;
import com.norsalia.jy.base.utils.Tools;
import com.norsalia.jy.base.view.DefineListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WaitPaymentListAdapter extends BaseAdapter implements GetPayCheckAsyncTask.GetPayCheckListener{
	/**
	 * Written by each pay tap and read by getPayCheckResult when the check list comes back empty,
	 * so it always holds the order of the most recent pay tap.
	 */
	private String ordercode;
	private Context context;
	private LayoutInflater mInflater;
	private ArrayList<MyOrderListGoodsModel> myOrderListGoodsModels;
	private SimpleCustomDialog cancelOrderDialog;
	/**
	 * Caches the inflated row view for each position; getView uses this map instead of
	 * convertView, so a position keeps the same view object for the adapter's lifetime.
	 */
	private Map<Integer,View> viewMaps;
	/**
	 * Receives message 1 after an order is cancelled successfully.
	 */
	private Handler mHandler;
	
	@SuppressLint("UseSparseArrays") 
	public WaitPaymentListAdapter(Context context, ArrayList<MyOrderListGoodsModel> goodsModels,Handler mHandler)
	{
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.myOrderListGoodsModels = goodsModels;
		this.viewMaps = new HashMap<Integer, View>();
		this.mHandler = mHandler;
	}
	
	/**
	 * Appends the given orders to the existing list instead of replacing it, so callers pass only
	 * the new page; cached row views for earlier positions stay as they are.
	 */
	public void refreshList(ArrayList<MyOrderListGoodsModel> tempOrderListGoodsModels)
	{
		for(int i=0;i<tempOrderListGoodsModels.size();i++)
		{
			myOrderListGoodsModels.add(tempOrderListGoodsModels.get(i));
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.myOrderListGoodsModels.size();
	}

	@Override
	public Object getItem(int position) {
		return this.myOrderListGoodsModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder viewHolder;
		View view;
		// A position with no cached view gets a fresh row and holder; otherwise the cached view
		// and its holder are reused.
		if(viewMaps.get(position) == null)
		{
			viewHolder = new ItemViewHolder();
			view = mInflater.inflate(R.layout.waiting_payment_list_main, null);
			viewHolder.itemType = (TextView)view.findViewById(R.id.shop_name);
			viewHolder.goodsNum = (TextView)view.findViewById(R.id.goods_number);
			viewHolder.goodsPrice = (TextView)view.findViewById(R.id.goods_price);
			viewHolder.rmb_goods_price = (TextView) view.findViewById(R.id.rmb_goods_price);
			viewHolder.goToPay = (TextView)view.findViewById(R.id.goto_apprise);
			viewHolder.payState = (TextView)view.findViewById(R.id.payment_state);
			viewHolder.group_icon = (TextView)view.findViewById(R.id.group_icon);
			viewHolder.cancelOrder = (TextView)view.findViewById(R.id.cancel_order);
			viewHolder.goodsListView = (DefineListView)view.findViewById(R.id.shop_payment_list);
			view.setTag(viewHolder);
			viewMaps.put(position, view);
		}else
		{
			view = viewMaps.get(position);
			viewHolder = (ItemViewHolder)view.getTag();
		}
		
		MyOrderListGoodsModel myOrderListGoodsModel = myOrderListGoodsModels.get(position);
		ArrayList<MyOrderGoodsModel> goodsModels= myOrderListGoodsModel.getGoodsModels();
		String totalMoney=myOrderListGoodsModel.getTransactionamount();
		// Sums the purchase counts of all goods in the order, for example "2" and "3" give 共计5件商品;
		// a count that is not an integer throws NumberFormatException.
		int num=0;
		for(int i=0;i<goodsModels.size();i++)
		{
			MyOrderGoodsModel myOrderGoodsModel = goodsModels.get(i);
			num += Integer.parseInt(myOrderGoodsModel.getPurchasenum());
		}
		viewHolder.goodsNum.setText("共计" + num + "件商品");
		viewHolder.itemType.setText(myOrderListGoodsModel.getShopname());
		viewHolder.goodsPrice.setText("实付:" + context.getString(R.string.peso_str)+ totalMoney);
		viewHolder.rmb_goods_price.setText("¥"+myOrderListGoodsModel.getRmb_transactionamount());
		String tradeStr=myOrderListGoodsModel.getTradetype();
		// group_icon shows only for trade type "1".
		viewHolder.group_icon.setVisibility(View.GONE);
		if(tradeStr!=null && tradeStr.equals("1"))
		{
			viewHolder.group_icon.setVisibility(View.VISIBLE);
		}
		// Only statuses 0 and 1 set the label; for 1 the pay button text also changes, and any
		// other status leaves whatever text the cached view already shows.
		int orderStatus = Integer.parseInt(myOrderListGoodsModel.getOrderuserstatus());
		if(orderStatus==0)
		{
			viewHolder.payState.setText("待付款");
		}
		if(orderStatus==1)
		{
			viewHolder.payState.setText("已付款");
			viewHolder.goToPay.setText("确认收货");
		}
		// The nested adapter is built only on the first bind of a holder, so it keeps the goods
		// list and order it was created with.
		if(viewHolder.waitPaymentItemAdapter == null)
		{
			viewHolder.waitPaymentItemAdapter = new MyOrderListItemAdapter(context, goodsModels, myOrderListGoodsModel);
		}
		viewHolder.goodsListView.setAdapter(viewHolder.waitPaymentItemAdapter);
		// Listeners are set again on every bind, and the tags set next are the order model the
		// listeners cast back.
		viewHolder.goToPay.setOnClickListener(new GoToPayListener());
		viewHolder.goToPay.setTag(myOrderListGoodsModel);
		viewHolder.cancelOrder.setOnClickListener(new CancelOrderListener());
		viewHolder.cancelOrder.setTag(myOrderListGoodsModel);
		viewHolder.goodsListView.setOnItemClickListener(new WaitPayGoodsItemClickListener());
		viewHolder.goodsListView.setTag(myOrderListGoodsModel);
		return view;
	}
	
	/**
	 * Holds the row's widgets and its nested goods adapter so a reused view needs no further
	 * findViewById calls.
	 */
	private class ItemViewHolder
	{
		TextView itemType;
		TextView goodsNum;
		TextView goodsPrice;
		TextView rmb_goods_price;
		TextView goToPay;
		TextView payState;
		TextView group_icon;
		TextView cancelOrder;
		DefineListView goodsListView;
		MyOrderListItemAdapter waitPaymentItemAdapter;
	}
	
	/**
	 * Saves the tapped order's code in ordercode and opens the payment screen with it as the
	 * "orderValue" extra.
	 */
	private class GoToPayListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {
			MyOrderListGoodsModel myOrderListGoodsModel=(MyOrderListGoodsModel) v.getTag();
			ordercode = myOrderListGoodsModel.getOrdercode();
			Intent intent = new Intent(context,ShoppingPaymentType.class);
			intent.putExtra("orderValue", ordercode);
			context.startActivity(intent);
		}
	}

	@Override
	public void getPayCheckResult(ArrayList<PayCheckInfoModel> payCheckInfoModel) {
		if(payCheckInfoModel!=null)
		{
			if(payCheckInfoModel.size()!=0)
			{
				String goodName= payCheckInfoModel.get(0).getGoodsname();
				String result=payCheckInfoModel.get(0).getCheckinfo();
				if(result!=null &&result.equals("100010")){
					Toast.makeText(context, goodName + "已下架", Toast.LENGTH_SHORT).show();
					return;
				}else if(result!=null &&result.equals("100015")){
					Toast.makeText(context, goodName + "无效", Toast.LENGTH_SHORT).show();
					return;
				}else if(result!=null &&result.equals("100012")){
					Toast.makeText(context, goodName + "超过限购数量", Toast.LENGTH_SHORT).show();
					return;
				}else if(result!=null &&result.equals("100013")){
					Toast.makeText(context, goodName + "库存不足", Toast.LENGTH_SHORT).show();
					return;
				}else if(result!=null &&result.equals("100018")){
					Toast.makeText(context, goodName + "超过用户限购数量", Toast.LENGTH_SHORT).show();
					return;
				}
				else
				{
					Toast.makeText(context, "校验失败", Toast.LENGTH_SHORT).show();
				}
			}else
			{
				// Uses the ordercode saved by the last pay tap, not a value from the check result.
				Intent intent = new Intent(context,ShoppingPaymentType.class);
				intent.putExtra("orderValue", ordercode);
				context.startActivity(intent);
			}
		}else
		{
			Toast.makeText(context, "校验失败", Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Asks for confirmation, then closes the tapped order through CloseOrderAsyncTask.
	 */
	private class CancelOrderListener implements View.OnClickListener
	{

		@Override
		public void onClick(View v) {
			MyOrderListGoodsModel myOrderListGoodsModel = (MyOrderListGoodsModel) v.getTag();
			// The dialog and its OK listener are built once and shared by all rows; the listener
			// reads the order code from the dialog's bound object at click time.
			if(cancelOrderDialog == null)//撤销订单信息
			{
				cancelOrderDialog = new SimpleCustomDialog(context, R.style.myDialogTheme); 
				cancelOrderDialog.setContentText("是否取消此订单？");
				cancelOrderDialog.setOkBtnClickListener(new SimpleCustomDialog.OkBtnClickListener() {
					@Override
					public void okBtnClick(Object object) {
						// The object passed to okBtnClick is the order code bound with setObject
						// just before the dialog was shown.
						CloseOrderAsyncTask closeOrderTask = new CloseOrderAsyncTask(context, object.toString());
						closeOrderTask.setCloseOrderListener(new CloseOrderAsyncTask.CloseOrderListener() {
							
							@Override
							public void closeOrderResult(String resultCode) {
								// Switching on a String throws NullPointerException if resultCode
								// is null; only "000000" notifies the handler so the host can
								// react to the cancelled order.
								switch(resultCode)
								{
								case "000000":
									Tools.showToast(context, "撤销订单成功");
									mHandler.sendEmptyMessage(1);
									break;
								case "900010":
									Tools.showToast(context, "拒绝此撤销订单");
									break;
								case "900015":
									Tools.showToast(context, "该订单后台正在处理中");
									break;
								default:
									Tools.showToast(context, "撤销订单失败");
									break;
								}
							}
						});
						// The task takes no real parameters, so a single null Void is passed.
						closeOrderTask.execute((Void) null);
					}
				});
			}
			// The dialog is shared, so bind the order of the tapped row each time
			cancelOrderDialog.setObject(myOrderListGoodsModel.getOrdercode());
			cancelOrderDialog.show();
		}
		
	}
	
	private class WaitPayGoodsItemClickListener implements AdapterView.OnItemClickListener
	{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The tag is the whole order set in getView, so tapping any goods item opens the
			// detail of the entire order, passing its code and the serialized model.
			MyOrderListGoodsModel myOrderListGoodsModel = (MyOrderListGoodsModel) parent.getTag();
			Intent intent = new Intent(context,ShoppingOrderDetailActivity_NEW.class);
			intent.putExtra("ordercode", myOrderListGoodsModel.getOrdercode());
			Bundle mbundle = new Bundle();  
			mbundle.putSerializable("MyOrderListGoodsModel", myOrderListGoodsModel);  
			intent.putExtras(mbundle);
			// The adapter's context must be an Activity here, or the cast throws
			// ClassCastException.
			CommonApplication.startActvityWithAnim((Activity)context, intent);
		}
		
	}
}
