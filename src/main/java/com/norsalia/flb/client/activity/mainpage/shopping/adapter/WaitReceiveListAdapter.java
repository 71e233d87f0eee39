/*
 * Binds one row per awaiting-receipt order. Each row shows the shop name, amount paid in pesos and
 * in yuan, an optional discount, the total item count, and a nested list of the order's goods
 * driven by a WaitReceiveItemAdapter. Tapping the receive button opens a shared confirmation
 * dialog, but only when no goods are in an unfinished refund. Confirming runs
 * ConfirmReceiveAsyncTask, whose result comes back to confirmReceiveResult. On success it posts
 * message 1 to the caller's Handler and opens the payment-success screen. The context must be an
 * Activity, since screens are started by casting it.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.norsalia.flb.client.activity.mainpage.shopping.ShoppingOrderDetailActivity_NEW;
import com.norsalia.flb.client.activity.mainpage.shopping.model.MyOrderGoodsModel;
import com.norsalia.flb.client.activity.mainpage.shopping.model.MyOrderListGoodsModel;
import com.norsalia.flb.client.activity.mainpage.shopping.net.ConfirmReceiveAsyncTask;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.view.NewCustomDialog;
import com.norsalia.flb.client.main.R;
import com.norsalia.flb.client.main.wxapi.pay.PaySuccessActivity;
import com.norsalia.jy.base.view.DefineListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 待收货
 */
public class WaitReceiveListAdapter extends BaseAdapter implements ConfirmReceiveAsyncTask.ConfirmReceiveListener, NewCustomDialog.ToDoListener, NewCustomDialog.CancelBtnListener {
    private LayoutInflater mInflater;
    private ArrayList<MyOrderListGoodsModel> myOrderListGoodsModels;
    /**
     * Caches each inflated row view by list position, so a position is inflated at most once and
     * its view is reused on every later bind.
     */
    private Map<Integer, View> viewMaps;
    private Context context;
    /**
     * A single dialog shared by all rows; its object key holds the order code of whichever row
     * last opened it.
     */
    private NewCustomDialog customDialog;
    /**
     * Receives message 1 after a successful confirmation, so the owner can reload the list.
     */
    private Handler mHandler;


    @SuppressLint("UseSparseArrays")
    public WaitReceiveListAdapter(Context context, ArrayList<MyOrderListGoodsModel> myOrderListGoodsModels, Handler mHandler) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.myOrderListGoodsModels = myOrderListGoodsModels;
        this.viewMaps = new HashMap<>();
        this.mHandler = mHandler;

