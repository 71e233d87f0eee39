/*
 * Shows a paged list of goods, 20 rows per request, in a pull-to-refresh list. loadGoods is the
 * single entry point. With isRefresh it resets the page counter and drops the adapter, so the next
 * result builds a new adapter; otherwise the result is appended to the existing one. currentPage
 * advances only after a full page arrives, and that same test decides whether more data is
 * signalled to the list. The key, isend and keyword extras stay fixed for the activity's life and
 * go to every request.
 */
package com.norsalia.flb.client.activity.mainpage.shop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norsalia.flb.client.activity.mainpage.model.TypeGoodsModel;
import com.norsalia.flb.client.activity.mainpage.net.QueryTypeGoodsAsyncTask;
import com.norsalia.flb.client.common.BaseActivity;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.main.R;
import com.norsalia.jy.base.common.view.PullToRefreshBase;
import com.norsalia.jy.base.common.view.PullToRefreshListView;
import com.norsalia.jy.base.utils.Tools;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The goods of a category (extras key and isend), or of a search word (extra keyword), 20 at a
 * time. A row opens the goods.
 */
public class ShopItemList extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

	private PullToRefreshListView refreshListView;
	private ListView listView;
	private TextView emptyText;
	private GoodsAdapter goodsAdapter;
	private String key;
	private String isend;
	private String keyword;
	/**
	 * 0-based index of the next page to fetch. It advances in the callback, not when a request
	 * starts.
	 */
	private int currentPage = 0;
	/**
	 * Rows per page. This is also the threshold for deciding that another page may exist.
	 */
	private int dataNum = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_item_list_main);
		setClickListener(this);
		initBaseView();
		showLeftImg(R.drawable.bbs_return);
		key = getIntent().getStringExtra("key");
		isend = getIntent().getStringExtra("isend");
		keyword = getIntent().getStringExtra("keyword");
		setTitleText(keyword != null && !keyword.equals("") ? keyword : getString(R.string.goods_list_title_str));
		refreshListView = (PullToRefreshListView) findViewById(R.id.goods_list);
		refreshListView.setPullLoadEnabled(false);
		refreshListView.setScrollLoadEnabled(true);
		refreshListView.setOnRefreshListener(this);
		listView = refreshListView.getRefreshableView();
		emptyText = (TextView) findViewById(R.id.goods_empty_text);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row model comes from the adapter, which stays in step with the appended
				// pages.
				TypeGoodsModel model = (TypeGoodsModel) parent.getAdapter().getItem(position);
				Intent intent = new Intent(ShopItemList.this, GoodsItemDetail.class);
				intent.putExtra("goodsKey", model.getGoodskey());
				CommonApplication.startActvityWithAnim(ShopItemList.this, intent);
			}
		});
		loadGoods(true);
	}

	private void loadGoods(boolean isRefresh) {
		if (isRefresh) {
			// Setting goodsAdapter to null makes the callback build a new adapter and replace the
			// old list instead of appending to it.
			currentPage = 0;
			goodsAdapter = null;
		}
		// This is a 1-based inclusive range: page 0 gives 1..20, and page 1 gives 21..40.
		int fromNum = currentPage * dataNum + 1;
		int toNum = fromNum + dataNum - 1;
		// Missing extras are sent as empty strings.
		QueryTypeGoodsAsyncTask task = new QueryTypeGoodsAsyncTask(key != null ? key : "", isend != null ? isend : "",
				keyword != null ? keyword : "", fromNum, toNum);
		task.setGetTypeGoodsListener(new QueryTypeGoodsAsyncTask.GetTypeGoodsListener() {
			@Override
			public void getTypeGoodsResult(ArrayList<TypeGoodsModel> models) {
				boolean hasMoreData = false;
				if (models != null) {
					if (goodsAdapter == null) {
						goodsAdapter = new GoodsAdapter(models);
						listView.setAdapter(goodsAdapter);
					} else {
						// Appending works because GoodsAdapter keeps the very list it was given.
						// Each later page is added to the first page's list.
						goodsAdapter.models.addAll(models);
						goodsAdapter.notifyDataSetChanged();
					}
					// A page shorter than 20 rows is taken as the last one. A page of 20 rows
					// advances currentPage and allows another load; a page of 7 rows does not. If
					// the last page holds exactly 20 rows, the next request's size decides.
					if (models.size() >= dataNum) {
						currentPage++;
						hasMoreData = true;
					}
					// This checks the adapter's total, so an empty later page does not show the
					// empty text.
					emptyText.setVisibility(goodsAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
				} else {
					// On failure the page counter is untouched, so a later load asks for the same
					// range again.
					Tools.showToast(ShopItemList.this, getString(R.string.network_error));
				}
				// Both completion calls run on every result, because either a pull-down refresh or
				// a pull-up load may be pending.
				refreshListView.onPullDownRefreshComplete();
				refreshListView.onPullUpRefreshComplete();
				// hasMoreData is false after a failure or after a page shorter than dataNum.
				refreshListView.setHasMoreData(hasMoreData);
				refreshListView.setLastUpdatedLabel(CommonApplication.formatDateTime());
			}
		});
		task.execute();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadGoods(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadGoods(false);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_left_img) {
			finish();
		}
	}

	private class GoodsAdapter extends BaseAdapter {
		/**
		 * This is the same list the loadGoods callback appends later pages into.
		 */
		private ArrayList<TypeGoodsModel> models;

		GoodsAdapter(ArrayList<TypeGoodsModel> models) {
			this.models = models;
		}

		@Override
		public int getCount() {
			return models.size();
		}

		@Override
		public Object getItem(int position) {
			return models.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so every text and the image are set again below for each
			// position.
			if (convertView == null) {
				convertView = LayoutInflater.from(ShopItemList.this).inflate(R.layout.type_goods_item, null);
			}
			TypeGoodsModel model = models.get(position);
			((TextView) convertView.findViewById(R.id.goods_name)).setText(model.getGoodsname());
			((TextView) convertView.findViewById(R.id.goods_price)).setText(getString(R.string.peso_str) + model.getPrice());
			((TextView) convertView.findViewById(R.id.goods_shop_name)).setText(model.getShopname());
			ImageView pic = (ImageView) convertView.findViewById(R.id.goods_img);
			// A row with no picture cancels any Picasso load still pending for this recycled
			// ImageView. That way an earlier row's image cannot arrive into it, and the default
			// image is shown instead.
			if (model.getGoodspic() != null && !model.getGoodspic().equals("")) {
				// The URL goes through Tools.getSmallPicUrl with 1. The default image shows while
				// loading and if the load fails.
				Picasso.with(ShopItemList.this).load(Tools.getSmallPicUrl(model.getGoodspic(), 1))
						.placeholder(R.drawable.goods_shop_list_default_img)
						.error(R.drawable.goods_shop_list_default_img).into(pic);
			} else {
				Picasso.with(ShopItemList.this).cancelRequest(pic);
				pic.setImageResource(R.drawable.goods_shop_list_default_img);
			}
			return convertView;
		}
	}
}
