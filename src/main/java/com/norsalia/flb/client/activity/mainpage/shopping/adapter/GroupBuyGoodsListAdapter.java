/*
 * Shows group-buy goods as ListView rows with name, count and price text. Rows are cached per
 * position in viewMaps, so each position inflates its layout once and is then rebound from
 * groupBuyGoodsModels on every getView call. refreshList appends more models to the constructor's
 * list and triggers a redraw.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsalia.flb.client.activity.mainpage.shopping.model.GroupBuyGoodsModel;
import com.norsalia.flb.client.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GroupBuyGoodsListAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater mInflater;

    /**
     * Row views keyed by position and kept for the adapter's lifetime; convertView is never used.
     */
    private Map<Integer, View> viewMaps;

    private ArrayList<GroupBuyGoodsModel> groupBuyGoodsModels;

    @SuppressLint("UseSparseArrays")
    public GroupBuyGoodsListAdapter(Context context, ArrayList<GroupBuyGoodsModel> groupBuyGoodsModels) {
        this.context = context;
        this.groupBuyGoodsModels = groupBuyGoodsModels;
        mInflater = LayoutInflater.from(context);
        viewMaps = new HashMap<Integer, View>();
    }


    /**
     * Appends into the list given to the constructor, so the caller's list grows too. If the
     * adapter holds a null list this throws, even though getCount and getItem tolerate null.
     */
    public void refreshList(ArrayList<GroupBuyGoodsModel> groupBuyGoodsModels) {
        for (GroupBuyGoodsModel groupBuyGoodsModel : groupBuyGoodsModels) {
            this.groupBuyGoodsModels.add(groupBuyGoodsModel);
        }
        notifyDataSetChanged();
    }

    public int getCount() {
        if (groupBuyGoodsModels != null) {
            return groupBuyGoodsModels.size();
        }
        return 0;
    }

    public Object getItem(int position) {
        if (groupBuyGoodsModels != null) {
            return groupBuyGoodsModels.get(position);
        }
        // With no list this returns the boxed Integer 0, not null.
        return 0;
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = null;
        GoodsItemViewHolder goodsItemViewHolder = null;
        // A position seen before reuses its cached view and holder, so only the three setText
        // calls run again.
        if (viewMaps.get(position) == null) {
            goodsItemViewHolder = new GoodsItemViewHolder();
            itemView = mInflater.inflate(R.layout.group_buy_goods_item, null);
            // 初始化每一个item的组件

            goodsItemViewHolder.goodName = (TextView) itemView.findViewById(R.id.good_name);

            goodsItemViewHolder.goodCount = (TextView) itemView.findViewById(R.id.good_count);
            goodsItemViewHolder.goodPrice = (TextView) itemView.findViewById(R.id.good_price);
            itemView.setTag(goodsItemViewHolder);
            viewMaps.put(position, itemView);
        } else {
            itemView = viewMaps.get(position);
            goodsItemViewHolder = (GoodsItemViewHolder) itemView
                    .getTag();
        }

        GroupBuyGoodsModel groupBuyGoodsModel = groupBuyGoodsModels.get(position);
        goodsItemViewHolder.goodName.setText(groupBuyGoodsModel.getGoodsname());
        goodsItemViewHolder.goodCount.setText(groupBuyGoodsModel.getGoodscount());
        goodsItemViewHolder.goodPrice.setText(groupBuyGoodsModel.getGoodsprice());
        return itemView;
    }

    private class GoodsItemViewHolder {
        TextView goodName;
        TextView goodCount;
        TextView goodPrice;
    }
}
