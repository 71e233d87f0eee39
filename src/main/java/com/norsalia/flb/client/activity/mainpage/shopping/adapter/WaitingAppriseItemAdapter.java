/*
 * Lists the goods of one order awaiting review, one row per goods entry. Each position is inflated
 * once and cached in viewMaps, then bound again on every call with the picture, name, spec, price
 * and quantity. The order model passed in is shared by all rows and supplies the trade type and
 * the keys for a review request. Tapping a row's review view sends the tagged goods entry, with
 * order-level data, to ShoppingGoodsApprise through context.startActivity.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.norsalia.flb.client.activity.mainpage.shopping.ShoppingGoodsApprise;
import com.norsalia.flb.client.activity.mainpage.shopping.model.MyOrderGoodsModel;
import com.norsalia.flb.client.activity.mainpage.shopping.model.MyOrderListGoodsModel;
import com.norsalia.flb.client.main.R;
import com.norsalia.jy.base.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 待评价的子项适配器
 */
public class WaitingAppriseItemAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    private ArrayList<MyOrderGoodsModel> myOrderGoodsModels;
    /**
     * The parent order shared by every row. It decides the group-buy marker and supplies the order
     * code, shop key and trade type sent with a review request.
     */
    private MyOrderListGoodsModel myOrderListGoodsModel;
    /**
     * Row cache keyed by position. A position's View is inflated on first request and reused for
     * it afterwards; convertView is ignored.
     */
    private Map<Integer, View> viewMaps;

    @SuppressLint("UseSparseArrays")
    public WaitingAppriseItemAdapter(Context context, ArrayList<MyOrderGoodsModel> myOrderGoodsModels, MyOrderListGoodsModel myOrderListGoodsModel) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.myOrderGoodsModels = myOrderGoodsModels;
        this.myOrderListGoodsModel = myOrderListGoodsModel;
        this.viewMaps = new HashMap<Integer, View>();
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

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        View currentView = null;
        ItemViewHolder itemViewHolder;
        if (viewMaps.get(position) == null) {
            itemViewHolder = new ItemViewHolder();
            currentView = mInflater.inflate(R.layout.waiting_apprise_list_item, null);
            itemViewHolder.itemImg = (ImageView) currentView.findViewById(R.id.goods_img); // 图片
            itemViewHolder.itemName = (TextView) currentView.findViewById(R.id.goods_name);
            itemViewHolder.itemPrice = (TextView) currentView.findViewById(R.id.goods_price);
            itemViewHolder.itemNum = (TextView) currentView.findViewById(R.id.goods_num);
            itemViewHolder.appriseImg = (TextView) currentView.findViewById(R.id.goto_apprise);
            itemViewHolder.goodsSpec = (TextView) currentView.findViewById(R.id.goods_spec);
            itemViewHolder.group_buy_img = (ImageView) currentView.findViewById(R.id.group_buy_img);
            currentView.setTag(itemViewHolder);
            viewMaps.put(position, currentView);
        } else {
            currentView = viewMaps.get(position);
            itemViewHolder = (ItemViewHolder) currentView.getTag();
        }

        MyOrderGoodsModel myOrderGoodsModel = myOrderGoodsModels.get(position);
        String tradeType = myOrderListGoodsModel.getTradetype();
        String isComment = myOrderGoodsModel.getIscomment();

        // The review entry shows only when iscomment is "1". In every other case, including null,
        // it is GONE and takes no space.
        if (isComment != null && isComment.equals("1")) {
            itemViewHolder.appriseImg.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.appriseImg.setVisibility(View.GONE);
        }

        // This branch only ever switches the group-buy image on. Because tradetype comes from the
        // shared order, the result is the same for every row.
        if (tradeType != null && tradeType.equals("1")) {
            itemViewHolder.group_buy_img.setVisibility(View.VISIBLE);
        }

        String goodsPicUrl = myOrderGoodsModel.getGoodspic();
        if (goodsPicUrl != null && !goodsPicUrl.equals("")) {
            String newUrl = Tools.getSmallPicUrl(goodsPicUrl, 1);

            // Picasso loads the small-picture URL and shows the default drawable while loading and
            // on failure.
            Picasso.with(context).load(newUrl).placeholder(R.drawable.goods_shop_list_default_img).error(R.drawable.goods_shop_list_default_img).into(itemViewHolder.itemImg);
        } else {
            itemViewHolder.itemImg.setImageResource(R.drawable.goods_shop_list_default_img);
        }
        itemViewHolder.itemNum.setText("数量:" + myOrderGoodsModel.getPurchasenum());
        itemViewHolder.itemName.setText(myOrderGoodsModel.getGoodsname());
        itemViewHolder.goodsSpec.setText(myOrderGoodsModel.getGoodsspec());
        itemViewHolder.itemPrice.setText(context.getString(R.string.peso_str) + myOrderGoodsModel.getTranamount());
        // A new listener is attached on every bind. The goods model is tagged on the same view so
        // the listener knows which entry was tapped.
        itemViewHolder.appriseImg.setOnClickListener(new AppriseClickListener());
        itemViewHolder.appriseImg.setTag(myOrderGoodsModel);

        return currentView;
    }

    /**
     * Reads the goods entry from the clicked view's tag and combines it with the shared order's
     * code, shop key and trade type. The goods key, sku key, picture, name and spec are also sent
     * as extras. The screen is started with plain startActivity rather than the animation helper,
     * so no Activity cast is made here.
     */
    class AppriseClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            MyOrderGoodsModel myOrderGoodsModel = (MyOrderGoodsModel) v.getTag();

            Intent intent = new Intent(context, ShoppingGoodsApprise.class);
            intent.putExtra("ordercode", myOrderListGoodsModel.getOrdercode());
            intent.putExtra("goodskey", myOrderGoodsModel.getGoodskey());
            intent.putExtra("skukey", myOrderGoodsModel.getSkukey());
            intent.putExtra("shopkey", myOrderListGoodsModel.getShopkey());
            intent.putExtra("goodimg", myOrderGoodsModel.getGoodspic());
            intent.putExtra("goodname", myOrderGoodsModel.getGoodsname());
            intent.putExtra("goodspec", myOrderGoodsModel.getGoodsspec());
            intent.putExtra("tradetype", myOrderListGoodsModel.getTradetype());
            context.startActivity(intent);
        }

    }

    private class ItemViewHolder {
        ImageView itemImg;
        TextView itemName;
        TextView goodsSpec;
        TextView itemPrice;
        TextView itemNum;
        TextView appriseImg;
        ImageView group_buy_img;
    }

}
