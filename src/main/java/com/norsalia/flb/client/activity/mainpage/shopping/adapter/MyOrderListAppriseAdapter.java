/*
 * Builds one row per goods item of a single order for the review screen, and opens the review
 * activity from a row's review button. getView creates each row once per position, keeps it in
 * viewMaps and rebinds it on every call. The shared order model supplies trade type, order code
 * and shop key, while each goods model supplies price, quantity, refund and comment fields.
 * Whether the review button shows depends on refund status and the comment flag, and for refund
 * status "6" also on the refund amount compared with the line total. A click reads the goods model
 * stored as the button's tag.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyOrderListAppriseAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater mInflater;
	private ArrayList<MyOrderGoodsModel> myOrderGoodsModels;
	private MyOrderListGoodsModel myOrderListGoodsModel;
	/**
	 * Row views keyed by list position. Entries are only added, so each position is inflated at
	 * most once for this adapter's lifetime and convertView is not used.
	 */
	private Map<Integer, View> viewMaps;

	@SuppressLint("UseSparseArrays")
	public MyOrderListAppriseAdapter(Context context,ArrayList<MyOrderGoodsModel> myOrderGoodsModels,MyOrderListGoodsModel myOrderListGoodsModel) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.myOrderGoodsModels = myOrderGoodsModels;
		this.myOrderListGoodsModel = myOrderListGoodsModel;
		viewMaps = new HashMap<Integer, View>();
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

		// The first request for a position inflates the row and stores it. Later requests reuse
		// the stored view and the holder kept in its tag.
		if (viewMaps.get(position) == null) {
			itemViewHolder = new ItemViewHolder();
			view = mInflater.inflate(R.layout.waiting_apprise_list_item,null);
			itemViewHolder.itemImg = (ImageView) view.findViewById(R.id.goods_img);
			itemViewHolder.itemName = (TextView) view.findViewById(R.id.goods_name);
			itemViewHolder.itemPrice = (TextView) view.findViewById(R.id.goods_price);
			itemViewHolder.itemNum = (TextView) view.findViewById(R.id.goods_num);
			itemViewHolder.appriseImg = (TextView) view.findViewById(R.id.goto_apprise);
			itemViewHolder.goodsSpec = (TextView) view.findViewById(R.id.goods_spec);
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
		
		String iscomment = myOrderGoodsModel.getIscomment();
		
		String refundmoney = myOrderGoodsModel.getRefundmoney();
		
		String  refundstatus = myOrderGoodsModel.getRefundstatus();
		
		// Line total is unit price times quantity, so "12.5" and "2" give 25.0. Both strings must
		// parse, or parseFloat or parseInt throws NumberFormatException and the row is not bound.
		float totalPrice = Float.parseFloat(myOrderGoodsModel.getTranamount()) * Integer.parseInt(myOrderGoodsModel.getPurchasenum());
		
		
		// A null, blank or "7" refund status is handled alike: the review button shows only when
		// iscomment is "1".
		if (refundstatus == null || refundstatus.trim().equals("") || refundstatus.equals("7")) { 
			   if (iscomment != null && iscomment.equals("1")) {   
				    itemViewHolder.appriseImg.setVisibility(View.VISIBLE);
			   } else {
				    itemViewHolder.appriseImg.setVisibility(View.GONE); 
			   }
	    } else if(refundstatus.equals("6")){
	    	   //退款金额小于商品总价时才显示评价入口
	    	   if (iscomment != null && iscomment.equals("1")) {   
	    		   // The refund is compared only when it is non-empty and not the literal text
	    		   // "null". With a line total of 25.0, a refund of "10" shows the button, while
	    		   // "25" hides it because the comparison is strict.
	    		   if (refundmoney != null && !refundmoney.trim().equals("null") && !refundmoney.trim().equals("")) {

					    if (Float.parseFloat(refundmoney) < totalPrice) {
							itemViewHolder.appriseImg.setVisibility(View.VISIBLE);
						} else {
							itemViewHolder.appriseImg.setVisibility(View.GONE);
						}
					}
	    	   }else{
	    		   itemViewHolder.appriseImg.setVisibility(View.GONE);
	    	   }
	    }
		
		if (tradetype != null && tradetype.equals("1")) {
			itemViewHolder.group_buy_img.setVisibility(View.VISIBLE);
		}
		
		// A null or empty URL sets the default drawable directly. Otherwise Picasso shows that
		// drawable while loading and on error.
		String goodsPicUrl = myOrderGoodsModel.getGoodspic();
		if (goodsPicUrl != null && !goodsPicUrl.equals("")) {
			Picasso.with(context).load(goodsPicUrl)
					.placeholder(R.drawable.goods_shop_list_default_img)
					.error(R.drawable.goods_shop_list_default_img)
					.into(itemViewHolder.itemImg);
		}else {
			itemViewHolder.itemImg.setImageResource(R.drawable.goods_shop_list_default_img);
		}
		itemViewHolder.itemNum.setText("数量:"+myOrderGoodsModel.getPurchasenum());;
		itemViewHolder.itemName.setText(myOrderGoodsModel.getGoodsname());
		itemViewHolder.goodsSpec.setText(myOrderGoodsModel.getGoodsspec());
		itemViewHolder.itemPrice.setText(context.getString(R.string.peso_str)+myOrderGoodsModel.getTranamount());
		// The listener and tag are reset on each bind, so a click reads the goods model of the
		// position last bound to this row.
		itemViewHolder.appriseImg.setOnClickListener(new AppriseClickListener());
		itemViewHolder.appriseImg.setTag(myOrderGoodsModel);
		
		// The struck-through original price shows only when the two price strings differ, so "10"
		// and "10.00" count as different. INVISIBLE keeps the view's layout space, so rows stay
		// aligned.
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
	 * Starts ShoppingGoodsApprise with the order code and shop key from the adapter's order model,
	 * and goods fields from the clicked button's tagged model. refreshflag is always "0".
	 */
	class AppriseClickListener implements View.OnClickListener{
		
		@Override
		public void onClick(View arg0) {
			
			MyOrderGoodsModel myOrderGoodsModel = (MyOrderGoodsModel) arg0.getTag();
			Intent intent = new Intent(context, ShoppingGoodsApprise.class);
			intent.putExtra("ordercode", myOrderListGoodsModel.getOrdercode());
			intent.putExtra("goodskey", myOrderGoodsModel.getGoodskey());
			intent.putExtra("skukey", myOrderGoodsModel.getSkukey());
			intent.putExtra("shopkey", myOrderListGoodsModel.getShopkey());
			intent.putExtra("goodimg", myOrderGoodsModel.getGoodspic());
			intent.putExtra("goodname", myOrderGoodsModel.getGoodsname());
			intent.putExtra("goodspec", myOrderGoodsModel.getGoodsspec());
			intent.putExtra("refreshflag", "0");
			context.startActivity(intent);
		}
		
	}
 
	/**
	 * Child views of one row, found once at inflation and stored as the row view's tag.
	 */
	class ItemViewHolder {
		ImageView itemImg;
		TextView itemName;
		TextView itemPrice;
		TextView itemNum;
		TextView appriseImg;
		TextView goodsSpec;
		ImageView group_buy_img;
		TextView goods_old_price;
	}

}
