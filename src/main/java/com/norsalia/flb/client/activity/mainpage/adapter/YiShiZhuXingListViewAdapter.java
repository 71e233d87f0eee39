/*
 * Binds goods models to list rows showing a title, description, buyer count, current price,
 * struck-through original price and a picture. Rows are recycled through a ViewHolder kept in the
 * view tag. The type given to the constructor picks the colour applied to the current price on
 * every bind. The model list is read without null checks, so it must be non-null for as long as
 * the adapter is used.
 */
package com.norsalia.flb.client.activity.mainpage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norsalia.flb.client.activity.mainpage.model.YiShiZhuXingModel;
import com.norsalia.flb.client.main.R;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class YiShiZhuXingListViewAdapter extends BaseAdapter {
    private ArrayList<YiShiZhuXingModel> yiShiZhuXingModels;
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Selects the price colour: values 1 to 4 each map to a colour resource, and any other value
     * leaves the colour from the layout.
     */
    private int type;

    public YiShiZhuXingListViewAdapter(Context context,
                                       ArrayList<YiShiZhuXingModel> yiShiZhuXingModels, int type) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.yiShiZhuXingModels = yiShiZhuXingModels;
        this.type = type;
    }

    @Override
    public int getCount() {
        // Throws if the list is null; there is no fallback count of zero.
        return yiShiZhuXingModels.size();
    }

    @Override
    public Object getItem(int position) {
        return yiShiZhuXingModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.main_page_list_item, null);
            viewHolder.buyCount = (TextView) convertView.findViewById(R.id.buy_number);
            viewHolder.nowPrice = (TextView) convertView.findViewById(R.id.new_price);
            viewHolder.oldPrice = (TextView) convertView.findViewById(R.id.old_price);
            viewHolder.objDesc = (TextView) convertView.findViewById(R.id.object_desc);
            viewHolder.objTitle = (TextView) convertView.findViewById(R.id.object_title);
            viewHolder.objImg = (ImageView) convertView.findViewById(R.id.object_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        YiShiZhuXingModel yiShiZhuXingModel = yiShiZhuXingModels.get(position);

        int soldcount = yiShiZhuXingModel.getSoldCount();
        String cloNameStr = yiShiZhuXingModel.getName();
        String cloDescStr = yiShiZhuXingModel.getDesc();
        String nowPriceStr = yiShiZhuXingModel.getNowPrice();
        String oldPriceStr = yiShiZhuXingModel.getPrice();
        String cloUrlStr = yiShiZhuXingModel.getUrl();

        viewHolder.buyCount.setText(soldcount + "人参与购买");
        viewHolder.objTitle.setText(cloNameStr);
        viewHolder.objDesc.setText(cloDescStr);
        // Both prices are shown as the model's strings, unchanged, after a full-width yen sign.
        viewHolder.nowPrice.setText("￥" + nowPriceStr);
        viewHolder.oldPrice.setText("￥" + oldPriceStr);
        // setFlags replaces the paint's whole flag set with strike-through plus anti-aliasing,
        // rather than adding to the existing flags.
        viewHolder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Uses the shared image loader instance, which must be initialized before the first row is
        // bound. On a recycled row, this request replaces the image left from the previous bind.
        ImageLoader.getInstance().displayImage(cloUrlStr, viewHolder.objImg);
        setPriceColor(viewHolder.nowPrice);
        return convertView;
    }

    /**
     * The type is fixed for each adapter, so recycled rows always get the same colour. For types
     * outside 1 to 4, no colour is set here.
     */
    private void setPriceColor(TextView nowPrice) {
        switch (type) {
            case 1:
                nowPrice.setTextColor(ContextCompat.getColor(context, R.color.main_page_yi_color));
                break;
            case 2:
                nowPrice.setTextColor(ContextCompat.getColor(context, R.color.main_page_shi_color));
                break;
            case 3:
                nowPrice.setTextColor(ContextCompat.getColor(context, R.color.main_page_zhu_color));
                break;
            case 4:
                nowPrice.setTextColor(ContextCompat.getColor(context, R.color.main_page_xing_color));
                break;
        }
    }

    /**
     * Views of one row, looked up once when it is inflated and cached in its tag.
     */
    class ViewHolder {
        TextView buyCount;
        TextView nowPrice;
        TextView oldPrice;
        TextView objDesc;
        ImageView objImg;
        TextView objTitle;
    }
}
