/*
 * Binds one row per goods item of an order in the refund flow. Each row shows the goods image,
 * name, quantity, spec, and paid price, with a struck-through original price when the two differ.
 * It also shows a refund-state label and, for refunds still in progress, an icon chosen by the
 * order's payment method. Rows are inflated once per position and cached, and refresh swaps in a
 * new goods list.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.norsalia.flb.client.activity.mainpage.shopping.model.MyOrderGoodsModel;
import com.norsalia.flb.client.main.R;
import com.norsalia.jy.base.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 待退款
 */
public class WaitReturnItemAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<MyOrderGoodsModel> myOrderGoodsModels;
    private Context context;
    private Map<Integer, View> viewMaps;
    /**
     * Decides the in-progress refund icon: "0" selects one drawable and any other value the other.
     * A null value throws when a refund is in progress.
     */
    private String paymethod;//支付方式


    @SuppressLint("UseSparseArrays")
    public WaitReturnItemAdapter(Context context, ArrayList<MyOrderGoodsModel> myOrderGoodsModels, String paymethod) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.myOrderGoodsModels = myOrderGoodsModels;
        this.viewMaps = new HashMap<>();
        this.paymethod = paymethod;
    }

    /**
     * Replaces the list reference rather than appending. Cached row views are kept by position and
     * rebound to the new items.
     */
    public void refresh(ArrayList<MyOrderGoodsModel> tempGoodsModels) {
        this.myOrderGoodsModels = tempGoodsModels;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return myOrderGoodsModels.size();
    }

    @Override
    public Object getItem(int position) {
        return myOrderGoodsModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder itemViewHolder;
        View view;
        // convertView is ignored; each position is inflated once and its cached view is rebound on
        // later calls.
        if (viewMaps.get(position) == null) {
            itemViewHolder = new ItemViewHolder();
            view = mInflater.inflate(R.layout.waiting_return_list_item, null);
            itemViewHolder.itemImg = (ImageView) view.findViewById(R.id.goods_img);
            itemViewHolder.itemName = (TextView) view.findViewById(R.id.goods_name);
            itemViewHolder.itemPrice = (TextView) view.findViewById(R.id.goods_price);
            itemViewHolder.goods_old_price = (TextView)view.findViewById(R.id.goods_old_price);
            itemViewHolder.itemNum = (TextView) view.findViewById(R.id.goods_num);
            itemViewHolder.refungState = (TextView) view.findViewById(R.id.order_state);
            itemViewHolder.goodsSpec = (TextView) view.findViewById(R.id.goods_spec);
            itemViewHolder.return_money_icon = (ImageView) view.findViewById(R.id.return_money_icon);
            itemViewHolder.group_buy_img = (ImageView) view.findViewById(R.id.group_buy_img);
            view.setTag(itemViewHolder);
            viewMaps.put(position, view);
        } else {
            view = viewMaps.get(position);
            itemViewHolder = (ItemViewHolder) view.getTag();
        }
        MyOrderGoodsModel myOrderGoodsModel = myOrderGoodsModels.get(position);
        String tradeType = myOrderGoodsModel.getTradeType();
        // Trade type "1" shows the group-buy badge.
        if (tradeType != null && tradeType.equals("1")) itemViewHolder.group_buy_img.setVisibility(View.VISIBLE);

        String goodsPicUrl = myOrderGoodsModel.getGoodspic();
        if (goodsPicUrl != null && !goodsPicUrl.equals("")) {
            // A blank or null picture URL skips loading and shows the default image. Otherwise the
            // same default covers loading and load errors.
            String newUrl = Tools.getSmallPicUrl(goodsPicUrl, 1);
            Picasso.with(context)
                    .load(newUrl)
                    .placeholder(R.drawable.goods_shop_list_default_img)
                    .error(R.drawable.goods_shop_list_default_img)
                    .into(itemViewHolder.itemImg);
        } else {
            itemViewHolder.itemImg.setImageResource(R.drawable.goods_shop_list_default_img);
        }
        String refundstatusStr = myOrderGoodsModel.getRefundstatus();
        // Status "6" shows refund succeeded and "7" shows trade closed. Any other value, including
        // null, shows refunding plus the payment-method icon.
        if (refundstatusStr != null && refundstatusStr.equals("6")) {
            itemViewHolder.refungState.setText("退款成功");
        } else if (refundstatusStr != null && refundstatusStr.equals("7")) {
            itemViewHolder.refungState.setText("交易关闭");
        } else {
            itemViewHolder.refungState.setText("退款中");
            itemViewHolder.return_money_icon.setVisibility(View.VISIBLE);
            if(paymethod.equals("0"))
            {
                itemViewHolder.return_money_icon.setImageResource(R.drawable.return_money_icon);
            }else
            {
                itemViewHolder.return_money_icon.setImageResource(R.drawable.qxz);
            }
        }
        itemViewHolder.itemNum.setText("数量:" + myOrderGoodsModel.getPurchasenum());
        itemViewHolder.itemName.setText(myOrderGoodsModel.getGoodsname());
        itemViewHolder.itemPrice.setText(context.getString(R.string.peso_str) + myOrderGoodsModel.getTranamount());


        // Compares price strings, not numbers, so "10" and "10.00" differ and the old price is
        // shown. A null paid amount throws.
        if(!myOrderGoodsModel.getTranamount().equals(myOrderGoodsModel.getOriginalprice())){
            itemViewHolder.goods_old_price.setVisibility(View.VISIBLE);
            itemViewHolder.goods_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // setFlags replaces every paint flag, so this second call keeps anti-aliasing along
            // with the strike-through set by the line above.
            itemViewHolder.goods_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            itemViewHolder.goods_old_price.setText(context.getString(R.string.peso_str)+myOrderGoodsModel.getOriginalprice());
        }else {
            itemViewHolder.goods_old_price.setVisibility(View.INVISIBLE);
        }

        // Sets empty text when there is no spec so a reused row never keeps an earlier spec.
        if (myOrderGoodsModel.getGoodsspec() != null && !myOrderGoodsModel.getGoodsspec().equals(""))
            itemViewHolder.goodsSpec.setText(myOrderGoodsModel.getGoodsspec());
        else itemViewHolder.goodsSpec.setText("");

        return view;
    }

    //内部类用来存放item
    private class ItemViewHolder {
        TextView itemName;
        TextView itemPrice;
        TextView goods_old_price;
        TextView itemNum;
        TextView refungState;
        TextView goodsSpec;
        ImageView itemImg;
        ImageView return_money_icon;
        ImageView group_buy_img;
    }
}
