/*
 * A list adapter for orders that are waiting for a review. Each row shows one order: the shop
 * name, the total number of items, the amount paid, an optional discount, a group-buy marker and a
 * nested list of goods rows that setAppriseList builds. getView inflates each row once per
 * position and keeps it in viewMaps, so the convertView that the list passes in is always
 * replaced. refreshList appends more orders. Tapping a goods row opens
 * ShoppingOrderDetailActivity_NEW for that order. Tapping a goods row's review button opens
 * ShoppingGoodsApprise for the goods item stored in the button's tag, after saving the current
 * activity in JumpCache.tempActivity.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.norsalia.flb.client.activity.mainpage.shopping.JumpCache;
import com.norsalia.flb.client.activity.mainpage.shopping.ShoppingGoodsApprise;
import com.norsalia.flb.client.activity.mainpage.shopping.ShoppingOrderDetailActivity_NEW;
import com.norsalia.flb.client.activity.mainpage.shopping.model.MyOrderGoodsModel;
import com.norsalia.flb.client.activity.mainpage.shopping.model.MyOrderListGoodsModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.main.R;
import com.norsalia.jy.base.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WaitAppriseListAdapter_NEW extends BaseAdapter {
	private Context context;
	private ArrayList<MyOrderListGoodsModel> myOrderListGoodsModels;
	private LayoutInflater mInflater;
	/**
	 * Not shown in any row; it is only forwarded as the "flag" extra when the review screen is
	 * opened.
	 */
	private String flag;
	/**
	 * Maps a position to the row view inflated for it. getView only ever adds entries, so every
	 * row that has been shown stays in the map while the adapter exists.
	 */
	private Map<Integer,View> viewMaps;
	@SuppressLint("UseSparseArrays")
	public WaitAppriseListAdapter_NEW(Context context,ArrayList<MyOrderListGoodsModel> myOrderListGoodsModels,String flag){
		this.context = context;
		this.flag = flag;
		this.mInflater = LayoutInflater.from(context);
		// Kept by reference, not copied, so refreshList's additions also appear in the caller's
		// list.
		this.myOrderListGoodsModels = myOrderListGoodsModels;
		viewMaps = new HashMap<Integer, View>();
	}
	/**
	 * 刷新列表方法
	 * @param tempOrderListGoodsModels
	 */
	public void refreshList(ArrayList<MyOrderListGoodsModel> tempOrderListGoodsModels){
		// Appends to the existing orders rather than replacing them. An empty argument adds
		// nothing but still triggers a redraw.
		for(int i=0;i<tempOrderListGoodsModels.size();i++){
			myOrderListGoodsModels.add(tempOrderListGoodsModels.get(i));
		}
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return myOrderListGoodsModels.size();
	}

	@Override
	public Object getItem(int position) {
		return myOrderListGoodsModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it follows the list order, not the order data.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemViewHolder itemViewHolder;
		// A position seen before reuses its cached row and the holder stored in the row's tag.
		// Only a new position inflates a layout and looks up its views.
		if(viewMaps.get(position) == null){
			itemViewHolder = new ItemViewHolder();
			convertView = mInflater.inflate(R.layout.waiting_apprise_list_new, null);
			itemViewHolder.itemType = (TextView)convertView.findViewById(R.id.shop_name);
			itemViewHolder.goodsNum = (TextView)convertView.findViewById(R.id.goods_number);
			itemViewHolder.goodsPrice = (TextView)convertView.findViewById(R.id.goods_price);
			itemViewHolder.group_icon = (TextView) convertView.findViewById(R.id.group_icon);
			itemViewHolder.reductionPrice = (TextView)convertView.findViewById(R.id.reduction_price);
			itemViewHolder.reductionText = (TextView)convertView.findViewById(R.id.reduction_text);
			itemViewHolder.goodsListView = (LinearLayout)convertView.findViewById(R.id.apprise_shop_goods_list);
			itemViewHolder.goods_rmb_price =(TextView)convertView.findViewById(R.id.goods_rmb_price);
			convertView.setTag(itemViewHolder);
			viewMaps.put(position, convertView);
		}else{
			convertView = viewMaps.get(position);
			itemViewHolder = (ItemViewHolder)convertView.getTag();
		}
		MyOrderListGoodsModel myOrderListGoodsModel = myOrderListGoodsModels.get(position);
		ArrayList<MyOrderGoodsModel> goodsModels = myOrderListGoodsModel.getGoodsModels();
		String totalMoney = myOrderListGoodsModel.getTransactionamount();
		// Totals purchasenum over all goods in the order. Each value must be an integer string.
		// For example, goods with "2" and "3" give num 5, which is shown as "共计5件商品".
		int num = 0;
		for(int i=0;i<goodsModels.size();i++){
			MyOrderGoodsModel myOrderGoodsModel = goodsModels.get(i);
			num = num + Integer.parseInt(myOrderGoodsModel.getPurchasenum());
		}
		String discountmoney = myOrderListGoodsModel.getDiscountmoney();
		// A discount above zero shows both discount views. Otherwise they become INVISIBLE, which
		// keeps their space in the row. For example, "0.00" parses to 0.0 and hides them.
		if(Double.valueOf(myOrderListGoodsModel.getDiscountmoney())>0){
			itemViewHolder.reductionText.setVisibility(View.VISIBLE);
			itemViewHolder.reductionPrice.setVisibility(View.VISIBLE);
			itemViewHolder.reductionPrice.setText(context.getString(R.string.peso_str)+discountmoney);
		}else{
			itemViewHolder.reductionText.setVisibility(View.INVISIBLE);
			itemViewHolder.reductionPrice.setVisibility(View.INVISIBLE);
		}
		itemViewHolder.reductionPrice.setText(context.getString(R.string.peso_str)+myOrderListGoodsModel.getDiscountmoney());
		itemViewHolder.goodsNum.setText("共计"+num+"件商品");
		itemViewHolder.itemType.setText(myOrderListGoodsModel.getShopname());
		itemViewHolder.goodsPrice.setText("实付:"+context.getString(R.string.peso_str)+totalMoney);
		itemViewHolder.goods_rmb_price.setText("¥"+myOrderListGoodsModel.getRmb_transactionamount());

		String tradeStr=myOrderListGoodsModel.getTradetype();
		// The cached row is bound again on every call, so the marker is reset to GONE first. It is
		// shown again only when tradetype is "1".
		itemViewHolder.group_icon.setVisibility(View.GONE);
		if(tradeStr!=null&&tradeStr.equals("1")){
			itemViewHolder.group_icon.setVisibility(View.VISIBLE);
		}

		setAppriseList(goodsModels,myOrderListGoodsModel,itemViewHolder.goodsListView);
		return convertView;
	}
	@SuppressLint("InflateParams")
	private void setAppriseList(ArrayList<MyOrderGoodsModel> goodsModels,final MyOrderListGoodsModel myOrderListGoodsModel,
                                LinearLayout goodsListView) {
		// The cached row keeps its goods views from earlier binds. Clearing them first stops the
		// goods from being added twice.
		goodsListView.removeAllViews();
		for(int i=0;i<goodsModels.size();i++){
			MyOrderGoodsModel myOrderGoodsModel = goodsModels.get(i);
			View view = mInflater.inflate(R.layout.waiting_apprise_list_item, null);
			view.setId(0);
			view.setTag(myOrderGoodsModel);            
			ImageView itemImg = (ImageView)view.findViewById(R.id.goods_img);
			TextView itemName = (TextView)view.findViewById(R.id.goods_name);
			TextView itemPrice = (TextView)view.findViewById(R.id.goods_price);
			TextView goods_old_price = (TextView)view.findViewById(R.id.goods_old_price);
			TextView itemNum = (TextView)view.findViewById(R.id.goods_num);
			TextView appriseImg = (TextView)view.findViewById(R.id.goto_apprise);
			TextView goodsSpec = (TextView)view.findViewById(R.id.goods_spec);
			ImageView group_buy_img = (ImageView) view.findViewById(R.id.group_buy_img);

			String tradeType = myOrderListGoodsModel.getTradetype();
			String isComment = myOrderGoodsModel.getIscomment();
            // The review button is shown only when iscomment is "1". Null or any other value hides
            // it.
            if(isComment!=null&&isComment.equals("1")){
                 appriseImg.setVisibility(View.VISIBLE);
            }else{
                 appriseImg.setVisibility(View.GONE);
            }
            // Each goods row is newly inflated, so when tradetype is not "1" the marker keeps
            // whatever visibility the layout gives it.
            if(tradeType!=null&&tradeType.equals("1")){
				group_buy_img.setVisibility(View.VISIBLE);
            }
            String goodsPicUrl = myOrderGoodsModel.getGoodspic();
            // A null or empty URL sets the default image directly. Otherwise Picasso loads a
            // smaller variant from Tools.getSmallPicUrl, with the same default image as
            // placeholder and error image.
            if(goodsPicUrl!=null&&!goodsPicUrl.equals("")){
                String newUrl = Tools.getSmallPicUrl(goodsPicUrl, 1);
                Picasso.with(context).load(newUrl).placeholder(R.drawable.goods_shop_list_default_img).error(R.drawable.goods_shop_list_default_img).into(itemImg);
            }else{
                itemImg.setImageResource(R.drawable.goods_shop_list_default_img);
            }
			itemNum.setText("数量:"+myOrderGoodsModel.getPurchasenum());
			itemName.setText(myOrderGoodsModel.getGoodsname());
			goodsSpec.setText(myOrderGoodsModel.getGoodsspec());
			itemPrice.setText(context.getString(R.string.peso_str)+myOrderGoodsModel.getTranamount());
			// The two prices are compared as strings. For example, "10" and "10.00" count as
			// different, so the original price is shown struck through.
			if(!myOrderGoodsModel.getTranamount().equals(myOrderGoodsModel.getOriginalprice())){
				goods_old_price.setVisibility(View.VISIBLE);
				goods_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				goods_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				goods_old_price.setText(context.getString(R.string.peso_str)+myOrderGoodsModel.getOriginalprice());
			}else{
				goods_old_price.setVisibility(View.INVISIBLE);
			}
			// The listener takes the order-level values now. The goods item comes from the tag set
			// on the next line, and onClick reads that tag when the button is tapped.
			appriseImg.setOnClickListener(new AppriseClickListener(myOrderListGoodsModel.getOrdercode(),myOrderListGoodsModel.getShopkey(),myOrderListGoodsModel.getTradetype()));
			appriseImg.setTag(myOrderGoodsModel);
			// Tapping anywhere else on the goods row opens the order detail screen. It passes the
			// order code, the status, refreshflag "4" and the whole order model as a Serializable.
			// The cast means context must be an Activity.
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,ShoppingOrderDetailActivity_NEW.class);
					intent.putExtra("ordercode", myOrderListGoodsModel.getOrdercode());
					intent.putExtra("orderstatus", myOrderListGoodsModel.getOrderstatus());
					intent.putExtra("refreshflag", "4");
					Bundle bundle = new Bundle();
					bundle.putSerializable("MyOrderListGoodsModel", myOrderListGoodsModel);
					intent.putExtras(bundle);
					CommonApplication.startActvityWithAnim((Activity)context, intent);
				}
			});
			goodsListView.addView(view);
		}
		
	}
	/**
	 * Holds the order code, shop key and trade type of one order. The goods-level fields are read
	 * from the tapped view's tag, so one listener type serves every goods row.
	 */
	private class AppriseClickListener implements View.OnClickListener {
		// 传递过去的数据标识
		private String orderCode;
		private String shopkey;
		private String tradeType;

		AppriseClickListener(String orderCode, String shopkey,
				String tradeType) {
			this.orderCode = orderCode;
			this.shopkey = shopkey;
			this.tradeType = tradeType;
		}

		@Override
		public void onClick(View v) {
			MyOrderGoodsModel myOrderGoodsModel = (MyOrderGoodsModel) v
					.getTag();
			Intent intent = new Intent(context, ShoppingGoodsApprise.class);
			intent.putExtra("ordercode", orderCode);
			intent.putExtra("flag", flag);
			intent.putExtra("goodskey", myOrderGoodsModel.getGoodskey());
			intent.putExtra("skukey", myOrderGoodsModel.getSkukey());
			intent.putExtra("shopkey", shopkey);
			intent.putExtra("goodimg", myOrderGoodsModel.getGoodspic());
			intent.putExtra("goodname", myOrderGoodsModel.getGoodsname());
			intent.putExtra("goodspec", myOrderGoodsModel.getGoodsspec());
			intent.putExtra("tradetype", tradeType);
			intent.putExtra("refreshflag", "4");
			// The launching activity is stored in a static field before the review screen starts.
			// The cast requires context to be an Activity.
			JumpCache.tempActivity = (Activity) context;
			context.startActivity(intent);
		}
	}
	/**
	 * 购物详情的子类布局点击监听
	 */
	private class WaitAppriseGoodsItemClickListener implements AdapterView.OnItemClickListener{

		/**
		 * Reads the order model from the AdapterView's tag, so that tag must hold a
		 * MyOrderListGoodsModel. It opens the same detail screen, with the same extras, as a
		 * goods-row tap.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			MyOrderListGoodsModel listGoodsModel = (MyOrderListGoodsModel)parent.getTag();
			Intent intent = new Intent(context,ShoppingOrderDetailActivity_NEW.class);
			intent.putExtra("ordercode", listGoodsModel.getOrdercode());
			intent.putExtra("orderstatus", listGoodsModel.getOrderstatus());
			intent.putExtra("refreshflag", "4");
			Bundle bundle = new Bundle();
			bundle.putSerializable("MyOrderListGoodsModel", listGoodsModel);
			intent.putExtras(bundle);
			CommonApplication.startActvityWithAnim((Activity)context, intent);
			
		}
		
	}
	
	/**
	 * Built once per cached row and stored as that row's tag, so rebinding a row does not repeat
	 * the findViewById lookups.
	 */
	private class ItemViewHolder{
		TextView itemType;
		TextView goodsNum;
		TextView goodsPrice;
		TextView group_icon;//这个是团购的标识
		TextView reductionPrice;
		TextView reductionText;
		LinearLayout goodsListView;
		TextView goods_rmb_price;//金额外币的展示
	}

}
