/*
 * Shows a searchable, paged list of buildings from the server and returns the one the user taps to
 * the calling activity. onCreate binds the views, configures the list and loads page 1. Edits to
 * the search box, the search button and scroll loading all call getBuildList, which sends the
 * token, search text and currentPage through QueryJsonAsyncTask. Its callback drops replies to
 * superseded requests, prepends an "其他" entry on an unfiltered first page, advances currentPage
 * after a full page and creates or refreshes the adapter.
 */
package com.norsalia.flb.client.activity.mainpage.shopping;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.norsalia.flb.client.activity.mainpage.model.RequestModel;
import com.norsalia.flb.client.activity.mainpage.net.QueryJsonAsyncTask;
import com.norsalia.flb.client.activity.mainpage.shopping.adapter.BuildingListAdapter;
import com.norsalia.flb.client.activity.mainpage.shopping.model.BuildingBean;
import com.norsalia.flb.client.activity.mainpage.shopping.model.BuildingListResultModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.main.R;
import com.norsalia.jy.base.common.view.PullToRefreshBase;
import com.norsalia.jy.base.common.view.PullToRefreshListView;
import com.norsalia.jy.base.utils.Tools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description ：选择小区列表页面
 */

public class BuildingListAct extends Activity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.search_edt)
    EditText searchEdt;
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.goods_list_refresh_view)
    PullToRefreshListView buildListRefreshView;

    /**
     * The ListView inside the refresh view, taken in initView; the adapter and the item click
     * listener are set on it.
     */
    private ListView buildList;

    /**
     * Null means the next successful reply builds a new adapter and sets it on the list. A refresh
     * nulls it so new search results are not handed to refreshData of the old adapter.
     */
    private BuildingListAdapter buildingAdapter;

    /**
     * One-based page number sent as "page"; reset to 1 on each refresh and advanced only after a
     * reply with exactly 20 server rows.
     */
    private int currentPage = 1;

    /**
     * Counts issued requests. Each request keeps its own number, and its callback ignores the
     * reply unless that number is still the latest: typing "a" then "ab" sends requests 1 and 2,
     * so a late reply to request 1 is dropped.
     */
    private int requestSeq = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_building_list);
        // Binding must come before initView, which uses the injected views.
        ButterKnife.bind(this);
        initView();
        getBuildList(true, searchEdt.getText().toString());
    }

    private void initView() {
        buildList = buildListRefreshView.getRefreshableView();
        // 设置ListView的属性
        buildList.setVerticalScrollBarEnabled(false);
        buildList.setSelector(org.xtwl.xfjy.base.R.drawable.transparent);
        buildList.setDivider(ContextCompat.getDrawable(this, org.xtwl.xfjy.base.R.drawable.transparent));
        buildList.setDividerHeight(0);
        buildList.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        // 上拉加载不可用
        buildListRefreshView.setPullLoadEnabled(false);
        // 下拉刷新不可用
        buildListRefreshView.setPullRefreshEnabled(false);
        // 滚动到底自动加载可用
        buildListRefreshView.setScrollLoadEnabled(true);
        // 设置刷新监听
        buildListRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getBuildList(true, searchEdt.getText().toString());
            }

            // Keeps currentPage and the adapter, so the reply goes to refreshData of the existing
            // adapter.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getBuildList(false, searchEdt.getText().toString());
            }
        });

        buildList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BuildingBean buildingBean = (BuildingBean) parent.getAdapter().getItem(position);
                Intent intent = new Intent();
                intent.putExtra("buildBean", buildingBean);
                // The caller receives result code 1 and the chosen bean under the "buildBean"
                // extra.
                setResult(1, intent);
                finish();
            }
        });

        // 搜索框内容变化事件
        searchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Every edit, deletions included, starts a new page-1 search; requestSeq keeps only
            // the newest reply.
            @Override
            public void afterTextChanged(Editable s) {
                getBuildList(true, searchEdt.getText().toString());
            }
        });
    }

    /**
     * 获取导入楼盘列表
     *
     * @param isRefresh
     * @param searchName
     */
    private void getBuildList(final boolean isRefresh, String searchName) {
        if (isRefresh) {
            buildingAdapter = null;
            currentPage = 1;
        }
        RequestModel rm = new RequestModel(XFJYUtils.ADDRESS_MODULAY, XFJYUtils.QueryBuildingByImport);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("token", CommonApplication.USER_KEY);//  用户的token
        params.put("buildingName", searchName);//  小区名字
        params.put("page", currentPage);//  当前分页页码
        // Incremented before the task runs and copied into seq, so a later request always carries
        // a higher number.
        final int seq = ++requestSeq;

        rm.setParam(params);
        QueryJsonAsyncTask qja = new QueryJsonAsyncTask(new QueryJsonAsyncTask.OnGetResultListener() {
            @Override
            public void onGetResult(String result) {
                if (seq != requestSeq) {
                    return;
                }
                BuildingListResultModel buildingListResultModel = JSON.parseObject(result, BuildingListResultModel.class);
                // resultcode "0" means success; any other code only shows resultdesc in a toast.
                if (buildingListResultModel.getResultcode().equals("0")) {
                    List<BuildingBean> list = buildingListResultModel.getData().getList();
                    // A full page is 20 server rows, counted before "其他" is added.
                    int serverRows = list.size();
                    // Reads the search box at reply time, not searchName, so a filtered search
                    // never shows the extra entry.
                    if (currentPage == 1 && searchEdt.getText().toString().equals("")) {
                        BuildingBean otherBuildBean = new BuildingBean();
                        otherBuildBean.setBuildingId("0");  // 楼盘id
                        otherBuildBean.setBuildingName("其他"); // 楼盘名称
                        otherBuildBean.setLbsName("");
                        otherBuildBean.setLatitude("14.560986");
                        otherBuildBean.setLongitude("121.016004");
                        // It goes in at position 0 so it is listed first.
                        list.add(0, otherBuildBean);
                    }

                    // 19 server rows plus "其他" make 20 list items but still mean no more pages,
                    // while 20 server rows move currentPage from 1 to 2.
                    if (serverRows == 20) {
                        currentPage++;
                        setRefreshViewState(true);
                    } else {
                        setRefreshViewState(false);
                    }

                    if (buildingAdapter == null) {
                        buildingAdapter = new BuildingListAdapter(BuildingListAct.this, list,searchEdt.getText().toString());
                        buildList.setAdapter(buildingAdapter);
                    } else {
                        buildingAdapter.refreshData(list,searchEdt.getText().toString());
                    }
                } else {
                    Tools.showToast(BuildingListAct.this, buildingListResultModel.getResultdesc());
                }
            }

            @Override
            public void onReturnNullFail() {
                Tools.showToast(BuildingListAct.this, getString(R.string.return_null_error));
                buildListRefreshView.onPullDownRefreshComplete();
                buildListRefreshView.onPullUpRefreshComplete();
            }

            @Override
            public void onNetFail() {
                Tools.showToast(BuildingListAct.this, getString(R.string.network_error));
                buildListRefreshView.onPullDownRefreshComplete();
                buildListRefreshView.onPullUpRefreshComplete();
            }
        });
        qja.execute(JSON.toJSONString(rm));
    }

    @OnClick({R.id.back, R.id.search_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search_tv:
                getBuildList(true, searchEdt.getText().toString());
                break;
        }
    }

    /**
     * 设置刷新布局状态
     */
    private void setRefreshViewState(boolean hasMoreData) {
        buildListRefreshView.onPullDownRefreshComplete();
        buildListRefreshView.onPullUpRefreshComplete();
        // 设置是否还有更多数据
        buildListRefreshView.setHasMoreData(hasMoreData);
        // 更新显示刷新时间
        buildListRefreshView.setLastUpdatedLabel(CommonApplication.formatDateTime());
    }
}
