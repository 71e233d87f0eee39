/*
 * Backs a list of the user's shopping orders: each row shows shop name, item count, amount paid in
 * pesos and in yuan, any discount and a status label, and holds a nested goods list whose adapter
 * depends on the order status. Row buttons go through dialogs. Confirm-receive uses the shared
 * NewCustomDialog, and doSomething reads back the order code stored on it to start
 * ConfirmReceiveAsyncTask. Cancel uses a lazily built CancelReturnDialog, whose confirmation calls
 * cancelReturn to start CloseOrderAsyncTask. Task results come back through the listener
 * callbacks, which show toasts and, on success, send empty message 0 to the Handler passed in. The
 * orderCode field is shared state: GoToPayListener writes it and getPayCheckResult reads it.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norsalia.flb.client.activity.mainpage.shopping.ShoppingOrderDetailActivity_NEW;
import com.norsalia.flb.client.activity.mainpage.shopping.ShoppingPaymentType;
import com.norsalia.flb.client.activity.mainpage.shopping.model.MyOrderGoodsModel;
import com.norsalia.flb.client.activity.mainpage.shopping.model.MyOrderListGoodsModel;
import com.norsalia.flb.client.activity.mainpage.shopping.model.PayCheckInfoModel;
import com.norsalia.flb.client.activity.mainpage.shopping.net.CloseOrderAsyncTask;
import com.norsalia.flb.client.activity.mainpage.shopping.net.ConfirmReceiveAsyncTask;
import com.norsalia.flb.client.activity.mainpage.shopping.net.GetPayCheckAsyncTask;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.view.CancelReturnDialog;
import com.norsalia.flb.client.common.view.NewCustomDialog;
import com.norsalia.flb.client.main.R;
import com.norsalia.flb.client.main.wxapi.pay.PaySuccessActivity;
import com.norsalia.jy.base.utils.Tools;
import com.norsalia.jy.base.view.DefineListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The adapter implements every dialog and task listener itself, so each callback lands on this one
 * instance. Its own onClick has an empty body; the row buttons use the inner listener classes
 * instead.
 */
public class MyOrderListAdapter extends BaseAdapter implements View.OnClickListener, ConfirmReceiveAsyncTask.ConfirmReceiveListener, NewCustomDialog.ToDoListener, NewCustomDialog.CancelBtnListener, CancelReturnDialog.CancelReturnListeners, CancelReturnDialog.CancelDialogListeners, CloseOrderAsyncTask.CloseOrderListener, GetPayCheckAsyncTask.GetPayCheckListener {
	private LayoutInflater mInflater;
	private ArrayList<MyOrderListGoodsModel> orderListGoodsModels;
	/**
	 * Holds one inflated row per list position for the adapter's whole lifetime. getView uses this
	 * map instead of convertView, so a position always gets back the same view and holder.
	 */
	private Map<Integer, View> viewMaps;
	private Context context;
	private Handler mHandler;
	private CancelReturnDialog cancelReturnDialog;
	private NewCustomDialog customDialog;
	/**
	 * Written by GoToPayListener on each pay click and read later by getPayCheckResult, so it
	 * always holds the most recently clicked order.
	 */
	private String orderCode;

