/*
 * Shows group-buy offers as ListView rows with an image, name, sold count, current price,
 * struck-through old price and a computed discount. getView reuses the ListView's convertView with
 * a holder in its tag, so every bind must reset each widget it touches. Images load through a
 * Volley ImageLoader built on the shared request queue and BitmapCache. Computing the discount
 * also writes the formatted value back into the model through setDiscount.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.norsalia.flb.client.activity.mainpage.BitmapCache;
import com.norsalia.flb.client.activity.mainpage.shopping.model.GroupBuyDetailInfoModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.main.R;
import com.norsalia.jy.base.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GroupBuyListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    private ArrayList<GroupBuyDetailInfoModel> groupBuyDetailInfoModels;

    /**
     * The cache from BitmapCache.getInstance and CommonApplication.mQueue back the ImageLoader
     * used by every row's NetworkImageView.
     */
    private BitmapCache bitmapCache;
    private ImageLoader imLoader;

    private Map<Integer, View> viewMaps;

    @SuppressLint("UseSparseArrays")
    public GroupBuyListAdapter(Context context,
                               ArrayList<GroupBuyDetailInfoModel> groupBuyDetailInfoModels) {
        this.context = context;
        this.groupBuyDetailInfoModels = groupBuyDetailInfoModels;
        mInflater = LayoutInflater.from(context);
        viewMaps = new HashMap<Integer, View>();
        bitmapCache = BitmapCache.getInstance(context);
        imLoader = new ImageLoader(CommonApplication.mQueue, bitmapCache);
    }

    /**
     * Appends new offers to the list given to the constructor and redraws.
     */
    public void refreshList(ArrayList<GroupBuyDetailInfoModel> groupBuyDetailInfoModels) {
        for (GroupBuyDetailInfoModel groupBuyDetailInfoModel : groupBuyDetailInfoModels) {
            this.groupBuyDetailInfoModels.add(groupBuyDetailInfoModel);
        }
        notifyDataSetChanged();
    }

    public int getCount() {
        if (groupBuyDetailInfoModels != null) {
            return groupBuyDetailInfoModels.size();
        }
        return 0;
    }


    public Object getItem(int position) {
        // Returns null when the list is null or empty. A position past the end of a non-empty list
        // still throws.
        if (groupBuyDetailInfoModels != null && groupBuyDetailInfoModels.size() > 0) {
            return groupBuyDetailInfoModels.get(position);
        }
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder itemViewHolder = null;
        // Inflates and wires a row only when the ListView offers no recycled view. Default and
        // error images are set once here because they are the same for every bind.
        if (convertView == null) {
            itemViewHolder = new ItemViewHolder();
            convertView = mInflater.inflate(R.layout.group_buy_list_item, null);

            itemViewHolder.itemImg = (NetworkImageView) convertView.findViewById(R.id.item_img);
            itemViewHolder.itemImg.setErrorImageResId(R.drawable.goods_shop_list_default_img);
            itemViewHolder.itemImg.setDefaultImageResId(R.drawable.goods_shop_list_default_img);

            itemViewHolder.itemDesc = (TextView) convertView
                    .findViewById(R.id.good_desc);

            itemViewHolder.salesCount = (TextView) convertView
                    .findViewById(R.id.sale_num);
            itemViewHolder.itemOldPrice = (TextView) convertView
                    .findViewById(R.id.item_old_price);
            itemViewHolder.itemNowPrice = (TextView) convertView
                    .findViewById(R.id.item_now_price);
            itemViewHolder.discount = (TextView) convertView
                    .findViewById(R.id.discount);
            convertView.setTag(itemViewHolder);
        } else
            itemViewHolder = (ItemViewHolder) convertView
                    .getTag();
        // 加载单个商品的信息
        GroupBuyDetailInfoModel groupBuyDetailInfoModel = groupBuyDetailInfoModels.get(position);
        String imgUrl = groupBuyDetailInfoModel.getGrouppic();
        String desc = groupBuyDetailInfoModel.getGroupname();
        String itemNowPrice = groupBuyDetailInfoModel.getGroupprice();
        String itemOldPrice = groupBuyDetailInfoModel.getOldprice();

        String salesCount = groupBuyDetailInfoModel.getGroupcount();

        itemViewHolder.itemDesc.setText(desc);
        itemViewHolder.itemNowPrice.setText("¥" + groupBuyDetailInfoModel.getGroupprice());
        itemViewHolder.itemOldPrice.setText("¥" + groupBuyDetailInfoModel.getOldprice());
        itemViewHolder.salesCount.setText("已售" + salesCount);
        try {
            // The discount is current price over old price in tenths. For example 45 and 60 give
            // 7.5, shown as "7.5" plus the suffix, while 48 and 60 give "8.0", which has its ".0"
            // cut off to "8". A null or unparsable price throws and lands in the catch.
            float discountNum = Float.parseFloat(itemNowPrice)
                    / Float.parseFloat(itemOldPrice) * 10;

            java.text.DecimalFormat df = new java.text.DecimalFormat("0.0");
            String discountStr = df.format(discountNum);
            if (discountStr.endsWith(".0")) {
                itemViewHolder.discount.setText(discountStr.subSequence(0,
                        discountStr.lastIndexOf(".")) + "折");
            } else {
                itemViewHolder.discount.setText(discountStr + "折");
            }

            // Stores the one-decimal string, including any trailing ".0", not the trimmed display
            // text.
            groupBuyDetailInfoModel.setDiscount(discountStr);

        } catch (Exception e) {
            // Clears the discount so a recycled row does not show the previous offer's value, and
            // shows a toast for each bad row bound.
            itemViewHolder.discount.setText("");
            Toast.makeText(context, "价格有误", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        if (imgUrl == null || imgUrl.equals("")) {
            // A null URL cancels any request left from the offer previously shown in this recycled
            // view, so a late load cannot overwrite the default image set next.
            itemViewHolder.itemImg.setImageUrl(null, imLoader);
            itemViewHolder.itemImg
                    .setImageResource(R.drawable.goods_shop_list_default_img);
        } else {
            itemViewHolder.itemImg.setImageUrl(Tools.getSmallPicUrl(imgUrl, 1), imLoader);
        }

        // Applied on every bind; setFlags replaces all paint flags with strike-through and
        // anti-aliasing.
        itemViewHolder.itemOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        return convertView;
    }

    class ItemViewHolder {
        NetworkImageView itemImg;
        TextView itemDesc;
        TextView discount;
        TextView itemOldPrice;
        TextView itemNowPrice;
        TextView salesCount;
    }
}
