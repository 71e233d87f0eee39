/*
 * Fetches special offers and renders them into a pager the caller owns. getSpecialInfoFromServer
 * starts SpecialAsyncTask; on a non-null result showSpecials builds one picture page and one dot
 * per offer, installs the adapter and page listener, and select keeps desc and the dot row in step
 * with the current page. The dots array is shared state: showSpecials rebuilds it and select reads
 * it, so both must work from the same offer list.
 */
package com.norsalia.flb.client.activity.mainpage.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norsalia.flb.client.activity.mainpage.adapter.AdViewPagerAdapter;
import com.norsalia.flb.client.activity.mainpage.model.ActivityModel;
import com.norsalia.flb.client.activity.mainpage.shop.JumpToGoodsShopWebView;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.main.R;
import com.norsalia.jy.base.utils.Tools;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The special-offer pager of the home page: fetches the offers, fills the pager with their
 * pictures and the dot row, and shows the current offer's name in desc. A tap opens the offer's
 * page. On failure the pager stays empty.
 */
public class GetMainPageSpecicalInfo {

	private Context context;
	private ViewPager pager;
	private ViewGroup dotGroup;
	private TextView desc;
	private ImageView[] dots;

	public GetMainPageSpecicalInfo(Context context, ViewPager pager, ViewGroup dotGroup, TextView desc) {
		this.context = context;
		this.pager = pager;
		this.dotGroup = dotGroup;
		this.desc = desc;
	}

	public void getSpecialInfoFromServer() {
		// Each call starts a new task; a second successful load rebuilds the pages, dots and page
		// listener from scratch.
		new SpecialAsyncTask().execute((Void) null);
	}

	private void showSpecials(final ArrayList<ActivityModel> specials) {
		List<View> pics = new ArrayList<View>();
		dots = new ImageView[specials.size()];
		// Cleared first so that a reload replaces the old dots instead of appending to them.
		dotGroup.removeAllViews();
		for (int i = 0; i < specials.size(); i++) {
			final ActivityModel special = specials.get(i);
			ImageView pic = new ImageView(context);
			pic.setScaleType(ImageView.ScaleType.FIT_XY);
			// The default image is set before Picasso runs, so the page is not blank when the
			// picture is empty or still loading.
			pic.setImageResource(R.drawable.goods_shop_list_default_img);
			if (special.getActivityPic() != null && !special.getActivityPic().equals("")) {
				Picasso.with(context).load(Tools.getSmallPicUrl(special.getActivityPic(), 1))
						.placeholder(R.drawable.goods_shop_list_default_img)
						.error(R.drawable.goods_shop_list_default_img).into(pic);
			}
			pic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, JumpToGoodsShopWebView.class);
					intent.putExtra("url", special.getVisitUrl());
					// Appended with "&", so a visitUrl of "page?id=5" gives
					// "page?id=5&infoType=6", and a null visitUrl gives "null&infoType=6".
					intent.putExtra("shareUrl", special.getVisitUrl() + "&infoType=6");
					intent.putExtra("title", special.getActivityName());
					intent.putExtra("sharePicUrl", special.getActivityPic());
					intent.putExtra("activityKey", special.getActivityKey());
					intent.putExtra("flag", 1);
					// The context is cast to Activity on each tap, so this helper must be built
					// with an Activity, or the tap throws ClassCastException.
					CommonApplication.startActvityWithAnim((Activity) context, intent);
				}
			});
			pics.add(pic);

			ImageView dot = new ImageView(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(10, 10);
			lp.setMargins(5, 0, 5, 0);
			dot.setLayoutParams(lp);
			dot.setImageResource(i == 0 ? R.drawable.banner_dot_focus : R.drawable.banner_dot_custom);
			dots[i] = dot;
			dotGroup.addView(dot);
		}
		pager.setAdapter(new AdViewPagerAdapter(pics));
		// Replaces any earlier page listener, so only the latest offer list drives select.
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				select(specials, position);
			}
		});
		// Guards select, which reads index 0; with an empty list desc keeps its old text.
		if (specials.size() > 0) {
			select(specials, 0);
		}
	}

	private void select(ArrayList<ActivityModel> specials, int position) {
		// position comes from a pager built from this same list, so it stays in range.
		desc.setText(specials.get(position).getActivityName());
		for (int i = 0; i < dots.length; i++) {
			dots[i].setImageResource(i == position ? R.drawable.banner_dot_focus : R.drawable.banner_dot_custom);
		}
	}

	private class SpecialAsyncTask extends AsyncTask<Void, Void, ArrayList<ActivityModel>> {
		@Override
		protected ArrayList<ActivityModel> doInBackground(Void... params) {
			try {
				JSONObject object = JSON.parseObject(CommonApplication.getJson(XFJYUtils.mainSpecialListUrl()));
				if (object != null && "0".equals(object.getString("resultcode"))) {
					return new ArrayList<ActivityModel>(JSON.parseArray(object.getString("list"), ActivityModel.class));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(ArrayList<ActivityModel> result) {
			super.onPostExecute(result);
			if (result != null) {
				showSpecials(result);
			}
		}
	}
}
