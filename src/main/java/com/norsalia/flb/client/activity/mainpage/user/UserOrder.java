/*
 * Lists the user's orders in a pull-to-refresh list, fetching one page of dataNum records per
 * request as an XML query built from currentPage. onCreate loads the first page. Pulling down
 * resets to page 0 and drops the adapter, so the next result builds a new one. onPullUpToRefresh
 * requests the next page into the existing adapter. GetOrderListFromServer advances currentPage
 * after each non-empty page and reports no more data to the refresh view once a page comes back
 * short or empty.
 */
package com.norsalia.flb.client.activity.mainpage.user;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.norsalia.flb.client.activity.mainpage.user.adapter.UserOrderListAdapter;
import com.norsalia.flb.client.activity.mainpage.user.analysis.GetOrderListAnalysis;
import com.norsalia.flb.client.activity.mainpage.user.model.UserOrderModel;
import com.norsalia.flb.client.common.BaseActivity;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.main.R;
import com.norsalia.flb.client.model.HeadModel;
import com.norsalia.jy.base.common.view.PullToRefreshBase;
import com.norsalia.jy.base.common.view.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @ClassName: UserOrder
 * @Description: 用户订单界面
 */
public class UserOrder extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<ListView>, View.OnClickListener {

	private ListView orderList;// 订单列表

	private PullToRefreshListView orderRefreshView;//列表刷新控件

	private UserOrderListAdapter userOrderListAdapter;// 数据适配器

	/**
	 * fromNum and toNum form a 1-based inclusive record range, recomputed by getOrderRequest
	 * before every request.
	 */
	private int fromNum = 0;// 查询起始数

	private int toNum = 0;// 到达终点数

	private int currentPage = 0;// 数据记录页数,默认0页

	/**
	 * Page size. It is also the threshold in onPostExecute: a page with fewer records means no
	 * more data.
	 */
	private int dataNum = 10;// 限制每页显示的数量

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.user_order);
		setClickListener(this);
		initBaseView();
		initView();
		new GetOrderListFromServer().execute(getOrderRequest());//查询数据
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		setTitleText("我的订单");
		showLeftImg(R.drawable.bbs_return);
		orderRefreshView = (PullToRefreshListView) findViewById(R.id.refresh_order_list);
		orderList = orderRefreshView.getRefreshableView();
		orderList.setVerticalScrollBarEnabled(false);
		orderList.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		orderList.setCacheColorHint(0);
		orderList.setDividerHeight(0);
		orderRefreshView.setOnRefreshListener(this);
		orderRefreshView.setPullLoadEnabled(false);
		orderRefreshView.setPullRefreshEnabled(true);
		orderRefreshView.setScrollLoadEnabled(true);// 允许滚动加载
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Requests the page at currentPage, which onPostExecute has already advanced past the last
		// page shown.
		new GetOrderListFromServer().execute(getOrderRequest());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_img://返回响应对象
			finish();
			break;
		}
	}

	/**
	 * 获取请求体
	 * 
	 * @return
	 */
	private String getOrderRequest() {
		// For currentPage 0 and dataNum 10 this gives records 1 to 10; page 2 gives records 21 to
		// 30.
		fromNum = currentPage * dataNum + 1;
		toNum = fromNum + dataNum - 1;
		HeadModel headModel = new HeadModel(
				XFJYUtils.INTERFACE_USER_CENTER_MODULAY,
				XFJYUtils.INTERFACE_USER_ORDER);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userkey", CommonApplication.USER_KEY);
		String requestXml = XmlUtils.createXML(headModel, params, false, true,
				String.valueOf(fromNum), String.valueOf(toNum));
		return requestXml;
	}

	/**
	 * 刷新列表
	 */
	private void refreshList() {
		currentPage = 0;
		// Dropping the adapter makes onPostExecute create and set a new one, instead of passing
		// the first page to refreshList.
		userOrderListAdapter = null;
		new GetOrderListFromServer().execute(getOrderRequest());
	}

	/**
	 * 
	 * @ClassName: GetOrderListFromServer
	 * @Description: 获取订单详细信息
	 */
	class GetOrderListFromServer extends
			AsyncTask<String, Void, ArrayList<UserOrderModel>> {

		@Override
		protected ArrayList<UserOrderModel> doInBackground(String... params) {
			ArrayList<UserOrderModel> userOrderList = null;//订单数据
			try {
				String result = CommonApplication.getInfo(params[0], 2);//网络请求
				GetOrderListAnalysis getOrderListAnalysis = new GetOrderListAnalysis(
						result);
				userOrderList = getOrderListAnalysis.getUserOrderList();//解析拿到数据
			} catch (IOException e) {
				e.printStackTrace();
			}
			return userOrderList;
		}

		@Override
		protected void onPostExecute(ArrayList<UserOrderModel> result) {
			super.onPostExecute(result);
			boolean hasMoreData = false;
			// A null or empty result leaves the adapter and currentPage unchanged and reports no
			// more data.
			if (result != null && result.size() > 0) {
				if (userOrderListAdapter == null) {
					userOrderListAdapter = new UserOrderListAdapter(
							UserOrder.this, result);
					orderList.setAdapter(userOrderListAdapter);
				} else {
					userOrderListAdapter.refreshList(result);//更新数据
				}
				// Advanced for any non-empty page, even a short one. A short page also sets
				// hasMoreData false.
				currentPage++;
				if (result.size() >= dataNum) {
					hasMoreData = true;
				} else {
					hasMoreData = false;
				}
			}
			// Both completion calls run whichever gesture started the request, so whichever
			// indicator is showing is stopped.
			orderRefreshView.onPullDownRefreshComplete();
			orderRefreshView.onPullUpRefreshComplete();
			orderRefreshView.setHasMoreData(hasMoreData);
			orderRefreshView.setLastUpdatedLabel(CommonApplication
					.formatDateTime());
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}
}
