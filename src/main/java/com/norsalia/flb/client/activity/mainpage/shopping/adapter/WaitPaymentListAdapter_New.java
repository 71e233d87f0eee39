/*
 * Binds each order awaiting payment or receipt to one list row, with the order's goods inflated
 * into a nested LinearLayout under it. getView reads a MyOrderListGoodsModel, fills the header,
 * status and totals, rebuilds the goods rows, and puts the model in the view tags of the pay
 * button, cancel button and goods layout. The click listeners read the model back from those tags:
 * pay opens ShoppingPaymentType, cancel runs CloseOrderAsyncTask through one shared confirmation
 * dialog, and tapping a goods row opens the order detail screen. The ordercode field is written by
 * the pay listener and read again by getPayCheckResult, and a successful cancel is reported to the
 * owner through mHandler.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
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

import java.util.ArrayList;

/**
 * 待付款详情获取一级列表适配器
 */
public class WaitPaymentListAdapter_New extends BaseAdapter implements GetPayCheckAsyncTask.GetPayCheckListener {

    /**
     * Inflates both the order rows and the goods rows nested in them.
     */
    private LayoutInflater mInflater;
    /**
     * Must be an Activity, because the goods-row click casts it to one to start the detail screen.
     */
    private Context context;
    /**
     * Holds the caller's list object itself, so refreshList appends into the same list the caller
     * passed.
     */
    private ArrayList<MyOrderListGoodsModel> myOrderListGoodsModels;

    /**
     * Created on the first cancel click and reused for every row after that.
     */
    private SimpleCustomDialog cancelOrderDialog;
    /**
     * The order code of the last pay click, which getPayCheckResult reads back when it opens the
     * payment screen.
     */
    private String ordercode;
    /**
     * Receives empty message 1 after an order is closed, so its owner can reload.
     */
    private Handler mHandler;


