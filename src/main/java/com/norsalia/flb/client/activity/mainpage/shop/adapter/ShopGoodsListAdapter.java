/*
 * Backs a list of a shop's goods grouped under type-name headers. Each row shows a thumbnail,
 * name, price, review count, sales and star rating. Tapping a row's add-cart area sends a user
 * without a key to the login screen. Otherwise it fetches the goods' scale options in the
 * background, then shows one shared AddCartDialog. The dialog's result adds to that row's buy
 * count and redraws the list. The list given to the constructor is held and changed in place by
 * updateData, refreshCartNum and the dialog callback.
 */
package com.norsalia.flb.client.activity.mainpage.shop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.norsalia.flb.client.activity.LoginNewActivity;
import com.norsalia.flb.client.activity.mainpage.shop.model.GoodsListModel;
import com.norsalia.flb.client.activity.mainpage.shop.model.ScaleModel;
import com.norsalia.flb.client.activity.mainpage.shop.net.GetGoodsScaleAsyncTask;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.view.AddCartDialog;
import com.norsalia.flb.client.main.R;
import com.norsalia.jy.base.utils.Tools;

import java.util.ArrayList;

public class ShopGoodsListAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater mInflater;
	/**
	 * This is the caller's own list object; every method here mutates it in place, so the caller's
	 * reference sees the same contents as the adapter.
	 */
	private ArrayList<GoodsListModel>goodsListModels;
	/**
	 * Passed unchanged into AddCartDialog.initData together with shopKey and shopName.
	 */
	private Handler mHandler;
	/**
	 * Created on the first successful scale fetch and reused for every later tap; each use re-runs
	 * initData and replaces its listener.
	 */
	private AddCartDialog addCartDialog;
	
	private String shopKey;
	private String shopName;
	
	public ShopGoodsListAdapter(Context context,ArrayList<GoodsListModel>goodsListModels,String shopKey,String shopName,Handler mHandler) {
		mInflater = LayoutInflater.from(context);
		this.context=context;
		this.shopKey=shopKey;
		this.shopName=shopName;
		this.mHandler=mHandler;
		this.goodsListModels=goodsListModels;
	}
	/**
	 * 刷新购物车数量
	 * @param goodsKey
	 * @param num
	 */
	public void refreshCartNum(String goodsKey,int num){
		for(int i=0;i<goodsListModels.size();i++){
			GoodsListModel goodsListModel=goodsListModels.get(i);
			if(!goodsKey.equals("")){
				if(goodsListModel.getGoodskey().equals(goodsKey)){
					goodsListModel.setBuycount(String.valueOf(num));
				}
			}else{
				goodsListModel.setBuycount(String.valueOf(num));
			}
		}
		notifyDataSetChanged();
	}
	public void updateData(ArrayList<GoodsListModel> lists) {
		// Copies the new items into the held list rather than swapping references, so the caller's
		// list stays in sync.
		goodsListModels.clear();
		goodsListModels.addAll(lists);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return goodsListModels.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsListModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids follow positions and do not follow goods.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		ItemViewHoder itemViewHoder;
		// A new row is inflated only when there is no view to recycle; recycled rows get their
		// holder back from the view tag.
		if (convertView == null) {
			itemViewHoder = new ItemViewHoder();
			convertView = mInflater.inflate(R.layout.shop_goods_list_item, null);
			itemViewHoder.itemImg = (ImageView) convertView.findViewById(R.id.item_img);
			itemViewHoder.itemTitle = (TextView) convertView.findViewById(R.id.item_title);
			itemViewHoder.itemPrice = (TextView) convertView.findViewById(R.id.item_now_price);
			itemViewHoder.title=(TextView)convertView.findViewById(top.zibin.luban.R.id.title);
			itemViewHoder.apprise=(TextView)convertView.findViewById(R.id.apprise);
			itemViewHoder.sale_num=(TextView)convertView.findViewById(R.id.sale_num);
			itemViewHoder.commentRatingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
			itemViewHoder.cart_number=(TextView)convertView.findViewById(R.id.cart_number);
			itemViewHoder.add_cart_layout = (FrameLayout) convertView.findViewById(R.id.add_cart_layout);
			convertView.setTag(itemViewHoder);
		} else {
			itemViewHoder = (ItemViewHoder) convertView.getTag();
		}
		
		GoodsListModel goodsListModel=goodsListModels.get(pos);
		String goodsPicUrl=goodsListModel.getGoodspics();
		// Loads a reduced image URL from Tools.getSmallPicUrl with argument 1, showing the same
		// default drawable while loading and on error.
		Picasso.with(context).load(Tools.getSmallPicUrl(goodsPicUrl, 1)).placeholder(R.drawable.goods_shop_list_default_img).error(R.drawable.goods_shop_list_default_img).into(itemViewHoder.itemImg);
		
		itemViewHoder.itemTitle.setText(""+ goodsListModel.getGoodsname());
		
		String priceVal=goodsListModel.getActivityprice();
				// activityprice is read as a "low,high" pair. With "9,9" the parts are equal and
				// pricelow is shown; with "5,9" the text is the peso string plus "5-9". A null
				// value or one without a comma falls back to pricelow.
				if(priceVal!=null&&priceVal.contains(",")){
			String[] prices=priceVal.split(",");
			if(prices[0].equals(prices[1])){
				itemViewHoder.itemPrice.setText(context.getString(R.string.peso_str)+""+goodsListModel.getPricelow());
			}else{
				itemViewHoder.itemPrice.setText(context.getString(R.string.peso_str)+""+prices[0]+"-"+prices[1]);
			}
		}else{
			itemViewHoder.itemPrice.setText(context.getString(R.string.peso_str)+""+goodsListModel.getPricelow());
		}
				itemViewHoder.apprise.setText(goodsListModel.getAssessnum()+"个评论");
				itemViewHoder.sale_num.setText("已售:"+goodsListModel.getSalenum());
				String gradenum=goodsListModel.getGradenum();
				// A null or empty grade gives zero stars; otherwise the text is parsed as a float,
				// and non-numeric text throws NumberFormatException.
				if(gradenum!=null&&!gradenum.equals("")){
				itemViewHoder.commentRatingBar.setRating(Float.parseFloat(gradenum));
				}else{
					itemViewHoder.commentRatingBar.setRating(0);
				}
				itemViewHoder.cart_number.setVisibility(View.GONE);;
		// A header shows on the first row and on any row whose type name differs from the row
		// above. Rows must therefore be sorted by type for each type to get one header.
		// TextUtils.equals treats two nulls as equal.
		if (pos == 0) {

			itemViewHoder.title.setGravity(Gravity.CENTER);
			itemViewHoder.title.setVisibility(View.VISIBLE);
			itemViewHoder.title.setText(goodsListModel.getTypename());
		} else if (!TextUtils.equals(goodsListModel.getTypename(), goodsListModels.get(pos - 1).getTypename())) {

			itemViewHoder.title.setGravity(Gravity.CENTER);
			itemViewHoder.title.setVisibility(View.VISIBLE);
			itemViewHoder.title.setText(goodsListModel.getTypename());
		} else {
			itemViewHoder.title.setGravity(Gravity.CENTER);
			itemViewHoder.title.setVisibility(View.GONE);
		}
		// The shared listener learns the tapped row only from tag1 (position) and tag2 (model).
		// Both are rewritten on every bind because a recycled view may now show another row.
		itemViewHoder.add_cart_layout.setOnClickListener(addCartListener);
		itemViewHoder.add_cart_layout.setTag(R.id.tag1, pos);
		itemViewHoder.add_cart_layout.setTag(R.id.tag2, goodsListModel);
		return convertView;
	}

	

	private class ItemViewHoder {
		ImageView itemImg;
		TextView itemTitle;
		TextView itemPrice;
		TextView title;
		TextView apprise;
		TextView sale_num;
		TextView cart_number;
		RatingBar commentRatingBar;
		FrameLayout add_cart_layout;
	}
	
	private View.OnClickListener addCartListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int pos=(Integer)v.getTag(R.id.tag1);
			// A null or empty user key counts as logged out, so login opens and no fetch starts.
			if(CommonApplication.USER_KEY==null||CommonApplication.USER_KEY.equals("")){
			Intent loginIntent=new Intent(context, LoginNewActivity.class);
			context.startActivity(loginIntent);
			}else{
				GoodsListModel goodsListModel=(GoodsListModel)v.getTag(R.id.tag2);
				getSku(pos,goodsListModel);
			}
		}
	};
	
	/**
	 * Fetches the scale list for the goods key on an AsyncTask; the listener fires once the task
	 * finishes. A null result shows a network-failure toast instead of the dialog.
	 */
	private void getSku(final int pos,final GoodsListModel goodsListModel) {
		GetGoodsScaleAsyncTask getGoodsSkuAsyncTask=new GetGoodsScaleAsyncTask(context, goodsListModel.getGoodskey(), "", true);
		getGoodsSkuAsyncTask.setGetScaleListener(new GetGoodsScaleAsyncTask.GetScaleListener() {
			
			@Override
			public void getScaleResult(String goodsKey,ArrayList<ScaleModel> scaleModels) {
				if(scaleModels!=null){
					if(addCartDialog==null){
						addCartDialog=new AddCartDialog(context,R.style.myDialogTheme);
					}
					addCartDialog.initData(pos, goodsListModel, scaleModels, shopKey, shopName, mHandler);
					addCartDialog.setAddCartDialogListener(new AddCartDialog.AddCartDialogListener() {
						
						@Override
						public void addCartDialogResult(int pos, int goodsNum) {
							// The row is looked up again by the position the dialog reports. A
							// null, empty or literal "null" buy count counts as 0, so "2" plus
							// goodsNum 3 stores "5".
							GoodsListModel goodsListModel=goodsListModels.get(pos);
							int currentNum=0;
							if(goodsListModel.getBuycount()!=null&&!goodsListModel.getBuycount().equals("")&&!goodsListModel.getBuycount().equals("null")){
								currentNum=Integer.parseInt(goodsListModel.getBuycount());
							}
							goodsListModels.get(pos).setBuycount(String.valueOf(currentNum+goodsNum));
							notifyDataSetChanged();
						}
					});
					addCartDialog.show();
				}else{
					Tools.showToast(context, "商品规格获取失败，请检查网络");
				}
				
			}
		});
		getGoodsSkuAsyncTask.execute((Void) null);
	}
	
}