        // Built once here with this adapter as its confirm listener, so pressing confirm reaches
        // doSomething.
        customDialog = new NewCustomDialog(context, R.style.myDialogTheme);
        customDialog.setToDoListener(this);
        customDialog.setContentText("是否确认收货?");
    }

    /**
     * Appends to the existing list rather than replacing it, which suits paging; passing the same
     * page twice duplicates its rows.
     */
    public void refreshList(ArrayList<MyOrderListGoodsModel> tempOrderListGoodsModels) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyOrderListGoodsModel myOrderListGoodsModel = myOrderListGoodsModels.get(position);
        ArrayList<MyOrderGoodsModel> goodsModels = myOrderListGoodsModel.getGoodsModels();
        ItemViewHolder itemViewHolder;
        View view;


        // convertView is ignored; rows come from viewMaps instead, so the nested goods adapter is
        // created only on the first bind of each position.
        if (viewMaps.get(position) == null) {
            itemViewHolder = new ItemViewHolder();
            view = mInflater.inflate(R.layout.waiting_receive_list, null);
            itemViewHolder.itemType = (TextView) view.findViewById(R.id.shop_name);
            itemViewHolder.goodsNum = (TextView) view.findViewById(R.id.goods_number);
            itemViewHolder.goodsPrice = (TextView) view.findViewById(R.id.goods_price);
            itemViewHolder.goods_rmb_price = (TextView) view.findViewById(R.id.goods_rmb_price);
            itemViewHolder.waitReceive = (TextView) view.findViewById(R.id.goto_apprise);
            itemViewHolder.group_icon = (TextView) view.findViewById(R.id.group_icon);
            itemViewHolder.reductionPrice = (TextView) view.findViewById(R.id.reduction_price);
            itemViewHolder.reduceText = (TextView) view.findViewById(R.id.reduce_text);
            itemViewHolder.goodsListView = (DefineListView) view.findViewById(R.id.shop_receive_list);
            // This goods adapter keeps the list it was built with; later binds pass the current
            // list through refresh.
            itemViewHolder.waitReceiveItemAdapter = new WaitReceiveItemAdapter(context, goodsModels, myOrderListGoodsModel);
            itemViewHolder.goodsListView.setAdapter(itemViewHolder.waitReceiveItemAdapter);
            view.setTag(itemViewHolder);
            viewMaps.put(position, view);
        } else {
            view = viewMaps.get(position);
            itemViewHolder = (ItemViewHolder) view.getTag();
        }

        String tradeStr = myOrderListGoodsModel.getTradetype();
        String totalMoney = myOrderListGoodsModel.getTransactionamount();
        String discountmoney = myOrderListGoodsModel.getDiscountmoney();
        // Double.valueOf throws on a null or non-numeric discount string. Any positive value, such
        // as "5.00", shows the discount label and amount.
        if(Double.valueOf(myOrderListGoodsModel.getDiscountmoney()) > 0){
            itemViewHolder.reduceText.setVisibility(View.VISIBLE);
            itemViewHolder.reductionPrice.setVisibility(View.VISIBLE);
            itemViewHolder.reductionPrice.setText(context.getString(R.string.peso_str)+discountmoney);
        }else {
            //减钱设置为完全透明
            itemViewHolder.reduceText.setVisibility(View.INVISIBLE);
            itemViewHolder.reductionPrice.setVisibility(View.INVISIBLE);
        }
        // Reset to hidden on every bind so the badge only shows for trade type "1".
        itemViewHolder.group_icon.setVisibility(View.GONE);
        if (tradeStr != null && tradeStr.equals("1"))
            itemViewHolder.group_icon.setVisibility(View.VISIBLE);
        // Sums purchase counts across the order's goods, for example "2" and "3" giving "共计5件商品".
        // Integer.parseInt throws on a non-integer count.
        int num = 0;
        for (int i = 0; i < goodsModels.size(); i++) {
            MyOrderGoodsModel myOrderGoodsModel = goodsModels.get(i);
            num = num + Integer.parseInt(myOrderGoodsModel.getPurchasenum());
        }
        itemViewHolder.itemType.setText(myOrderListGoodsModel.getShopname());
        itemViewHolder.goodsPrice.setText("实付:"+context.getString(R.string.peso_str) + totalMoney);
        itemViewHolder.goods_rmb_price.setText("¥"+ myOrderListGoodsModel.getRmb_transactionamount());
        itemViewHolder.goodsNum.setText("共计" + num + "件商品");
        itemViewHolder.waitReceiveItemAdapter.refresh(goodsModels);

        // The order model is stored in the button's tag so the shared click listener knows which
        // order was tapped.
        itemViewHolder.waitReceive.setOnClickListener(new ConfrimReceiveListener());
        itemViewHolder.waitReceive.setTag(myOrderListGoodsModel);

        itemViewHolder.goodsListView.setOnItemClickListener(new WaitReceiveGoodsItemClickListener());
        itemViewHolder.goodsListView.setTag(myOrderListGoodsModel);

        // Goods with a non-blank refund status other than "6" or "7" count as having an unfinished
        // refund.
        ArrayList<MyOrderGoodsModel> refundOrderModels = new ArrayList<>();

        for (int i = 0; i < goodsModels.size(); i++) {
            MyOrderGoodsModel myOrderGoodsModel = goodsModels.get(i);
            if (myOrderGoodsModel.getRefundstatus() != null && (!myOrderGoodsModel.getRefundstatus().trim().equals(""))) {
                if (!myOrderGoodsModel.getRefundstatus().equals("6") && !myOrderGoodsModel.getRefundstatus().equals("7")) {
                    refundOrderModels.add(myOrderGoodsModel);
                }
            }
        }

        // Any unfinished refund disables the receive button and greys its background.
        if (refundOrderModels.size() > 0) {
            itemViewHolder.waitReceive.setBackgroundResource(R.color.confirm_btn);
            itemViewHolder.waitReceive.setEnabled(false);
        }


        return view;
    }

    private class ConfrimReceiveListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            MyOrderListGoodsModel myOrderListGoodsModel = (MyOrderListGoodsModel) v.getTag();
            confirmCheck(myOrderListGoodsModel);
        }
    }

    /**
     * 没有退款中的商品时弹出确认收货对话框
     */
    private void confirmCheck(MyOrderListGoodsModel myOrderListGoodsModel) {
        // Repeats the refund check from getView, so confirmation is refused even if the click
        // still arrives.
        ArrayList<MyOrderGoodsModel> myOrderGoodsModels = myOrderListGoodsModel.getGoodsModels();
        ArrayList<MyOrderGoodsModel> refundOrderModels = new ArrayList<>();

        for (int i = 0; i < myOrderGoodsModels.size(); i++) {
            MyOrderGoodsModel myOrderGoodsModel = myOrderGoodsModels.get(i);
            if (myOrderGoodsModel.getRefundstatus() != null && (!myOrderGoodsModel.getRefundstatus().trim().equals("")))
                if (!myOrderGoodsModel.getRefundstatus().equals("6") && !myOrderGoodsModel.getRefundstatus().equals("7"))
                    refundOrderModels.add(myOrderGoodsModel);
        }

        // The dialog only appears when the list is empty. Otherwise the click does nothing, with
        // no message.
        if (refundOrderModels.size() <= 0) {
            if (customDialog == null) {
                customDialog = new NewCustomDialog(context, R.style.myDialogTheme);
                customDialog.setContentText("是否确认收货？");
                customDialog.setToDoListener(this);
            }
            // Stores the order code on the dialog, where doSomething reads it back to build the
            // request.
            customDialog.setObjectKey(myOrderListGoodsModel.getOrdercode());
            customDialog.show();
        }
    }

    @Override
    public void doSomething() {
        // Runs when the dialog's confirm action fires; the request uses the order code saved by
        // confirmCheck.
        customDialog.dismiss();
        ConfirmReceiveAsyncTask confirmReceiveAsyncTask = new ConfirmReceiveAsyncTask(context, CommonApplication.USER_KEY, customDialog.getObjectKey());
        confirmReceiveAsyncTask.setConfirmReceiveListener(this);
        // The task runs asynchronously and calls confirmReceiveResult on this adapter when it
        // finishes.
        confirmReceiveAsyncTask.execute((Void) null);
    }

    @Override
    public void confirmReceiveResult(String resultCode, String ordercode) {
        // "000000" means success and "900007" means receipt cannot be confirmed. Any other
        // non-null code is ignored silently, and only null shows the failure toast.
        if (resultCode != null) {
            if (resultCode.equals("000000")) {
                Toast.makeText(context, "确认收货成功", Toast.LENGTH_SHORT).show();
                // Message 1 tells the owning screen to reload. notifyDataSetChanged alone would
                // not remove the confirmed order, since this adapter's list is unchanged.
                mHandler.sendEmptyMessage(1);
                notifyDataSetChanged();
                Intent intent = new Intent(context, PaySuccessActivity.class);
                intent.putExtra("payordercode", ordercode);
                intent.putExtra("flag", "0");
                // Opens the success screen with the order code and flag "0"; the cast throws
                // ClassCastException if the context is not an Activity.
                CommonApplication.startActvityWithAnim((Activity) context, intent);

            } else if (resultCode.equals("900007")) {
                Toast.makeText(context, "无法确认收货", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "确认收货失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void cancel() {
        // Closes the shared dialog without sending anything; its object key stays until the next
        // confirmCheck overwrites it.
        customDialog.dismiss();
    }


    private class WaitReceiveGoodsItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The order comes from the nested list's tag, set in getView, so any goods row opens
            // the whole order's detail screen with refresh flag "3".
            MyOrderListGoodsModel myOrderListGoodsModel = (MyOrderListGoodsModel) parent.getTag();

            Intent intent = new Intent(context, ShoppingOrderDetailActivity_NEW.class);
            intent.putExtra("ordercode", myOrderListGoodsModel.getOrdercode());
            intent.putExtra("refreshflag", "3");
            CommonApplication.startActvityWithAnim((Activity) context, intent);

        }
    }

    //内部类,用来存放view
    private class ItemViewHolder {
        /**
         * Holds the row's views; it is kept in the row's tag and reused with the cached view.
         */
        TextView itemType;
        TextView goodsNum;
        TextView goodsPrice;
        TextView waitReceive;
        TextView group_icon;
        TextView reductionPrice;
        TextView reduceText;
        TextView goods_rmb_price;

        WaitReceiveItemAdapter waitReceiveItemAdapter;
        DefineListView goodsListView;
    }
}