    @SuppressLint("UseSparseArrays")
    public WaitPaymentListAdapter_New(Context context, ArrayList<MyOrderListGoodsModel> myOrderListGoodsModels, Handler mHandler) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.myOrderListGoodsModels = myOrderListGoodsModels;
        this.mHandler = mHandler;
    }

    /**
     * Appends rather than replaces: each call adds its items after the existing ones and then
     * redraws, so passing the same page twice shows it twice.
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
        ItemViewHolder itemViewHolder;
        if (convertView == null) {
            itemViewHolder = new ItemViewHolder();
            convertView = mInflater.inflate(R.layout.waiting_payment_list_main_new, null);
            itemViewHolder.itemType = (TextView) convertView.findViewById(R.id.shop_name);
            itemViewHolder.goodsNum = (TextView) convertView.findViewById(R.id.goods_number);
            itemViewHolder.goodsPrice = (TextView) convertView.findViewById(R.id.goods_price);
            itemViewHolder.goToPay = (TextView) convertView.findViewById(R.id.goto_apprise);
            itemViewHolder.payState = (TextView) convertView.findViewById(R.id.payment_state);
            itemViewHolder.group_icon = (TextView) convertView.findViewById(R.id.group_icon);
            itemViewHolder.cancelOrder = (TextView) convertView.findViewById(R.id.cancel_order);
            itemViewHolder.reductionPrice = (TextView) convertView.findViewById(R.id.reduction_price);
            itemViewHolder.goods_rmb_price = (TextView) convertView.findViewById(R.id.goods_rmb_price);
            itemViewHolder.goodsListView = (LinearLayout) convertView.findViewById(R.id.order_goods_layout);
            // The layout's own button and status texts are captured once, at inflation, so later
            // binds can restore them on a recycled row.
            itemViewHolder.goToPayDefaultText = itemViewHolder.goToPay.getText();
            itemViewHolder.payStateDefaultText = itemViewHolder.payState.getText();
            convertView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) convertView.getTag();
        }

        // The discount shows only when discountmoney parses above zero, for example "5" shows
        // "优惠:" with the peso sign and 5. A null or non-numeric value throws. INVISIBLE keeps the
        // label's space, so rows stay aligned.
        final MyOrderListGoodsModel myOrderListGoodsModel = myOrderListGoodsModels.get(position);
        ArrayList<MyOrderGoodsModel> goodsModels = myOrderListGoodsModel.getGoodsModels();
        String totalMoney = myOrderListGoodsModel.getTransactionamount();
        //优惠金额
        if (Float.valueOf(myOrderListGoodsModel.getDiscountmoney()) > 0) {
            itemViewHolder.reductionPrice.setVisibility(View.VISIBLE);
            itemViewHolder.reductionPrice.setText("优惠:" + context.getString(R.string.peso_str) + myOrderListGoodsModel.getDiscountmoney());
        } else {
            itemViewHolder.reductionPrice.setVisibility(View.INVISIBLE);
        }

        // Sums purchasenum over all goods. For example, quantities "2" and "3" give "共计5件商品". A
        // non-integer quantity throws NumberFormatException.
        int num = 0;

        for (int i = 0; i < goodsModels.size(); i++) {
            MyOrderGoodsModel myOrderGoodsModel = goodsModels.get(i);
            num += Integer.parseInt(myOrderGoodsModel.getPurchasenum());
        }

        itemViewHolder.goodsNum.setText("共计" + num + "件商品");
        itemViewHolder.itemType.setText(myOrderListGoodsModel.getShopname());
        itemViewHolder.goodsPrice.setText("实付:" + context.getString(R.string.peso_str) + totalMoney);
        itemViewHolder.goods_rmb_price.setText("\u00A5" + myOrderListGoodsModel.getRmb_transactionamount());
        String tradeStr = myOrderListGoodsModel.getTradetype();
        // Only tradetype "1" shows the group badge, and any other value or null hides it with
        // GONE.
        if (!(tradeStr == null) && tradeStr.equals("1")) {
            itemViewHolder.group_icon.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.group_icon.setVisibility(View.GONE);
        }
        // orderuserstatus must parse as an int. 0 sets 待付款; 1 sets 已付款 and renames the button
        // 确认收货; other values keep the layout's texts.
        int orderStatus = Integer.parseInt(myOrderListGoodsModel.getOrderuserstatus());
        // A recycled row can still carry 已付款 or 确认收货 from another order, so both texts go back to
        // the layout defaults before the status check.
        itemViewHolder.payState.setText(itemViewHolder.payStateDefaultText);
        itemViewHolder.goToPay.setText(itemViewHolder.goToPayDefaultText);

        if (orderStatus == 0) {
            itemViewHolder.payState.setText("待付款");
        }
        if (orderStatus == 1) {
            itemViewHolder.payState.setText("已付款");
            itemViewHolder.goToPay.setText("确认收货");
        }

        // The listeners hold no row state. The tag set just after each one is how the click learns
        // which order it belongs to.
        itemViewHolder.goToPay.setOnClickListener(new GoToPayListener());
        itemViewHolder.goToPay.setTag(myOrderListGoodsModel);

        itemViewHolder.cancelOrder.setOnClickListener(new CancelOrderListener());
        itemViewHolder.cancelOrder.setTag(myOrderListGoodsModel);

        itemViewHolder.goodsListView.setTag(myOrderListGoodsModel);

        // Goods rows are not recycled. The old ones are removed and a fresh view is inflated for
        // each goods item on every bind.
        itemViewHolder.goodsListView.removeAllViews();

        if (goodsModels.size() != 0) {
            for (int i = 0; i < goodsModels.size(); i++) {
                MyOrderGoodsModel myOrderGoodsModel = goodsModels.get(i);
                View view = mInflater.inflate(R.layout.waiting_payment_list_item, null);
                // The view id is overwritten with 0, and the goods model is kept in the tag.
                view.setId(0);
                view.setTag(myOrderGoodsModel);
                TextView goods_old_price = (TextView) view.findViewById(R.id.goods_old_price);
                ImageView itemImg = (ImageView) view.findViewById(R.id.goods_img);
                TextView itemName = (TextView) view.findViewById(R.id.goods_name);
                TextView itemPrice = (TextView) view.findViewById(R.id.goods_price);
                TextView itemNum = (TextView) view.findViewById(R.id.goods_num);
                TextView itemSpec = (TextView) view.findViewById(R.id.goods_spec);
                ImageView group_buy_img = (ImageView) view.findViewById(R.id.group_buy_img);
                String tradeType = myOrderListGoodsModel.getTradetype();

                // Because each goods view is freshly inflated, the badge only needs turning on.
                // Its default visibility comes from the layout.
                if (tradeType != null && tradeType.equals("1")) {
                    group_buy_img.setVisibility(View.VISIBLE);
                }
                String goodsPicUrl = myOrderGoodsModel.getGoodspic();
                // A non-empty URL is loaded through Tools.getSmallPicUrl. The placeholder and the
                // error image are the same default drawable, and a null or empty URL sets that
                // drawable directly.
                if (!(goodsPicUrl == null) && !goodsPicUrl.equals("")) {

                    Picasso.with(context).load(Tools.getSmallPicUrl(goodsPicUrl, 1))
                            .placeholder(R.drawable.goods_shop_list_default_img)
                            .error(R.drawable.goods_shop_list_default_img).into(itemImg);
                } else {
                    itemImg.setImageResource(R.drawable.goods_shop_list_default_img);
                }

                if (!(myOrderGoodsModel.getGoodsspec() == null)) {
                    itemSpec.setText(myOrderGoodsModel.getGoodsspec());
                } else {
                    itemSpec.setText("无规格");
                }
                itemNum.setText("数量:" + myOrderGoodsModel.getPurchasenum());
                itemName.setText(myOrderGoodsModel.getGoodsname());
                itemPrice.setText(context.getString(R.string.peso_str) + myOrderGoodsModel.getTranamount());
                // The prices are compared as strings, so "10" and "10.00" count as different and
                // the old price is shown. A null tranamount throws.
                if (!myOrderGoodsModel.getTranamount().equals(myOrderGoodsModel.getOriginalprice())) {
                    goods_old_price.setVisibility(View.VISIBLE);
                    goods_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    // setFlags replaces every paint flag, so after this line the paint has
                    // strike-through plus anti-aliasing.
                    goods_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    goods_old_price.setText(context.getString(R.string.peso_str) + myOrderGoodsModel.getOriginalprice());
                } else {
                    goods_old_price.setVisibility(View.INVISIBLE);
                }
                // Any goods row opens the detail screen for the whole order, passing ordercode,
                // refreshflag "1", and the serialized order model under "MyOrderListGoodsModel".
                view.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent;
                        intent = new Intent(context, ShoppingOrderDetailActivity_NEW.class);
                        intent.putExtra("ordercode", myOrderListGoodsModel.getOrdercode());
                        intent.putExtra("refreshflag", "1");
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("MyOrderListGoodsModel", myOrderListGoodsModel);
                        intent.putExtras(bundle);
                        CommonApplication.startActvityWithAnim((Activity) context, intent);
                    }
                });
                itemViewHolder.goodsListView.addView(view);
            }
        }
        return convertView;
    }


    /**
     * Reads the order from the button's tag and keeps its code in the ordercode field. It then
     * opens ShoppingPaymentType directly with that code under "orderValue", without running a pay
     * check first.
     */
    class GoToPayListener implements android.view.View.OnClickListener {

        @Override
        public void onClick(View v) {
            MyOrderListGoodsModel myOrderListGoodsModel = (MyOrderListGoodsModel) v.getTag();
            ordercode = myOrderListGoodsModel.getOrdercode();
            Intent intent = new Intent(context, ShoppingPaymentType.class);
            intent.putExtra("orderValue", ordercode);
            context.startActivity(intent);
        }
    }

    @Override
    public void getPayCheckResult(ArrayList<PayCheckInfoModel> payCheckInfoModel) {
        if (payCheckInfoModel != null) {
            if (payCheckInfoModel.size() != 0) {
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

            } else {
                Intent intent = new Intent(context, ShoppingPaymentType.class);
                intent.putExtra("orderValue", ordercode);
                context.startActivity(intent);
            }
        } else {
            Toast.makeText(context, "校验失败", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The dialog and its OK handler are built once. Because the handler reads the order code from
     * the dialog's object rather than from the closed-over model, it works for whichever row was
     * clicked last.
     */
    class CancelOrderListener implements android.view.View.OnClickListener {

        @Override
        public void onClick(View v) {
            final MyOrderListGoodsModel myOrderListGoodsModel = (MyOrderListGoodsModel) v.getTag();
            if (cancelOrderDialog == null) {
                cancelOrderDialog = new SimpleCustomDialog(context, R.style.myDialogTheme);
                cancelOrderDialog.setContentText("是否取消此订单？");
                cancelOrderDialog.setOkBtnClickListener(new com.norsalia.flb.client.common.view.SimpleCustomDialog.OkBtnClickListener() {

                    @Override
                    public void okBtnClick(Object object) {
                        // The dialog's object is the order code string set by setObject below, so
                        // toString yields that code.
                        CloseOrderAsyncTask closeOrderAsyncTask = new CloseOrderAsyncTask(context, object.toString());
                        closeOrderAsyncTask.setCloseOrderListener(new CloseOrderAsyncTask.CloseOrderListener() {

                            @Override
                            public void closeOrderResult(String resultCode) {
                                // "000000" shows a toast and sends message 1 to mHandler. "900010"
                                // and "900015" each show their own toast, and any other code shows
                                // "撤销订单失败". A null resultCode throws here.
                                if (resultCode.equals("000000")) {
                                    Tools.showToast(context, "撤销订单成功");
                                    mHandler.sendEmptyMessage(1);
                                } else if (resultCode.equals("900010")) {
                                    Tools.showToast(context, "拒绝此撤销订单");
                                } else if (resultCode.equals("900015")) {
                                    Tools.showToast(context, "该订单后台正在处理中");
                                } else {
                                    Tools.showToast(context, "撤销订单失败");
                                }
                            }
                        });
                        closeOrderAsyncTask.execute((Void) null);
                    }
                });
            }
            // the dialog is shared, so it must carry the order clicked this time
            cancelOrderDialog.setObject(myOrderListGoodsModel.getOrdercode());
            cancelOrderDialog.show();
        }

    }


    /**
     * Caches the row's views so that binding a recycled row skips findViewById. The two
     * CharSequence fields keep the layout's default texts for resetting.
     */
    private class ItemViewHolder {
        TextView goToPay;
        TextView payState;
        TextView itemType;
        TextView goodsNum;
        TextView goodsPrice;
        TextView group_icon;
        TextView cancelOrder;
        TextView reductionPrice;
        TextView goods_rmb_price;
        LinearLayout goodsListView;
        CharSequence goToPayDefaultText;
        CharSequence payStateDefaultText;
    }
}
