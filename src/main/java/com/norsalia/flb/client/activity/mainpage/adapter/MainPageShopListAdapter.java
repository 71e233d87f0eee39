/*
 * Binds a list of shop records to rows showing the name, picture, popularity, sales, distance,
 * minimum order and delivery fee, business state, new and recommended badges, and a nested list of
 * discount activities. Rows are inflated once and recycled through an ItemViewHolder kept in the
 * view tag, so each bind must reset every visibility, text and listener. Tapping the row area or
 * the name opens the shop detail screen with the shop's key, which requires the adapter's context
 * to be an Activity. refleashShopList appends more shops into the same list object the caller
 * passed in.
 */
package com.norsalia.flb.client.activity.mainpage.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.norsalia.flb.client.activity.mainpage.model.MainShopModel;
import com.norsalia.flb.client.activity.mainpage.shop.ShopDetailNew3;
import com.norsalia.flb.client.activity.mainpage.shop.model.ShopActivityModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.view.ImagePagerActivity;
import com.norsalia.flb.client.main.R;
import com.norsalia.jy.base.utils.AsyncImageLoader;
import com.norsalia.jy.base.utils.Tools;
import com.norsalia.jy.base.view.DefineListView;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class MainPageShopListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<MainShopModel> shopModels;
	private Context context;
	private AsyncImageLoader loader;

	@SuppressLint("UseSparseArrays")
	public MainPageShopListAdapter(Context context,
			ArrayList<MainShopModel> shopModels) {
		this.context = context;
		loader = new AsyncImageLoader(context);
		loader.setCache2File(false);
		this.shopModels = shopModels;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Appends the new shops after the existing ones, in the given order and without removing
	 * duplicates, then notifies the list so it re-queries getCount and rebinds the visible rows.
	 * Both lists must be non-null.
	 */
	public void refleashShopList(ArrayList<MainShopModel> shopModels) {
		for (MainShopModel shopModel : shopModels) {
			this.shopModels.add(shopModel);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return shopModels != null ? shopModels.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return shopModels != null && shopModels.size() > 0 ? shopModels
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ItemViewHolder itemViewHolder;
		// Only a newly inflated row looks up its child views and gets its own discount adapter; a
		// recycled row takes both back from its tag.
		if (convertView == null) {

			itemViewHolder = new ItemViewHolder();

			convertView = mInflater.inflate(R.layout.main_page_shop_list_item,
					null);
			itemViewHolder.shop_img = (ImageView) convertView
					.findViewById(R.id.shop_img);
			itemViewHolder.shop_name = (TextView) convertView
					.findViewById(R.id.shop_name);
			itemViewHolder.reqi_text = (TextView) convertView
					.findViewById(R.id.reqi_text);
			itemViewHolder.xl_text = (TextView) convertView
					.findViewById(R.id.xl_text);
			itemViewHolder.juli_txt = (TextView) convertView
					.findViewById(R.id.juli_txt);
			itemViewHolder.qisong_text = (TextView) convertView.findViewById(R.id.qisong_text);
			itemViewHolder.address_txt = (TextView) convertView
					.findViewById(R.id.address_txt);
			itemViewHolder.discount_list = (DefineListView) convertView
					.findViewById(R.id.discount_list);
			itemViewHolder.fg = (ImageView) convertView.findViewById(R.id.fg);
			itemViewHolder.business_txt = (TextView) convertView
					.findViewById(R.id.business_txt);
			itemViewHolder.new_shop_img = (ImageView) convertView
					.findViewById(R.id.new_shop_img);
			itemViewHolder.recommend_shop_img = (ImageView) convertView
					.findViewById(R.id.recommend_shop_img);
			itemViewHolder.recommend_txt = (TextView) convertView
					.findViewById(R.id.recommend_txt);
			itemViewHolder.click_layout = (LinearLayout) convertView
					.findViewById(R.id.click_layout);

			itemViewHolder.mainPageShopDiscountListAdapter = new MainPageShopDiscountListAdapter(
					context);
			convertView.setTag(itemViewHolder);
		} else {
			itemViewHolder = (ItemViewHolder) convertView.getTag();
		}

		// Only the first row shows the recommend heading. The else branch is required because a
		// recycled row may still have it visible.
		if (position == 0) {
			itemViewHolder.recommend_txt.setVisibility(View.VISIBLE);
		} else {
			itemViewHolder.recommend_txt.setVisibility(View.GONE);
		}

		// Declared final so the click listeners below capture this position's shop. The listeners
		// are replaced on every bind, so a recycled row never opens the previous shop.
		final MainShopModel shopModel = shopModels.get(position);

		String name = shopModel.getShopname();
		String address = shopModel.getShopaddress();
		String shopPicUrl = shopModel.getShoppic();
		String shopDistance = shopModel.getDistance();
		String saleNum = shopModel.getSalenum();
		String visit = shopModel.getVisit();
		// A distance that is missing, empty or the literal text "null" is hidden. Above 1 it is
		// shown in km with two decimals, e.g. "1.5" gives "1.50km". At or below 1 it is truncated
		// to whole metres, e.g. "0.3456" gives "345m" and "1" gives "1000m". Text that is not a
		// float throws NumberFormatException.
		if (shopDistance != null && !shopDistance.equals("")
				&& !shopDistance.equals("null")) {
			itemViewHolder.juli_txt.setVisibility(View.VISIBLE);
			Float distance = Float.parseFloat(shopDistance);
			if (distance > 1) {
				itemViewHolder.juli_txt.setText(String.format("%.2f",distance)+ "km");
			}else {
				itemViewHolder.juli_txt.setText((int)(distance.floatValue()*1000) + "m");
			}
		} else {
			itemViewHolder.juli_txt.setVisibility(View.GONE);
		}
		// A missing count falls back to 0 rather than printing "null".
		if (visit != null) {
			itemViewHolder.reqi_text.setText("人气：" + visit);
		} else {
			itemViewHolder.reqi_text.setText("人气：0");
		}
		if (saleNum != null) {
			itemViewHolder.xl_text.setText("销售：" + saleNum);
		} else {
			itemViewHolder.xl_text.setText("销售：0");
		}
		itemViewHolder.address_txt.setText("" + address);
		itemViewHolder.shop_name.setText(name);
		// Requests the picture resized to 160 by 80 dp in pixels, with the default shop image
		// shown while it loads and if loading fails.
		Picasso.with(context).load(Tools.getSmallPicUrl(shopPicUrl,1)).resize(Tools.dip2px(context,160), Tools.dip2px(context,80)).error(R.drawable.goods_shop_list_default_img).placeholder(R.drawable.goods_shop_list_default_img).into(itemViewHolder.shop_img);
		itemViewHolder.click_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent appriseIntent = new Intent(context,
						ShopDetailNew3.class);
				appriseIntent.putExtra("shopKey",
						shopModel.getShopkey());
				CommonApplication.startActvityWithAnim((Activity) context,
						appriseIntent);
			}
		});
		// A flag value of "0" shows the badge and any other value hides it. These getters must not
		// return null.
		if (shopModel.getIsnewshop().equals("0")) {
			itemViewHolder.new_shop_img.setVisibility(View.VISIBLE);
		} else {
			itemViewHolder.new_shop_img.setVisibility(View.GONE);
		}

		if (shopModel.getIsrecommend().equals("0")) {
			itemViewHolder.recommend_shop_img.setVisibility(View.VISIBLE);
		} else {
			itemViewHolder.recommend_shop_img.setVisibility(View.GONE);
		}

		// A shop that is both new and recommended keeps only the recommended badge, overriding the
		// two checks above.
		if (shopModel.getIsnewshop().equals("0")
				&& shopModel.getIsrecommend().equals("0")) {
			itemViewHolder.recommend_shop_img.setVisibility(View.VISIBLE);
			itemViewHolder.new_shop_img.setVisibility(View.GONE);
		}

		itemViewHolder.shop_name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent appriseIntent = new Intent(context,
						ShopDetailNew3.class);
				appriseIntent.putExtra("shopKey",
						shopModel.getShopkey());
				CommonApplication.startActvityWithAnim((Activity) context,
						appriseIntent);
			}
		});

		itemViewHolder.address_txt
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String lat = shopModel.getShoplat();
						String lng = shopModel.getShoplong();
						if (lat == null || lat.equals("") || lng == null
								|| lng.equals("")) {
							Tools.showToast(context, "商家位置获取失败");
						}

					}

				});
		// Both amounts default to "0". A dispatch fee of "-1" is treated like an empty one, so the
		// text uses the no-delivery-fee form. For example, start price "20" and fee "5" give the
		// currency string, "20", the minimum-order text, then the currency string and "5".
		String startPrice = "0";
		String dispatch = "0";
		if (shopModel.getStartingprice() != null
				&& !shopModel.getStartingprice().equals("")) {
			startPrice = shopModel.getStartingprice();
		}
		if (shopModel.getDispatchfee() != null
				&& !shopModel.getDispatchfee().equals("") && !shopModel.getDispatchfee().equals("-1")) {
			dispatch = shopModel.getDispatchfee();
		}
		if(!dispatch.equals("0")){
			itemViewHolder.qisong_text.setText(context.getString(R.string.peso_str)+startPrice+"起送/配送费"+context.getString(R.string.peso_str)+dispatch);
		}else{
			itemViewHolder.qisong_text.setText(context.getString(R.string.peso_str)+startPrice+"起送/无配送费");
		}

		// When isinbusiness is "0", the hours line is hidden if businessstatus is "0" and shows
		// the business hours otherwise. Any other isinbusiness value shows the "临时打烊" label.
		if (shopModel.getIsinbusiness().equals("0")) {
			if (shopModel.getBusinessstatus().equals("0")) {
				itemViewHolder.business_txt.setVisibility(View.GONE);
			} else {
				itemViewHolder.business_txt.setVisibility(View.VISIBLE);
				itemViewHolder.business_txt.setText("营业时间:"
						+ shopModel.getBusinesshours());
			}
		} else {
			itemViewHolder.business_txt.setVisibility(View.VISIBLE);
			itemViewHolder.business_txt.setText("临时打烊");
		}
		// With at least one activity, the divider and nested list are shown, and the row's own
		// discount adapter is loaded with this shop's activities before it is attached. Otherwise
		// both are hidden, so a recycled row does not keep another shop's discounts.
		if (shopModel.getActivityModels() != null
				&& shopModel.getActivityModels().size() > 0) {
			itemViewHolder.fg.setVisibility(View.VISIBLE);
			itemViewHolder.discount_list.setVisibility(View.VISIBLE);
			itemViewHolder.mainPageShopDiscountListAdapter.loadMore(false,
					shopModel.getActivityModels());
			itemViewHolder.discount_list
					.setAdapter(itemViewHolder.mainPageShopDiscountListAdapter);
		} else {
			itemViewHolder.fg.setVisibility(View.GONE);
			itemViewHolder.discount_list.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Reads the container, arrow and activity list from the tags set in addActivity. A container
	 * with two or fewer children is rebuilt with every activity; a larger one is cut back to at
	 * most two. For example, five activities showing two become five, and a second click returns
	 * them to two.
	 */
	private View.OnClickListener expanableClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
            LinearLayout activityLayout = (LinearLayout) v.getTag(R.id.tag4);
			ImageView arrow_img = (ImageView) v.getTag(R.id.tag1);
			ArrayList<ShopActivityModel> activityModels = (ArrayList<ShopActivityModel>) v
					.getTag(R.id.tag2);
			int num ;
			if (activityLayout.getChildCount() <= 2) {
				arrow_img.setImageResource(R.drawable.arrow_up_icon);
                num = activityModels.size();
			}else{
				arrow_img.setImageResource(R.drawable.arrow_down_icon);
                if(activityModels.size() >= 2){
                    num = 2;
                }else{
                    num = activityModels.size();
                }

			}
            activityLayout.removeAllViews();
			addActivity(activityLayout,activityModels,num);
		}


	};

	/**
	 * Inflates one item for each of the first length activities, so length must not exceed the
	 * list size. Only the first item shows the "个活动" count header. Its expand control is visible
	 * and clickable only when there are more than two activities, showing the down arrow while the
	 * list is truncated and the up arrow when all are shown.
	 */
	private void addActivity(LinearLayout layout,ArrayList<ShopActivityModel> activityModels,int length) {
		for (int i = 0; i < length; i++) {
			ShopActivityModel activityModel = activityModels.get(i);
			View view = mInflater.inflate(R.layout.activity_item, null);
			LinearLayout expanable_layout = (LinearLayout) view.findViewById(R.id.expanable_layout);
			ImageView  arrow_img = (ImageView) view.findViewById(R.id.allow_img);
			TextView  activity_num_txt = (TextView) view.findViewById(R.id.activity_num_txt);
			if(i == 0){
				if(activityModels.size() > 2){
					expanable_layout.setVisibility(View.VISIBLE);
					expanable_layout.setClickable(true);
					if(length < activityModels.size()){
						arrow_img.setImageResource(R.drawable.down);
					}else{
						arrow_img.setImageResource(R.drawable.up);
					}
				}else{
					expanable_layout.setVisibility(View.GONE);
					expanable_layout.setClickable(false);
				}
				activity_num_txt.setText(activityModels.size() + "个活动");
			}else{
				expanable_layout.setVisibility(View.GONE);
			}
			expanable_layout.setTag(R.id.tag1,arrow_img);
			expanable_layout.setTag(R.id.tag2,activityModels);
            expanable_layout.setTag(R.id.tag4,layout);
			expanable_layout.setOnClickListener(expanableClick);
			TextView actName = (TextView) view.findViewById(R.id.activity_name);
			ImageView actImg = (ImageView) view.findViewById(R.id.activity_img);
			String url = activityModel.getIcon();
			String desc = activityModel.getDiscountdescribe();
			actName.setText(desc);
			// An icon URL that is null or empty is not loaded, and the image view is left as
			// inflated.
			if (url != null && !url.equals("")) {
				Picasso.with(context).load(url).placeholder(R.drawable.goods_shop_list_default_img).error(R.drawable.goods_shop_list_default_img).into(actImg);
			}
            layout.addView(view);
		}
	}

	private class ItemViewHolder {
		TextView shop_name;
		TextView reqi_text;
		TextView xl_text;
		TextView juli_txt;
		TextView qisong_text;
		TextView address_txt;
		TextView business_txt;
		TextView recommend_txt;
		ImageView shop_img;
		ImageView fg;
		ImageView new_shop_img;
		ImageView recommend_shop_img;
		DefineListView discount_list;
		MainPageShopDiscountListAdapter mainPageShopDiscountListAdapter;
		LinearLayout click_layout;
	}

	/**
	 * Opens the image pager with the constructor's picture URLs, passed as a string array under
	 * "image_urls".
	 */
	class GoodsOnClick implements View.OnClickListener {

		String[] picStrs = new String[0];

		public GoodsOnClick(String[] picStrs) {
			this.picStrs = picStrs;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, ImagePagerActivity.class);
			intent.putExtra("image_urls", picStrs);
			context.startActivity(intent);
		}

	}
}
