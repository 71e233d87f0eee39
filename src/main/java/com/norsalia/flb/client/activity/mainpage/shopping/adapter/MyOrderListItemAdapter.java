/*
 * Binds each goods item of one order into a row with image, name, spec, quantity, price and refund
 * icon. Rows are inflated once per position and cached in viewMaps, then rebound on every getView
 * call from the goods model at that position plus the shared order model. The order model supplies
 * the trade type and payment method. Refund status decides whether the refund icon shows, and the
 * payment method picks its drawable.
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

public class MyOrderListItemAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private ArrayList<MyOrderGoodsModel> myOrderGoodsModels;
	/**
	 * Row views keyed by position. Entries are never removed, so each position is inflated once
	 * and convertView is ignored.
	 */
	private Map<Integer, View> viewMaps;
	private MyOrderListGoodsModel myOrderListGoodsModel;

	@SuppressLint("UseSparseArrays")
	public MyOrderListItemAdapter(Context context,
			ArrayList<MyOrderGoodsModel> shoppingCartGoodsModels, MyOrderListGoodsModel myOrderListGoodsModel) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.myOrderGoodsModels = shoppingCartGoodsModels;
		viewMaps = new HashMap<Integer, View>();
		this.myOrderListGoodsModel = myOrderListGoodsModel;
	}

	@Override
	public int getCount() {
		return myOrderGoodsModels.size();
	}

	@Override
	public Object getItem(int index) {
		return myOrderGoodsModels.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ItemViewHolder itemViewHolder = null;
		// The first call for a position inflates and stores the row. Later calls reuse it along
		// with the holder kept in its tag.
		if (viewMaps.get(position) == null) {
			itemViewHolder = new ItemViewHolder();
			view = mInflater.inflate(R.layout.waiting_payment_list_item, null);
			itemViewHolder.itemImg = (ImageView) view
					.findViewById(R.id.goods_img);
			itemViewHolder.itemName = (TextView) view
					.findViewById(R.id.goods_name);
			itemViewHolder.itemPrice = (TextView) view
					.findViewById(R.id.goods_price);
			itemViewHolder.itemNum = (TextView) view
					.findViewById(R.id.goods_num);
			itemViewHolder.goods_spec = (TextView) view
					.findViewById(R.id.goods_spec);
			itemViewHolder.returnMoney = (ImageView) view
					.findViewById(R.id.return_money_icon);
			itemViewHolder.group_buy_img = (ImageView) view.findViewById(R.id.group_buy_img);
			itemViewHolder.goods_old_price = (TextView) view.findViewById(R.id.goods_old_price);
			view.setTag(itemViewHolder);
			viewMaps.put(position, view);
		} else {
			view = viewMaps.get(position);
			itemViewHolder = (ItemViewHolder) view.getTag();
		}

		MyOrderGoodsModel myOrderGoodsModel = myOrderGoodsModels.get(position);
		String tradetype = myOrderListGoodsModel.getTradetype();
		
		String refundstatus = myOrderGoodsModel.getRefundstatus();
		
		// Shows the group-buy badge when the order's trade type is "1".
		if (tradetype != null && tradetype.equals("1")) {
			itemViewHolder.group_buy_img.setVisibility(View.VISIBLE);
		}
		
		//获取图片URL地址
		String goodsPicUrl = myOrderGoodsModel.getGoodspic();
		if (goodsPicUrl != null && !goodsPicUrl.equals("")) {
			// The URL goes through Tools.getSmallPicUrl with argument 1 before Picasso loads it.
			// The default drawable serves as placeholder and error image.
			Picasso.with(context)
				.load(Tools.getSmallPicUrl(goodsPicUrl, 1))
					.placeholder(R.drawable.goods_shop_list_default_img)
					.error(R.drawable.goods_shop_list_default_img)
					.into(itemViewHolder.itemImg);
		}else {
			itemViewHolder.itemImg.setImageResource(R.drawable.goods_shop_list_default_img);
		}
		
		 // Icon visibility is set only for a non-blank refund status. "6" and "7" hide the icon
		 // and any other value shows it. A null or blank status leaves the icon's visibility
		 // unchanged.
		 if (refundstatus != null && !refundstatus.trim().equals("")) {
				
				if (refundstatus.equals("6") || refundstatus.equals("7")) {
					itemViewHolder.returnMoney.setVisibility(View.GONE);
				} else {

					itemViewHolder.returnMoney.setVisibility(View.VISIBLE);
					// getPay_method must be non-null here. "0" selects return_money_icon and any
					// other value selects qxz.
					if(myOrderListGoodsModel.getPay_method().equals("0")){
						itemViewHolder.returnMoney
								.setImageResource(R.drawable.return_money_icon);
					}else{
						itemViewHolder.returnMoney.setImageResource(R.drawable.qxz);
					}
					
				}
			}
		
		// A null spec is replaced by fixed placeholder text, while an empty string is shown as is.
		if (myOrderGoodsModel.getGoodsspec() != null) {
			itemViewHolder.goods_spec.setText(myOrderGoodsModel.getGoodsspec());
		} else {
			itemViewHolder.goods_spec.setText("暂无规格");
		}

		itemViewHolder.itemNum.setText("数量:" + myOrderGoodsModel.getPurchasenum());
		itemViewHolder.itemName.setText(myOrderGoodsModel.getGoodsname());
		itemViewHolder.itemPrice.setText(context.getString(R.string.peso_str) + myOrderGoodsModel.getTranamount());
		
		// The original price is struck through and shown only when its string differs from the
		// transaction price. getTranamount must be non-null. INVISIBLE keeps the layout space.
		if (!myOrderGoodsModel.getTranamount().equals(myOrderGoodsModel.getOriginalprice())) {
			itemViewHolder.goods_old_price.setVisibility(View.VISIBLE);
			itemViewHolder.goods_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);     
			itemViewHolder.goods_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);  
			itemViewHolder.goods_old_price.setText(context.getString(R.string.peso_str)+myOrderGoodsModel.getOriginalprice());
		}else{
			itemViewHolder.goods_old_price.setVisibility(View.INVISIBLE);
		}

		return view;
	}

	/**
	 * Child views of one row, looked up once at inflation and kept as the row view's tag.
	 */
	private class ItemViewHolder {
		ImageView itemImg;
		TextView itemName;
		TextView itemPrice;
		TextView itemNum;
		TextView goods_spec;
		ImageView returnMoney;
		ImageView group_buy_img;
		TextView goods_old_price;
	}

}
