/*
 * Adapts a list of order summaries into ListView rows. Each row shows the shop name, a status
 * label, the total item count, the paid amount (once with the peso_str resource prefix and once
 * with a ¥ prefix), an optional reduction line and a nested list of goods. getView inflates one
 * row per position and keeps it in viewMaps. It then rebinds the row header from the order model
 * and hands the goods to setSendList, which rebuilds the nested goods views from scratch.
 * refreshList appends more orders to the list the adapter was built with, and tapping any goods
 * line opens the detail screen for its whole order.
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

public class DJDListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    private ArrayList<MyOrderListGoodsModel> myOrderListGoodsModels;

    /**
     * Row views keyed by list position. Once a position has a view, that same view is returned for
     * it for the adapter's lifetime, and the ListView's convertView is not used.
     */
    private Map<Integer, View> viewMaps;

    @SuppressLint("UseSparseArrays")
    public DJDListAdapter(Context context,
                          ArrayList<MyOrderListGoodsModel> myOrderListGoodsModels) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.myOrderListGoodsModels = myOrderListGoodsModels;
        viewMaps = new HashMap<Integer, View>();
    }

    /**
     * Appends rather than replaces, so paged loads grow the list. The items land in the same
     * ArrayList the caller passed to the constructor, and notifyDataSetChanged makes the ListView
     * ask for the new count and rows.
     */
    public void refreshList(ArrayList<MyOrderListGoodsModel> tempOrderListGoodsModels) {
        for (int i = 0; i < tempOrderListGoodsModels.size(); i++) {
            myOrderListGoodsModels.add(tempOrderListGoodsModels.get(i));
        }
        notifyDataSetChanged();
    }

    public int getCount() {
        return myOrderListGoodsModels.size();
    }

    public Object getItem(int position) {
        return myOrderListGoodsModels.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {

        View resultView;
        ItemViewHolder itemViewHolder;

        // The first visit to a position inflates the row and stores its holder in the tag. Later
        // visits fetch that same view, so the bind steps below run on every call and must set
        // anything they may have changed before.
        if (viewMaps.get(position) == null) {

            itemViewHolder = new ItemViewHolder();
            resultView = mInflater.inflate(R.layout.waiting_send_list, null);

            itemViewHolder.itemType = (TextView) resultView.findViewById(R.id.shop_name);
            itemViewHolder.goodsNum = (TextView) resultView.findViewById(R.id.goods_number);
            itemViewHolder.goodsPrice = (TextView) resultView.findViewById(R.id.goods_price);
            itemViewHolder.group_icon = (TextView) resultView.findViewById(R.id.group_icon);
            itemViewHolder.reductionPrice = (TextView) resultView.findViewById(R.id.reduction_price);
            itemViewHolder.status_txt = (TextView) resultView.findViewById(R.id.status_txt);
            itemViewHolder.goodsListView = (LinearLayout) resultView
                    .findViewById(R.id.shop_send_goods_list);
            /*加载减免layout*/
            itemViewHolder.reduction_layout = (LinearLayout) resultView.findViewById(R.id.reduction_layout);
            itemViewHolder.goods_rmb_price = (TextView) resultView
                    .findViewById(R.id.goods_rmb_price);
            resultView.setTag(itemViewHolder);
            viewMaps.put(position, resultView);
        } else {
            resultView = viewMaps.get(position);
            itemViewHolder = (ItemViewHolder) resultView.getTag();
        }

        final MyOrderListGoodsModel myOrderListGoodsModel = myOrderListGoodsModels
                .get(position);

        ArrayList<MyOrderGoodsModel> goodsModels = myOrderListGoodsModel
                .getGoodsModels();

        String totalMoney = myOrderListGoodsModel.getTransactionamount();
        String discountmoney = myOrderListGoodsModel.getDiscountmoney();

        // Parsed only to decide visibility, while the displayed text uses the raw string. For
        // example "12.50" shows the reduction line and "0" hides it. A null or non-numeric value
        // throws from Double.valueOf, which is not caught here.
        double discount = Double.valueOf(myOrderListGoodsModel.getDiscountmoney());
        // Only status "6" writes this label; any other status leaves the label as it already is.
        if (myOrderListGoodsModel.getOrderstatus().equals("6")) {
            itemViewHolder.status_txt.setText("待接单");
        }
        if (discount > 0) {
            itemViewHolder.reduction_layout.setVisibility(View.VISIBLE);
            itemViewHolder.reductionPrice.setText(context.getString(R.string.peso_str) + discountmoney);
        } else {
            // INVISIBLE rather than GONE keeps the row's layout space the same whether or not a
            // reduction is shown.
            itemViewHolder.reduction_layout.setVisibility(View.INVISIBLE);
        }
        int num = 0;

        // Sums the purchase counts of all goods in the order, e.g. counts "2" and "3" give 5. Each
        // count must parse as an int or Integer.parseInt throws.
        for (int i = 0; i < goodsModels.size(); i++) {
            final MyOrderGoodsModel myOrderGoodsModel = goodsModels.get(i);
            int _num = Integer.parseInt(myOrderGoodsModel.getPurchasenum());
            num += _num;
        }
        itemViewHolder.goodsNum.setText("共计" + num + "件商品");
        itemViewHolder.itemType
                .setText(myOrderListGoodsModel.getShopname());

        itemViewHolder.goodsPrice.setText("实付:" + context.getString(R.string.peso_str) + totalMoney);
        itemViewHolder.goods_rmb_price.setText("¥" + myOrderListGoodsModel.getRmb_transactionamount());
        String tradeStr = myOrderListGoodsModel.getTradetype();
        // Reset to GONE on every bind so a cached row that once had trade type "1" does not keep
        // the icon after its model changes. Only trade type "1" shows it, and null counts as not
        // "1".
        itemViewHolder.group_icon.setVisibility(View.GONE);
        if (tradeStr != null) {
            if (tradeStr.equals("1")) {
                itemViewHolder.group_icon.setVisibility(View.VISIBLE);
            }
        }

        // Rebuilds the nested goods lines for this order inside the cached row.
        setSendList(goodsModels, myOrderListGoodsModel,
                itemViewHolder.goodsListView);

        return resultView;
    }

    private class ItemViewHolder {
        TextView goodsNum;
        TextView itemType;
        TextView goodsPrice;
        TextView reductionPrice;
        TextView status_txt;
        LinearLayout goodsListView;
        TextView group_icon;
        LinearLayout reduction_layout;
        TextView goods_rmb_price;
    }

    /**
     * Fills goodsListView with one freshly inflated line per goods model, binding image, name,
     * spec, price, count, refund and group-buy markers. It also wires each line to open the
     * order's detail screen.
     */
    @SuppressLint("InflateParams")
    private void setSendList(ArrayList<MyOrderGoodsModel> goodsModels, final MyOrderListGoodsModel myOrderListGoodsModel,
                             final LinearLayout goodsListView) {
        // Needed because the row view is cached and rebound. Without clearing, each getView call
        // would add another copy of the goods lines.
        goodsListView.removeAllViews();

        for (int i = 0; i < goodsModels.size(); i++) {
            final MyOrderGoodsModel myOrderGoodsModel = goodsModels.get(i);
            View view = mInflater.inflate(R.layout.waiting_send_list_item, null);
            view.setId(0);
            view.setTag(myOrderGoodsModel);

            ImageView itemImg = (ImageView) view.findViewById(R.id.goods_img);
            TextView itemName = (TextView) view.findViewById(R.id.goods_name);
            TextView itemPrice = (TextView) view.findViewById(R.id.goods_price);
            TextView itemNum = (TextView) view.findViewById(R.id.goods_num);
            TextView goodsSpec = (TextView) view.findViewById(R.id.goods_spec);
            ImageView return_money_icon = (ImageView) view.findViewById(R.id.return_money_icon);
            ImageView group_buy_img = (ImageView) view.findViewById(R.id.group_buy_img);
            TextView goods_old_price = (TextView) view.findViewById(R.id.goods_old_price);
            String refundstatus = myOrderGoodsModel.getRefundstatus();

            // The refund icon shows only when refundstatus is non-blank and neither "6" nor "7".
            // Otherwise it keeps the layout's default visibility, which is enough since each line
            // is freshly inflated.
            if (!(refundstatus == null || refundstatus.trim().equals("") || refundstatus.equals("6") || refundstatus.equals("7"))) {
                return_money_icon.setVisibility(View.VISIBLE);
                // The icon depends on the order's pay method: "0" selects return_money_icon and
                // any other value selects qxz. A null pay method throws here.
                if (myOrderListGoodsModel.getPay_method().equals("0")) {
                    return_money_icon.setImageResource(R.drawable.return_money_icon);
                } else {
                    return_money_icon.setImageResource(R.drawable.qxz);
                }

            }
            String tradeType = myOrderListGoodsModel.getTradetype();

            if (tradeType != null) {
                if (tradeType.equals("1")) {
                    group_buy_img.setVisibility(View.VISIBLE);
                }
            }

            String goodsPicUrl = myOrderGoodsModel.getGoodspic();

            // A null or empty picture URL skips Picasso and shows the default image directly.
            // Otherwise Picasso shows that same default while loading and on error.
            if (goodsPicUrl != null && !goodsPicUrl.equals("")) {
                String newUrl = Tools.getSmallPicUrl(goodsPicUrl, 1);
                Picasso.with(context).load(newUrl).placeholder(R.drawable.goods_shop_list_default_img)
                        .error(R.drawable.goods_shop_list_default_img).into(itemImg);
            } else {
                itemImg.setImageResource(R.drawable.goods_shop_list_default_img);
            }

            itemNum.setText("数量:" + myOrderGoodsModel.getPurchasenum());

            itemName.setText(myOrderGoodsModel.getGoodsname());
            goodsSpec.setText(myOrderGoodsModel.getGoodsspec());
            itemPrice.setText(context.getString(R.string.peso_str)
                    + myOrderGoodsModel.getTranamount());

            // Compares price strings, not numbers, so "10" and "10.00" count as different and show
            // the old price. getTranamount must also be non-null here.
            if (!myOrderGoodsModel.getTranamount().equals(myOrderGoodsModel.getOriginalprice())) {
                goods_old_price.setVisibility(View.VISIBLE);
                goods_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // setFlags replaces all paint flags, so after this line strike-through and
                // anti-aliasing are the ones set.
                goods_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                goods_old_price.setText(context.getString(R.string.peso_str) + myOrderGoodsModel.getOriginalprice());
            } else {
                goods_old_price.setVisibility(View.INVISIBLE);
            }
            // The listener captures the order model, so tapping any goods line opens the detail of
            // its whole order, not of that single item.
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View v) {
                    Intent intent = new Intent(context,
                            ShoppingOrderDetailActivity_NEW.class);
                    intent.putExtra("ordercode", myOrderListGoodsModel.getOrdercode());
                    intent.putExtra("orderstatus", myOrderListGoodsModel.getOrderstatus());
                    intent.putExtra("refreshflag", "2");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("MyOrderListGoodsModel", myOrderListGoodsModel);

                    intent.putExtras(bundle);
                    // Casts the adapter's context to Activity, so the adapter must be built with
                    // an Activity context or this throws ClassCastException.
                    CommonApplication.startActvityWithAnim((Activity) context, intent);
                }
            });

            goodsListView.addView(view);
        }
    }
}