	@SuppressLint("UseSparseArrays")
	public MyOrderListAdapter(Context context, ArrayList<MyOrderListGoodsModel> orderListGoodsModels, Handler mHandler) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.orderListGoodsModels = orderListGoodsModels;
		viewMaps = new HashMap<Integer, View>();
		this.mHandler = mHandler;
		customDialog = new NewCustomDialog(context, R.style.myDialogTheme);
		customDialog.setToDoListener(this);
		customDialog.setContentText("是否确认收货?");

	}

	/**
	 * Appends rather than replaces. For example, 10 rows plus 5 new ones gives getCount 15. Rows
	 * already cached in viewMaps keep their positions, and only the new positions inflate fresh
	 * views.
	 */
	public void refreshList(ArrayList<MyOrderListGoodsModel> tempOrderListGoodsModels) {
		for (int i = 0; i < tempOrderListGoodsModels.size(); i++) {
			this.orderListGoodsModels.add(tempOrderListGoodsModels.get(i));
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return orderListGoodsModels.size();
	}

	@Override
	public Object getItem(int position) {
		return orderListGoodsModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable if the list order changes.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		ItemViewHolder itemViewHolder;
		// A position seen for the first time inflates a new row and caches it. Later calls for
		// that position reuse the cached view and its tagged holder.
		if (viewMaps.get(position) == null) {
			itemViewHolder = new ItemViewHolder();
			view = mInflater.inflate(R.layout.my_order_list_main_item, null);
			// 界面初始化
			itemViewHolder.itemType = ((TextView) view.findViewById(R.id.shop_name));
			itemViewHolder.goodsNum = ((TextView) view.findViewById(R.id.goods_number));
			itemViewHolder.goodsPrice = ((TextView) view.findViewById(R.id.goods_price));
			itemViewHolder.goToPay = ((TextView) view.findViewById(R.id.goto_pay));
			itemViewHolder.confirm_receive = ((TextView) view.findViewById(R.id.confirm_receive));
			itemViewHolder.goto_apprise = ((TextView) view.findViewById(R.id.goto_apprise));
			itemViewHolder.buy_again = ((TextView) view.findViewById(R.id.buy_again));
			itemViewHolder.payState = ((TextView) view.findViewById(R.id.payment_state));
			itemViewHolder.group_icon = ((TextView) view.findViewById(R.id.group_icon));
			itemViewHolder.cancelOrder = ((TextView) view.findViewById(R.id.cancel_order));
			itemViewHolder.reduction_price = ((TextView) view.findViewById(R.id.reduction_price));
			itemViewHolder.reduction_layout = ((LinearLayout) view.findViewById(R.id.reduction_layout));
			itemViewHolder.price_layout = ((LinearLayout) view.findViewById(R.id.price_layout));
			itemViewHolder.goodsListView = ((DefineListView) view.findViewById(R.id.shop_payment_list));
			itemViewHolder.goods_rmb_price = ((TextView) view.findViewById(R.id.goods_rmb_price));
			view.setTag(itemViewHolder);
			viewMaps.put(position, view);
		} else {
			view = viewMaps.get(position);
			itemViewHolder = (ItemViewHolder) view.getTag();
		}

		// 订单详情model
		MyOrderListGoodsModel myOrderListGoodsModel = orderListGoodsModels.get(position);
		// 订单商品model
		ArrayList<MyOrderGoodsModel> myOrderGoodsModels = myOrderListGoodsModel.getGoodsModels();

		// Collects goods whose refund status is set and is neither "6" nor "7". If any such goods
		// exist, the confirm-receive button is greyed and disabled, and nothing in getView enables
		// it again.
		ArrayList<MyOrderGoodsModel> refundOrderModels = new ArrayList<MyOrderGoodsModel>();
		for (int i = 0; i < myOrderGoodsModels.size(); i++) {
			MyOrderGoodsModel myOrderGoodsModel = myOrderGoodsModels.get(i);
			if (!(myOrderGoodsModel.getRefundstatus() == null || myOrderGoodsModel.getRefundstatus().trim().equals("") || myOrderGoodsModel.getRefundstatus().equals("6") || myOrderGoodsModel.getRefundstatus().equals("7"))) {
				refundOrderModels.add(myOrderGoodsModel);
			}
		}
		if (refundOrderModels.size() > 0) {
			itemViewHolder.confirm_receive.setBackgroundResource(R.color.confirm_btn);
			itemViewHolder.confirm_receive.setEnabled(false);
		}
		
		
		// Sums the purchase counts of the order's goods; for example, goods with "2" and "3" show
		// 共计5件商品. A non-numeric count throws NumberFormatException.
		int num = 0;
		for (int i = 0; i < myOrderGoodsModels.size(); i++) {
			MyOrderGoodsModel myOrderGoodsModel = myOrderGoodsModels.get(i);
			num += Integer.parseInt(myOrderGoodsModel.getPurchasenum());
		}

		itemViewHolder.goodsNum.setText("共计" + num + "件商品");
		itemViewHolder.itemType.setText(myOrderListGoodsModel.getShopname());
		itemViewHolder.goodsPrice.setText("实付：" + context.getString(R.string.peso_str) + myOrderListGoodsModel.getTransactionamount());
		itemViewHolder.goods_rmb_price.setText("¥" + myOrderListGoodsModel.getRmb_transactionamount());
		
		String tradeStr = myOrderListGoodsModel.getTradetype();
		// Hidden first on every bind, so a reused row only shows the group icon when tradetype is
		// exactly "1".
		itemViewHolder.group_icon.setVisibility(View.GONE);
		if (tradeStr != null && tradeStr.equals("1")) {
			itemViewHolder.group_icon.setVisibility(View.VISIBLE);
		}

		// The discount row shows only when the amount parses above zero. A value such as "0.00" or
		// null leaves it INVISIBLE, which keeps its space in the layout. A non-numeric value
		// throws NumberFormatException.
		if (myOrderListGoodsModel.getDiscountmoney() != null) {
			String discountmoney = myOrderListGoodsModel.getDiscountmoney();
			if (Double.valueOf(myOrderListGoodsModel.getDiscountmoney()) > 0) {
				itemViewHolder.reduction_layout.setVisibility(View.VISIBLE);
				itemViewHolder.reduction_price.setText(context.getString(R.string.peso_str) + discountmoney);
			} else {
				itemViewHolder.reduction_layout.setVisibility(View.INVISIBLE);
			}
		} else {
			itemViewHolder.reduction_layout.setVisibility(View.INVISIBLE);
		}

		// orderuserstatus must parse as an int. Status 0 shows the cancel and pay buttons, 2 shows
		// confirm-receive, and 4 swaps in the apprise adapter. Every other status, including
		// unknown ones, uses the plain item adapter. This code only ever sets buttons VISIBLE and
		// never hides them.
		int orderStatus = Integer.parseInt(myOrderListGoodsModel.getOrderuserstatus());
		if (orderStatus == 0) {
			itemViewHolder.payState.setText("待付款");
			itemViewHolder.price_layout.setGravity(Gravity.RIGHT);
			itemViewHolder.cancelOrder.setVisibility(View.VISIBLE);
			itemViewHolder.goToPay.setVisibility(View.VISIBLE);
			// Each holder builds this adapter once, over the goods of the model present at its
			// first bind. Later binds of the same position reuse it rather than rebuilding it.
			if (itemViewHolder.myOrderListItemAdapter == null) {
				itemViewHolder.myOrderListItemAdapter = new MyOrderListItemAdapter(context, myOrderGoodsModels, myOrderListGoodsModel);
			}
			itemViewHolder.goodsListView.setAdapter(itemViewHolder.myOrderListItemAdapter);
		} else if (orderStatus == 1) {
			itemViewHolder.price_layout.setGravity(Gravity.LEFT);
			itemViewHolder.payState.setText("待发货");
			if (itemViewHolder.myOrderListItemAdapter == null) {
				itemViewHolder.myOrderListItemAdapter = new MyOrderListItemAdapter(context, myOrderGoodsModels, myOrderListGoodsModel);
			}
			itemViewHolder.goodsListView.setAdapter(itemViewHolder.myOrderListItemAdapter);
		} else if (orderStatus == 6) {
			itemViewHolder.price_layout.setGravity(Gravity.LEFT);
			itemViewHolder.payState.setText("待接单");
			if (itemViewHolder.myOrderListItemAdapter == null) {
				itemViewHolder.myOrderListItemAdapter = new MyOrderListItemAdapter(context, myOrderGoodsModels, myOrderListGoodsModel);
			}
			itemViewHolder.goodsListView.setAdapter(itemViewHolder.myOrderListItemAdapter);
		} else if (orderStatus == 2) {
			itemViewHolder.price_layout.setGravity(Gravity.LEFT);
			itemViewHolder.payState.setText("待收货");
			itemViewHolder.confirm_receive.setVisibility(View.VISIBLE);
			if (itemViewHolder.myOrderListItemAdapter == null) {
				itemViewHolder.myOrderListItemAdapter = new MyOrderListItemAdapter(context, myOrderGoodsModels, myOrderListGoodsModel);
			}
			itemViewHolder.goodsListView.setAdapter(itemViewHolder.myOrderListItemAdapter);
		} else if (orderStatus == 4) {
			itemViewHolder.price_layout.setGravity(Gravity.LEFT);
			itemViewHolder.payState.setText("交易成功");

			// The success state keeps a separate adapter field, so the holder can hold both kinds
			// and reuse each one.
			if (itemViewHolder.myOrderListAppriseAdapter == null) {
				itemViewHolder.myOrderListAppriseAdapter = new MyOrderListAppriseAdapter(context, myOrderGoodsModels, myOrderListGoodsModel);
			}
			itemViewHolder.goodsListView.setAdapter(itemViewHolder.myOrderListAppriseAdapter);
		} else if (orderStatus == 5) {
			itemViewHolder.price_layout.setGravity(Gravity.LEFT);
			itemViewHolder.payState.setText("交易关闭");
			if (itemViewHolder.myOrderListItemAdapter == null) {
				itemViewHolder.myOrderListItemAdapter = new MyOrderListItemAdapter(context, myOrderGoodsModels, myOrderListGoodsModel);
			}
			itemViewHolder.goodsListView.setAdapter(itemViewHolder.myOrderListItemAdapter);
		} else {
			if (itemViewHolder.myOrderListItemAdapter == null) {
				itemViewHolder.myOrderListItemAdapter = new MyOrderListItemAdapter(context, myOrderGoodsModels, myOrderListGoodsModel);
			}
			itemViewHolder.goodsListView.setAdapter(itemViewHolder.myOrderListItemAdapter);
		}

		// 去支付
		itemViewHolder.goToPay.setOnClickListener(new GoToPayListener());
		// Tags carry the data each listener reads. The whole order model goes to pay, cancel,
		// apprise and the goods click, the goods list goes to buy-again, and the order code string
		// goes to confirm-receive. Fresh listener objects are attached on every bind.
		itemViewHolder.goToPay.setTag(myOrderListGoodsModel);
		// 取消订单
		itemViewHolder.cancelOrder.setOnClickListener(new CancelOrderListener());
		itemViewHolder.cancelOrder.setTag(myOrderListGoodsModel);
		// 再次购买
		itemViewHolder.buy_again.setOnClickListener(new BuyAgainListener());
		itemViewHolder.buy_again.setTag(myOrderGoodsModels);
		// 去评价
		itemViewHolder.goto_apprise.setOnClickListener(new GoToAppriseListener());
		itemViewHolder.goto_apprise.setTag(myOrderListGoodsModel);
		// 确认收货
		itemViewHolder.confirm_receive.setOnClickListener(new ConfirmReceiveListener());
		// ConfirmReceiveListener casts this tag to String, so it must stay the order code.
		itemViewHolder.confirm_receive.setTag(myOrderListGoodsModel.getOrdercode());
		// 点击对应商品的详情
		itemViewHolder.goodsListView.setOnItemClickListener(new MyOrderGoodsItemClickListener());
		itemViewHolder.goodsListView.setTag(myOrderListGoodsModel);

		return view;
	}

	@Override
	public void onClick(View v) {

	}

	private class BuyAgainListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

		}

	}

	private class GoToAppriseListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

		}

	}

	private class ConfirmReceiveListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Stores the order code on the single shared dialog. When the user confirms,
			// doSomething reads it back, so the code from the last opened dialog is the one acted
			// on.
			customDialog.setObjectKey((String) v.getTag());
			customDialog.show();

		}

	}

	private class GoToPayListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Records the order code in the shared field before opening the payment-type screen
			// with it as the "orderValue" extra.
			MyOrderListGoodsModel myOrderListGoodsModel = (MyOrderListGoodsModel) v.getTag();

			orderCode = myOrderListGoodsModel.getOrdercode();
			Intent intent = new Intent(context, ShoppingPaymentType.class);
			intent.putExtra("orderValue", orderCode);
			context.startActivity(intent);
			
		}

	}

	private class CancelOrderListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			MyOrderListGoodsModel myOrderListGoodsModel = (MyOrderListGoodsModel) v.getTag();

			// Created on first use with mode 1 and reused afterwards. Each click only replaces the
			// order code stored on it before showing it.
			if (cancelReturnDialog == null) {
				cancelReturnDialog = new CancelReturnDialog(context, R.style.myDialogTheme, 1);
				cancelReturnDialog.setContentText("是否取消订单？");
				cancelReturnDialog.setCancelReturnListeners(MyOrderListAdapter.this);
			}
			cancelReturnDialog.setObjectKey(myOrderListGoodsModel.getOrdercode());
			cancelReturnDialog.show();

		}

	}

	@Override
	public void cancel() {
		// Dismisses the confirm-receive dialog without starting any task.
		customDialog.dismiss();
	}

	class MyOrderGoodsItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The parent's tag is the order model set in getView, so tapping any goods line opens
			// the detail of the whole order. The context must be an Activity, or this cast throws
			// ClassCastException.
			MyOrderListGoodsModel myOrderListGoodsModel = (MyOrderListGoodsModel) parent.getTag();
			
			Intent intent = new Intent(context, ShoppingOrderDetailActivity_NEW.class);
			intent.putExtra("ordercode", myOrderListGoodsModel.getOrdercode());
			// Passes getOrderstatus, not the orderuserstatus that getView uses for the status
			// label.
			intent.putExtra("orderstatus", myOrderListGoodsModel.getOrderstatus());
			intent.putExtra("refreshflag", "0");
			Bundle bundle = new Bundle();
			// The full model also travels as a Serializable in the bundle, alongside the separate
			// code and status extras.
			bundle.putSerializable("MyOrderListGoodsModel", myOrderListGoodsModel);
			intent.putExtras(bundle);
			CommonApplication.startActvityWithAnim((Activity) context, intent);
		}

	}

	/**
	 * Caches the row's views plus both goods adapters, so repeated binds skip findViewById calls
	 * and adapter construction.
	 */
	private class ItemViewHolder {
		TextView goodsNum, itemType, goodsPrice, payState, reduction_price,goods_rmb_price;
		TextView goToPay, cancelOrder, goto_apprise, buy_again, confirm_receive;
		TextView group_icon;
		LinearLayout reduction_layout, price_layout;
		DefineListView goodsListView;
		MyOrderListItemAdapter myOrderListItemAdapter;
		MyOrderListAppriseAdapter myOrderListAppriseAdapter;
	}

	@Override
	public void confirmReceiveResult(String resultCode, String ordercode) {
		// A null code is reported as a network failure. "000000" counts as success: it toasts,
		// sends message 0 and opens PaySuccessActivity with flag "0". "900007" toasts that receipt
		// cannot be confirmed, and any other code shows nothing.
		if (resultCode != null) {
			if (resultCode.equals("000000")) {
				Tools.showToast(context, "确认收货成功");
				mHandler.sendEmptyMessage(0);

				Intent intent = new Intent(context, PaySuccessActivity.class);
				intent.putExtra("payordercode", ordercode);
				intent.putExtra("flag", "0");
				CommonApplication.startActvityWithAnim((Activity) context, intent);

			} else if (resultCode.equals("900007")) {
				Tools.showToast(context, "无法确认收货");
			}
		} else {
			Tools.showToast(context, "操作失败，请检查网络");
		}
	}

	@Override
	public void doSomething() {
		// Uses the user key and the order code stored on the dialog. The dialog closes right away,
		// and the outcome arrives later through confirmReceiveResult.
		ConfirmReceiveAsyncTask confirmReceiveAsyncTask = new ConfirmReceiveAsyncTask(context, CommonApplication.USER_KEY, customDialog.getObjectKey());
		confirmReceiveAsyncTask.setConfirmReceiveListener(this);
		confirmReceiveAsyncTask.execute((Void) null);
		customDialog.dismiss();
	}

	@Override
	public void cancelDialog() {
		cancelReturnDialog.dismiss();
	}

	@Override
	public void cancelReturn(String orderCode) {
		// The dialog hands back the order code it was given in CancelOrderListener, and that code
		// is used to close the order.
		cancelReturnDialog.dismiss();
		CloseOrderAsyncTask closeOrderAsyncTask = new CloseOrderAsyncTask(context, orderCode);
		closeOrderAsyncTask.setCloseOrderListener(this);
		closeOrderAsyncTask.execute((Void) null);

	}

	@Override
	public void closeOrderResult(String resultCode) {
		// A switch on a String throws NullPointerException if resultCode is null, unlike
		// confirmReceiveResult, which checks for null. Only "000000" sends message 0 to the
		// Handler.
		switch (resultCode) {
		case "900010":
			Toast.makeText(context, "拒绝撤销此订单", Toast.LENGTH_SHORT).show();
			break;
		case "000000":
			Toast.makeText(context, "撤销订单成功", Toast.LENGTH_SHORT).show();
			mHandler.sendEmptyMessage(0);
			break;
		case "900015":
			Toast.makeText(context, "该订单后台正在处理中", Toast.LENGTH_SHORT).show();
			break;
		default:
			Toast.makeText(context, "撤销订单失败", Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@Override
	public void getPayCheckResult(ArrayList<PayCheckInfoModel> payCheckInfoModel) {
		// A null list means the check failed. An empty list means nothing blocks payment, so the
		// payment screen opens with the orderCode field. Otherwise only the first entry is
		// inspected: its check code picks a toast about the goods being off the shelf, invalid,
		// over the purchase limit, short of stock or over the per-user limit, and any other code
		// falls back to a generic failure.
		if (payCheckInfoModel != null) {
			if (payCheckInfoModel.size() == 0) {
				Intent intent = new Intent(context, ShoppingPaymentType.class);
				intent.putExtra("orderValue", orderCode);
				context.startActivity(intent);
			} else {
				String goodName = payCheckInfoModel.get(0).getGoodsname();
				String result = payCheckInfoModel.get(0).getCheckinfo();
				if (result != null && result.equals("100010")) {
					Toast.makeText(context, goodName + "已下架", Toast.LENGTH_SHORT).show();
				} else if (result != null && result.equals("100015")) {
					Toast.makeText(context, goodName + "无效", Toast.LENGTH_SHORT).show();
				} else if (result != null && result.equals("100012")) {
					Toast.makeText(context, goodName + "超过限购数量", Toast.LENGTH_SHORT).show();
				} else if (result != null && result.equals("100013")) {
					Toast.makeText(context, goodName + "库存不足", Toast.LENGTH_SHORT).show();
				} else if (result != null && result.equals("100018")) {
					Toast.makeText(context, goodName + "超过用户限购数量", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, "校验失败", Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			Toast.makeText(context, "校验失败", Toast.LENGTH_SHORT).show();
		}

	}
}
