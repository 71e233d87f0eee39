/*
 * Order search screen. Each search downloads the user's orders in one request and filters them on
 * the device with plain substring matches on the order code, the shop name and the goods names.
 * The results go into a MyOrderListAdapter that is given the handler, so actions taken from a row
 * can post a message that reruns the search with the last keyword.
 */
package com.norsalia.flb.client.activity.mainpage.shopping;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.norsalia.flb.client.activity.mainpage.shopping.adapter.MyOrderListAdapter;
import com.norsalia.flb.client.activity.mainpage.shopping.model.MyOrderGoodsModel;
import com.norsalia.flb.client.activity.mainpage.shopping.model.MyOrderListGoodsModel;
import com.norsalia.flb.client.activity.mainpage.shopping.net.GetNewOrderListFromNet;
import com.norsalia.flb.client.common.BaseActivity;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.main.R;
import com.norsalia.jy.base.utils.Tools;

import java.util.ArrayList;

/**
 * 搜索订单: the user's orders whose order code, shop name or goods names hold the words typed.
 */
public class SearchOrderActivity extends BaseActivity implements View.OnClickListener, GetNewOrderListFromNet.GetNewOrderListListener {

	private EditText searchEdit;
	private ListView searchList;
	private View emptyView;
	private String keyword;

	/** Message 0 from the list's actions (cancel, confirm receipt) searches again. */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The message's what is not checked, so any message reruns the search.
			search();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_order_activity);
		setClickListener(this);
		initBaseView();
		setTitleText("搜索订单");
		showLeftImg(R.drawable.bbs_return);
		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchList = (ListView) findViewById(R.id.search_list);
		emptyView = findViewById(R.id.search_empty);
		emptyView.setVisibility(View.GONE);
		findViewById(R.id.search_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_img:
			finish();
			break;
		case R.id.search_button:
			keyword = searchEdit.getText().toString().trim();
			// Empty input, after trimming, stops here, so keyword is non-empty before any search
			// runs.
			if (keyword.length() == 0) {
				Tools.showToast(this, "请输入搜索内容");
				return;
			}
			search();
			break;
		}
	}

	private void search() {
		// A new task is built for each search. The keyword is read only when results arrive, so a
		// later search changes what an earlier reply is filtered with.
		GetNewOrderListFromNet task = new GetNewOrderListFromNet(this, CommonApplication.USER_KEY, "0", 1, Integer.MAX_VALUE);
		task.setGetNewOrderListListener(this);
		task.execute();
	}

	@Override
	public void getNewOrderList(ArrayList<MyOrderListGoodsModel> list) {
		ArrayList<MyOrderListGoodsModel> found = new ArrayList<MyOrderListGoodsModel>();
		// A null list from the task would throw NullPointerException here.
		for (MyOrderListGoodsModel order : list) {
			if (matches(order)) {
				found.add(order);
			}
		}
		emptyView.setVisibility(found.isEmpty() ? View.VISIBLE : View.GONE);
		searchList.setAdapter(new MyOrderListAdapter(this, found, handler));
	}

	private boolean matches(MyOrderListGoodsModel order) {
		if (contains(order.getOrdercode()) || contains(order.getShopname())) {
			return true;
		}
		if (order.getGoodsModels() != null) {
			for (MyOrderGoodsModel goods : order.getGoodsModels()) {
				if (contains(goods.getGoodsname())) {
					return true;
				}
			}
		}
		return false;
	}

	private boolean contains(String text) {
		// Matching is case-sensitive, so keyword "abc" finds "xabcx" but not "ABC". A null field
		// never matches.
		return text != null && text.contains(keyword);
	}
}
