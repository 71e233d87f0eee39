/*
 * Lists orders fetched with order status "4" and iscomment "1", loaded page by page into a
 * pull-to-refresh list. Every resume and every pull-down resets paging and the adapter, then
 * fetches the first page; a pull-up fetches the next page. Each fetch builds an XML request for
 * the current page's row range and runs it on a new WaitAppriseGoods task. The task's
 * onPostExecute advances currentPage, creates or feeds the adapter and tells the view whether more
 * pages remain. The activity and the task share currentPage and appriseListAdapter; the task reads
 * and writes them only in onPreExecute and onPostExecute.
 */
package com.norsalia.flb.client.activity.mainpage.shopping;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.norsalia.flb.client.activity.mainpage.shopping.adapter.WaitAppriseListAdapter;
import com.norsalia.flb.client.activity.mainpage.shopping.analysis.MyOrderAnalysis;
import com.norsalia.flb.client.activity.mainpage.shopping.model.MyOrderListGoodsModel;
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

public class WaitingAppriseActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener<ListView>{
    private ListView appriseList;
    private PullToRefreshListView appriseRefreshView;
    private WaitAppriseListAdapter appriseListAdapter;
    private Dialog loadingDialog;
    private LinearLayout loadingLayout;
    private LinearLayout emptyLayout;

    /**
     * fromNum and toNum are the 1-based, inclusive row range of the page being requested,
     * recomputed from currentPage before each request.
     */
    private int fromNum = 0;
    private int toNum = 0;
    /**
     * Page size, and also the threshold that decides whether another page is expected.
     */
    private int pageNum = 15;
    /**
     * Zero-based index of the next page to request; it only moves forward after a non-empty
     * result.
     */
    private int currentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.waiting_apprise_main);
        setClickListener(this);
        initBaseView();
        initView();
    }

    private void initView(){
        loadingDialog = Common.LoadingDialog(this);
        setTitleText("待评价");
        showLeftImg(R.drawable.bbs_return);
        loadingLayout = (LinearLayout)findViewById(R.id.loading_layout);
        emptyLayout = (LinearLayout)findViewById(R.id.empty_layout);
        appriseRefreshView = (PullToRefreshListView)findViewById(R.id.shopping_apprise_list);
        appriseRefreshView.setOnRefreshListener(this);
        appriseRefreshView.setPullLoadEnabled(false);
        appriseRefreshView.setScrollLoadEnabled(true);
        appriseList = appriseRefreshView.getRefreshableView();
        appriseList.setDividerHeight(5);
        appriseList.setVerticalScrollBarEnabled(false);
        appriseList.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        appriseList.setDivider(ContextCompat.getDrawable(this,org.xtwl.xfjy.base.R.drawable.transparent));
        appriseList.setCacheColorHint(0);
        appriseList.setSelector(org.xtwl.xfjy.base.R.drawable.transparent);
    }

    private String getAppriseListRequestStr(){
        String curRequestStr = "";
        // currentPage 0 gives rows 1 to 15, and currentPage 2 gives rows 31 to 45.
        fromNum = currentPage * pageNum + 1;
        toNum = fromNum + pageNum - 1;
        HeadModel headModel = new HeadModel(XFJYUtils.COMMENT_MODULAY,
                XFJYUtils.INTERFACE_APPRISE_ORDER_LIST);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userkey", CommonApplication.USER_KEY);
        params.put("orderstatus", "4");
        params.put("iscomment", "1");
        curRequestStr = XmlUtils.createXML(headModel, params, true, true,
                String.valueOf(fromNum), String.valueOf(toNum));
        return curRequestStr;
    }

    public void setLastUpdateTime(PullToRefreshListView appriseRefreshView) {
        String text = CommonApplication.formatDateTime();
        appriseRefreshView.setLastUpdatedLabel(text);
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
        refreshList(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshList(false);
    }

    /**
     * A refresh drops the adapter so that onPreExecute shows the loading views and onPostExecute
     * builds a fresh adapter from the first page. The request string is built here on the main
     * thread, from currentPage as it stands at call time.
     */
    private void refreshList(boolean isRefresh){
        if(isRefresh){
            currentPage = 0;
            appriseListAdapter = null;
        }
        // An AsyncTask instance can run only once, so each load needs a new one.
        new WaitAppriseGoods().execute(this.getAppriseListRequestStr());
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshList(true);
    }

    class WaitAppriseGoods extends AsyncTask<String, Void, ArrayList<MyOrderListGoodsModel>>{
        /**
         * Set on the background thread and read in onPostExecute, which AsyncTask runs after
         * doInBackground returns.
         */
        private boolean loadFailed = false;

        @Override
        protected ArrayList<MyOrderListGoodsModel> doInBackground(String... params) {
            ArrayList<MyOrderListGoodsModel> shopGoodsMap = null;
            try {
                // An IOException leaves the result null and marks the load as failed, so
                // onPostExecute does not treat it as an empty page.
                String result = CommonApplication.getInfo(params[0], 6);
                MyOrderAnalysis myOrderAnalysis = new MyOrderAnalysis(result);
                shopGoodsMap = myOrderAnalysis.getShopGoodsMap();
            } catch (IOException e) {
                e.printStackTrace();
                loadFailed = true;
            }
            return shopGoodsMap;
        }

        @Override
        protected void onPostExecute(ArrayList<MyOrderListGoodsModel> result) {
            super.onPostExecute(result);
            boolean hasMoreData = true;
            if(result != null && result.size() > 0){
                emptyLayout.setVisibility(View.GONE);
                // Advanced on any non-empty page, so the next request starts after the rows just
                // shown.
                currentPage += 1;
                // A null adapter means this is the first page after a refresh, so a new adapter
                // replaces the list. Otherwise the rows are handed to the existing adapter.
                if(appriseListAdapter == null){
                    appriseListAdapter = new WaitAppriseListAdapter(
                            WaitingAppriseActivity.this, result);
                    appriseList.setAdapter(appriseListAdapter);
                }else{
                    appriseListAdapter.refreshList(result);
                }
                // A page shorter than pageNum is taken as the last one. On a failed
                // load, hasMoreData stays true.
                if (result.size() >= pageNum) {
                    hasMoreData = true;
                } else {
                    hasMoreData = false;
                }
            }else if(loadFailed){
                Toast.makeText(WaitingAppriseActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
            }else{
                // An empty result with no failure ends paging. The empty layout appears only if
                // nothing is listed yet, that is, when the first page itself is empty.
                hasMoreData = false;
                if(appriseListAdapter == null){
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }
            // Both completion calls are made because the task does not know which gesture started
            // it.
            appriseRefreshView.onPullDownRefreshComplete();
            appriseRefreshView.onPullUpRefreshComplete();
            appriseRefreshView.setHasMoreData(hasMoreData);
            setLastUpdateTime(appriseRefreshView);
            // The dialog is shown only when onPreExecute found no adapter, so the isShowing check
            // covers loads of later pages.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingLayout.setVisibility(View.GONE);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Only a load with no adapter, meaning the first page, shows the blocking dialog and
            // the loading layout.
            if (appriseListAdapter == null) {
                loadingDialog.show();
                loadingLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
