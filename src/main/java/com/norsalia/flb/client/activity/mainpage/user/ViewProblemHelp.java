/*
 * Shows the common-questions list, fetched in pages of dataNum records through
 * GetProbleamHelpInfo, which shows loadingDialog before each request and dismisses it afterward.
 * initView issues the first request, so loadingDialog must be created there before it. Pulling
 * down resets to page 0 and drops the adapter; onPullUpToRefresh keeps the adapter and requests
 * currentPage. currentPage advances only after a full page. A failed request shows a network-error
 * toast and still reports more data, so a later pull-up asks for the same page again.
 */
package com.norsalia.flb.client.activity.mainpage.user;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.norsalia.flb.client.activity.mainpage.user.adapter.UserProbleamAdapter;
import com.norsalia.flb.client.activity.mainpage.user.analysis.UserProbleamHelpAnalysis;
import com.norsalia.flb.client.activity.mainpage.user.model.UserProbleamModel;
import com.norsalia.flb.client.common.BaseActivity;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.main.R;
import com.norsalia.flb.client.model.HeadModel;
import com.norsalia.jy.base.common.Common;
import com.norsalia.jy.base.common.view.PullToRefreshBase;
import com.norsalia.jy.base.common.view.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * @ClassName: ViewProblemHelp
 * @Description: 常见问题查看
 */
public class ViewProblemHelp extends BaseActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

	private ListView myProbleamListView;//列表控件

	private PullToRefreshListView myProbleamRefreshView;//刷新控件

	private UserProbleamAdapter probleamAdapter;//信息适配器

	// 从0页开始
	private int currentPage = 0;// 数据记录页数,默认0页

	private int fromNum = 0;// 查询起始数

	private int toNum = 0;// 到达终点数

	/**
	 * Page size. Only a page with at least this many records moves currentPage forward.
	 */
	private int dataNum = 20;// 限制每页显示的数量

	private Dialog loadingDialog;// 加载时弹出对话框

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.user_probleam_help);
		setClickListener(this);
		initBaseView();
		initView();
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		setTitleText("常见问题");
		showLeftImg(R.drawable.bbs_return);
		// Created before the request at the end of this method, whose onPreExecute shows it.
		loadingDialog = Common.LoadingDialog(this);
		myProbleamRefreshView = (PullToRefreshListView) findViewById(R.id.probleam_list);
		myProbleamRefreshView.setOnRefreshListener(this);
		myProbleamRefreshView.setPullLoadEnabled(false);
		myProbleamRefreshView.setScrollLoadEnabled(true);
		myProbleamListView = myProbleamRefreshView.getRefreshableView();
		// A transparent selector and divider, together with a divider height of 10 pixels, give
		// gaps between rows without a visible line.
		myProbleamListView.setSelector(ContextCompat.getDrawable(this,org.xtwl.xfjy.base.R.drawable.transparent));
		myProbleamListView.setDividerHeight(10);
		myProbleamListView.setVerticalScrollBarEnabled(false);
		myProbleamListView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		myProbleamListView.setDivider(ContextCompat.getDrawable(this,org.xtwl.xfjy.base.R.drawable.transparent));
		myProbleamListView.setCacheColorHint(0);
		new GetProbleamHelpInfo().execute(getRequestUrl());
	}

	/**
	 * 拿到请求体
	 * 
	 * @return
	 */
	private String getRequestUrl() {
		// With dataNum 20, page 0 asks for records 1 to 20 and page 1 asks for records 21 to 40.
		fromNum = currentPage * dataNum + 1;// 查询起始数
		toNum = fromNum + dataNum - 1;// 达到终点数
		HeadModel headModel = new HeadModel(
				XFJYUtils.INTERFACE_USER_CENTER_MODULAY,
				XFJYUtils.INTERFACE_USER_ABOUT);
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Only the type value "0" is sent; unlike the order query, no user key is included.
		params.put("type", "0");
		String requestStr = XmlUtils.createXML(headModel, params, false, true,
				String.valueOf(fromNum), String.valueOf(toNum));
		return requestStr;
	}

	/**
	 * 设置加载
	 * 
	 * @param hasMoreData
	 */
	public void setRefreshViewState(boolean hasMoreData) {
		// Ends both the pull-down and pull-up indicators whichever started the load, then records
		// whether more data may be loaded.
		myProbleamRefreshView.onPullDownRefreshComplete();
		myProbleamRefreshView.onPullUpRefreshComplete();
		myProbleamRefreshView.setHasMoreData(hasMoreData);
		myProbleamRefreshView.setLastUpdatedLabel(CommonApplication
				.formatDateTime());
	}

	public void refreshList(boolean isRefresh) {
		if (isRefresh) {
			// Clearing the adapter makes onPostExecute build and set a new one for the first page,
			// rather than passing that page to refreshProblemsList.
			probleamAdapter = null;
			currentPage = 0;
		}
		new ViewProblemHelp.GetProbleamHelpInfo().execute(getRequestUrl());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_img:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		this.refreshList(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		this.refreshList(false);
	}

	/**
	 * 
	 * @ClassName: GetProbleamHelpInfo
	 * @Description: 获取常见问题数据
	 */
	class GetProbleamHelpInfo extends AsyncTask<String, Void, ArrayList<UserProbleamModel>> {

		@Override
		protected ArrayList<UserProbleamModel> doInBackground(String... params) {
			ArrayList<UserProbleamModel> probleamHelpInfo = null;
			try {
				String helpInfo = CommonApplication.getInfo(params[0], 2);
				UserProbleamHelpAnalysis userProbleamHelpAnalysis = new UserProbleamHelpAnalysis(
						helpInfo);
				probleamHelpInfo = userProbleamHelpAnalysis
						.getProbleamHelpInfo();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return probleamHelpInfo;
		}
		@Override
		protected void onPostExecute(
				ArrayList<UserProbleamModel> problemModels) {
			super.onPostExecute(problemModels);
			boolean hasMoreData = false;
			// An empty but non-null list still goes to the adapter. Only a null result, which an
			// IOException produces, counts as a failure.
			if (problemModels != null) {
				if (ViewProblemHelp.this.probleamAdapter == null) {
					ViewProblemHelp.this.probleamAdapter = new UserProbleamAdapter(ViewProblemHelp.this, problemModels);
					myProbleamListView.setAdapter(probleamAdapter);
				} else {
					ViewProblemHelp.this.probleamAdapter.refreshProblemsList(problemModels);//刷新适配数据
				}
				// A short page leaves currentPage unchanged and hasMoreData false; for example, 13
				// records with dataNum 20 reports no more data.
				if (problemModels.size() >= dataNum) {
					currentPage++;
					hasMoreData = true;
				}
			} else {
				Toast.makeText(ViewProblemHelp.this, R.string.network_error, Toast.LENGTH_SHORT).show();
				// True after a failure, so a later pull-up can re-request the same page, since
				// currentPage did not move.
				hasMoreData = true;
			}
			setRefreshViewState(hasMoreData);
			// 关闭加载提示
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadingDialog.show();
		}
	}
}
