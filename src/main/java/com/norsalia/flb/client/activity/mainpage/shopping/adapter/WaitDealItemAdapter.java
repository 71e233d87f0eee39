/*
 * A list adapter for the goods of one pending order. Each row shows an image, name, spec,
 * quantity, price and a group-buy marker. Rows are inflated once per position and kept in
 * viewMaps, and every call binds the position's goods model into the cached row's holder. The
 * constructor builds a Volley ImageLoader from the shared CommonApplication.mQueue and the
 * BitmapCache instance. Rows pass that loader to NetworkImageView, which fetches a smaller variant
 * of each goods picture.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.norsalia.flb.client.activity.mainpage.BitmapCache;
import com.norsalia.flb.client.activity.mainpage.shopping.model.WaitDealGoodsModel;
import com.norsalia.flb.client.activity.mainpage.shopping.model.WaitDealOrderModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.main.R;
import com.norsalia.jy.base.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WaitDealItemAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<WaitDealGoodsModel> myOrderGoodsModels;
	/**
	 * The single order these goods belong to. Every row reads its tradetype, which must be
	 * non-null because getView calls equals on it.
	 */
	private WaitDealOrderModel myOrderListGoodsModel;
	private LayoutInflater mInflater;
	private Map<Integer,View> viewMaps;
    /**
     * Filled in getView with the image view of each position the first time that position is
     * shown.
     */
    private Map<Integer,NetworkImageView> imageViewMaps;
    private BitmapCache bitmapCache;
    private ImageLoader imLoader;
	@SuppressLint("UseSparseArrays")
	public WaitDealItemAdapter(Context context,ArrayList<WaitDealGoodsModel> myOrderGoodsModels,WaitDealOrderModel myOrderListGoodsModel){
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.myOrderGoodsModels = myOrderGoodsModels;
		this.myOrderListGoodsModel = myOrderListGoodsModel;
		this.viewMaps = new HashMap<Integer, View>();
		this.imageViewMaps = new HashMap<Integer, NetworkImageView>();
		this.bitmapCache = BitmapCache.getInstance(this.context);
		// One loader per adapter, shared by all rows. It draws on the shared request queue and the
		// bitmap cache.
		this.imLoader = new ImageLoader(CommonApplication.mQueue, bitmapCache);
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
		// Reuses the row cached for this position. The list's convertView is always replaced by
		// the cached or newly inflated view.
		if(viewMaps.get(position)==null){
			itemViewHolder = new ItemViewHolder();
			convertView = mInflater.inflate(R.layout.waiting_deal_list_item, null);
			itemViewHolder.itemImg = (NetworkImageView)convertView.findViewById(R.id.goods_img);
			itemViewHolder.itemName = (TextView)convertView.findViewById(R.id.goods_name);
			itemViewHolder.itemPrice = (TextView)convertView.findViewById(R.id.goods_price);
			itemViewHolder.itemNum = (TextView)convertView.findViewById(R.id.goods_num);
			itemViewHolder.itemSpec = (TextView)convertView.findViewById(R.id.goods_spec);
            itemViewHolder.group_buy_img = (ImageView)convertView.findViewById(R.id.group_buy_img);
			convertView.setTag(itemViewHolder);
			viewMaps.put(position, convertView);
		}
		else{
			convertView = viewMaps.get(position);
			itemViewHolder = (ItemViewHolder)convertView.getTag();
		}
		if(!imageViewMaps.containsKey(position)){
			imageViewMaps.put(position, itemViewHolder.itemImg);
		}
		WaitDealGoodsModel myOrderGoodsModel = myOrderGoodsModels.get(position);
		String goodsPicUrl = myOrderGoodsModel.getGoodspic();
        String tradeType = myOrderListGoodsModel.getTradetype();
        //设置默认的图片
        itemViewHolder.itemImg.setDefaultImageResId(R.drawable.goods_shop_list_default_img);
        // A null or empty picture URL skips the network and shows the default drawable. Otherwise
        // Tools.getSmallPicUrl(…, 1) picks the smaller image.
        if(goodsPicUrl!=null&&!goodsPicUrl.equals("")){
            //加载小图
            String newUrl = Tools.getSmallPicUrl(goodsPicUrl,1);
            itemViewHolder.itemImg.setImageUrl(newUrl, imLoader);
        }else{
            itemViewHolder.itemImg.setImageResource(R.drawable.goods_shop_list_default_img);
        }
		// A null spec shows "无规格". An empty string is displayed as it is.
		if(myOrderGoodsModel.getGoodsspec()!=null){
			itemViewHolder.itemSpec.setText(myOrderGoodsModel.getGoodsspec());
        }else{
			itemViewHolder.itemSpec.setText("无规格");
		}
        //判断是否是团购订单
        if(tradeType.equals("1")){
            // Both branches set the visibility, because the cached view is bound again on every
            // call and must not keep the state from an earlier bind.
            itemViewHolder.group_buy_img.setVisibility(View.VISIBLE);
        }else{
            itemViewHolder.group_buy_img.setVisibility(View.GONE);
        }
		itemViewHolder.itemNum.setText("数量:"+myOrderGoodsModel.getPurchasenum());
		itemViewHolder.itemName.setText(myOrderGoodsModel.getGoodsname());
		// The price is the peso string resource followed by the raw tranamount text, with no
		// number formatting.
		itemViewHolder.itemPrice.setText(context.getString(R.string.peso_str)+myOrderGoodsModel.getTranamount());
		return convertView;
	}
	private class ItemViewHolder{
		ImageView group_buy_img;
		NetworkImageView itemImg;
		TextView itemName;
		TextView itemSpec;
		TextView itemPrice;
		TextView itemNum;
	}

}
