/*
 * Turns a list of ShopActivityModel into rows of the shop_activity_list_item layout. Each row
 * shows an icon loaded by Picasso, a discount description, and an optional title and rule text.
 * Two constructor flags, fixed for the adapter's life, decide whether every row shows the rule
 * description and the title. Rows are recycled through a ViewHolder kept in each view's tag.
 */
package com.norsalia.flb.client.activity.mainpage.shop;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.norsalia.flb.client.activity.mainpage.shop.model.ShopActivityModel;
import com.norsalia.flb.client.main.R;

import java.util.ArrayList;

/**
 * @Title:店铺活动Listadapter
 */

public class ShopActivityListAdapter extends BaseAdapter
{

    private LayoutInflater mInflater;
    /**
     * 上下文
     */
    private Context context;
    /**
     * 活动model
     */
    private ArrayList<ShopActivityModel> shopActivityModels;
    /**
     * 是否显示详情
     */
    private boolean isShowDetail;
    /**
     * When true, rows show the rule description parsed as HTML; when false, that view is GONE.
     */
    private boolean isVisable;

    public ShopActivityListAdapter(Context context, ArrayList<ShopActivityModel> shopActivityModels, boolean isVisable, boolean isShowDetail)
    {
        this.context = context;
        this.shopActivityModels = shopActivityModels;
        mInflater = LayoutInflater.from(context);
        this.isVisable = isVisable;
        this.isShowDetail = isShowDetail;
    }

    @Override
    public int getCount()
    {
        // The adapter holds the caller's own list object, not a copy, so a null list makes size()
        // throw here.
        return shopActivityModels.size();
    }

    @Override
    public Object getItem(int position)
    {
        return shopActivityModels.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so an item's id changes if items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // A row is inflated only when no recycled view is passed in. Its children are looked up
        // once and cached in a ViewHolder stored as the tag, which the else branch reads back.
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.shop_activity_list_item, null);
            holder.activity_icon = (ImageView) convertView.findViewById(R.id.activity_icon);
            holder.activity_des = (TextView) convertView.findViewById(R.id.activity_des);
            holder.activity_title = (TextView) convertView.findViewById(R.id.activity_title);
            holder.activity_des_desc = (TextView) convertView.findViewById(R.id.activity_des_desc);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();

        }
        // 获取活动model
        ShopActivityModel shopActivityModel = shopActivityModels.get(pos);
        // 设置活动Icon
        Picasso.with(context).load(shopActivityModel.getIcon()).placeholder(R.drawable.goods_shop_list_default_img).error(R.drawable
                .goods_shop_list_default_img).into(holder.activity_icon);
        // Appending "" shows a null field as the text "null" rather than passing null to setText.
        holder.activity_des.setText(shopActivityModel.getDiscountdescribe() + "");
        holder.activity_title.setText(shopActivityModel.getActivityname() + "");

        // Visibility is set in both branches on every call, because a recycled row may still carry
        // the state left by an earlier position.
        if (isVisable)
        {
            holder.activity_des_desc.setVisibility(View.VISIBLE);
            holder.activity_des_desc.setText(Html.fromHtml(shopActivityModel.getRuledesc() + ""));
        }
        else
        {
            holder.activity_des_desc.setVisibility(View.GONE);
        }

        if (isShowDetail)
        {
            holder.activity_title.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.activity_title.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * 列表项视图缓存
     */
    private class ViewHolder
    {
        /**
         * Icon
         */
        ImageView activity_icon;
        /**
         * 折扣描述
         */
        TextView activity_des;
        /**
         * 折扣内容描述
         */
        TextView activity_des_desc;
        /**
         * 折扣标题
         */
        TextView activity_title;
    }
}
