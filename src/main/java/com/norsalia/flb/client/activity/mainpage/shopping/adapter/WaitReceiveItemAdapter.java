/*
 * Shows the goods of one order as list rows, with one inflated view per position kept in a map
 * instead of using convertView. Every getView call rebinds that view from the goods model at that
 * position. The order passed to the constructor sets the group badge, and each goods item's
 * refundstatus sets the refund icon and price display.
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
import com.norsalia.flb.client.activity.mainpage.shopping.model.MyOrderListGoodsModel;
import com.norsalia.flb.client.main.R;
import com.norsalia.jy.base.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WaitReceiveItemAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;
    private ArrayList<MyOrderGoodsModel> myOrderGoodsModels;


    /**
     * Maps each position to its inflated row. The map is never cleared, so after refresh each
     * position reuses its old view and rebinds it.
     */
    private Map<Integer, View> viewMaps;
    /**
     * Only its tradetype is read, and it applies to every row.
     */
    private MyOrderListGoodsModel myOrderListGoodsModel;


    @SuppressLint("UseSparseArrays")
    public WaitReceiveItemAdapter(Context context, ArrayList<MyOrderGoodsModel> myOrderGoodsModels,MyOrderListGoodsModel myOrderListGoodsModel) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.myOrderGoodsModels = myOrderGoodsModels;

        viewMaps = new HashMap<Integer, View>();
        this.myOrderListGoodsModel=myOrderListGoodsModel;

    }

    /**
     * Unlike the payment list, this replaces the list reference instead of appending, and it keeps
     * the cached views.
     */
    public void refresh(ArrayList<MyOrderGoodsModel> tempOrderGoodsModels) {
        myOrderGoodsModels = tempOrderGoodsModels;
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
        View itemView;

        // convertView is ignored. Each position keeps its own view, so the map grows to the
        // largest count shown.
        if (viewMaps.get(position) == null) {
            itemViewHolder = new ItemViewHolder();
            itemView = mInflater.inflate(R.layout.waiting_receive_list_item, null);


            itemViewHolder.itemImg = (ImageView) itemView.findViewById(R.id.goods_img);
            itemViewHolder.itemName = (TextView) itemView.findViewById(R.id.goods_name);
            itemViewHolder.itemPrice = (TextView) itemView.findViewById(R.id.goods_price);
            itemViewHolder.itemNum = (TextView) itemView.findViewById(R.id.goods_num);
            itemViewHolder.itemSpec = (TextView) itemView.findViewById(R.id.goods_spec);
            itemViewHolder.return_money_icon = (ImageView) itemView.findViewById(R.id.return_money_icon);
            itemViewHolder.group_buy_img = (ImageView) itemView.findViewById(R.id.group_buy_img);
            itemViewHolder.goods_old_price = (TextView) itemView.findViewById(R.id.goods_old_price);
            itemView.setTag(itemViewHolder);
            viewMaps.put(position, itemView);
        } else {
            itemView = viewMaps.get(position);
            itemViewHolder = (ItemViewHolder) itemView.getTag();
        }

        MyOrderGoodsModel myOrderGoodsModel = myOrderGoodsModels.get(position);

        String tradeType=myOrderListGoodsModel.getTradetype();
        String refundstatus = myOrderGoodsModel.getRefundstatus();

        // The badge is only ever turned on. It is never hidden on rebind, and tradetype comes from
        // the same order model for every row.
        if(tradeType!=null && tradeType.equals("1")){
            itemViewHolder.group_buy_img.setVisibility(View.VISIBLE);
        }
        String goodsPicUrl = myOrderGoodsModel.getGoodspic();
        if (!(goodsPicUrl == null) && !goodsPicUrl.equals("")) {
            String newUrl = Tools.getSmallPicUrl(goodsPicUrl, 1);
            Picasso.with(context).load(newUrl)
                    .placeholder(R.drawable.goods_shop_list_default_img)
                    .error(R.drawable.goods_shop_list_default_img).into(itemViewHolder.itemImg);
        } else {
            itemViewHolder.itemImg.setImageResource(R.drawable.goods_shop_list_default_img);
        }

        // The icon is hidden first and shown only for a non-blank refundstatus other than "6" or
        // "7". For example, "3" shows it, while "6", "   " and null leave it hidden.
        itemViewHolder.return_money_icon.setVisibility(View.GONE);
        if (refundstatus != null && !refundstatus.trim().equals("")) {
            if (!refundstatus.equals("6") && !refundstatus.equals("7")) {
                itemViewHolder.return_money_icon.setVisibility(View.VISIBLE);
            }
        }

        // There is no "无规格" fallback here. The spec text is set as it comes.
        itemViewHolder.itemSpec.setText(myOrderGoodsModel.getGoodsspec());
        itemViewHolder.itemNum.setText("数量:" + myOrderGoodsModel.getPurchasenum());
        itemViewHolder.itemName.setText(myOrderGoodsModel.getGoodsname());
        itemViewHolder.itemPrice.setText(context.getString(R.string.peso_str) + myOrderGoodsModel.getTranamount());
        // The prices are compared as strings first. When they differ, originalprice must parse as
        // a float above zero to show: tranamount "8" with original "10" shows a struck-through 10,
        // while original "0" stays invisible. A non-numeric originalprice throws.
        if (!myOrderGoodsModel.getTranamount().equals(myOrderGoodsModel.getOriginalprice())) {

            itemViewHolder.goods_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // The second setFlags replaces the first, leaving strike-through plus anti-aliasing.
            itemViewHolder.goods_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            if (myOrderGoodsModel.getOriginalprice() != null) {
                if (Float.parseFloat(myOrderGoodsModel.getOriginalprice()) > 0) {
                    itemViewHolder.goods_old_price.setVisibility(View.VISIBLE);
                    itemViewHolder.goods_old_price.setText(context.getString(R.string.peso_str) + myOrderGoodsModel.getOriginalprice());
                } else {
                    itemViewHolder.goods_old_price.setVisibility(View.INVISIBLE);
                }

            } else {
                itemViewHolder.goods_old_price.setVisibility(View.INVISIBLE);
            }
        } else {
            itemViewHolder.goods_old_price.setVisibility(View.INVISIBLE);
        }


        return itemView;
    }

    /**
     * The views found once per cached position, so rebinding needs no further lookups.
     */
    private class ItemViewHolder {
        ImageView itemImg;        //图片
        TextView itemName;        //名称
        TextView itemNum;         //数量
        TextView itemPrice;       //金额
        TextView itemSpec;        //规格
        ImageView return_money_icon;
        ImageView group_buy_img;
        TextView goods_old_price;
    }

}
