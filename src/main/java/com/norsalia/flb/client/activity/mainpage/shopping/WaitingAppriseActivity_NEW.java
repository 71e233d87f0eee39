/*
 * Lists orders with status "4" page by page in a pull-to-refresh list, loading through
 * GetNewOrderListFromNet, which hands the rows back through getNewOrderList. The first page loads
 * in onCreate and again on each pull-down, or when message 4 reaches the Handler that initView
 * registers with the application. A pull-up loads the next page. The "flag" string from the
 * launching intent is passed to each adapter that getNewOrderList builds. onDestroy unregisters
 * the Handler and drops its pending messages, so the application no longer reaches this finished
 * activity through it.
 */
package com.norsalia.flb.client.activity.mainpage.shopping;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.norsalia.flb.client.activity.mainpage.shopping.adapter.WaitAppriseListAdapter_NEW;
import com.norsalia.flb.client.activity.mainpage.shopping.analysis.MyOrderAnalysis;
import com.norsalia.flb.client.activity.mainpage.shopping.model.MyOrderListGoodsModel;
import com.norsalia.flb.client.activity.mainpage.shopping.net.GetNewOrderListFromNet;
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

public class WaitingAppriseActivity_NEW extends BaseActivity implements View.OnClickListener, GetNewOrderListFromNet.GetNewOrderListListener,
        PullToRefreshBase.OnRefreshListener<ListView> {
    private ListView appriseList;
    private PullToRefreshListView appriseRefreshView;
    private WaitAppriseListAdapter_NEW appriseListAdapter;
    private Dialog loadingDialog;
    private LinearLayout loadingLayout;
    private LinearLayout emptyLayout;

    private int fromNum = 0;
    private int toNum = 0;
    /**
     * Page size, and also the full-page threshold that decides whether currentPage advances.
     */
    private int pageNum = 15;
    /**
     * Zero-based index of the next page; it advances only after a full page arrives.
     */
    private int currentPage = 0;

    /**
     * Kept so onDestroy can clear the Handler it registered.
     */
    private CommonApplication app;

    private String flag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.waiting_apprise_main);
        // getExtras() must return non-null, so the launching intent has to carry extras; a missing
        // "flag" key defaults to an empty string.
        flag = getIntent().getExtras().getString("flag","");
        setClickListener(this);
        initBaseView();
        initView();
        // The first load happens here; onResume does not reload.
        refreshList(true);
    }

    private void initView() {
        loadingDialog = Common.LoadingDialog(this);
        setTitleText("待评价");
        showLeftImg(R.drawable.bbs_return);
        app = (CommonApplication) getApplication();
        // Lets the application post a message that makes this screen reload its first page.
        app.setRefreshOrderHandler(mHandler);
        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        appriseRefreshView = (PullToRefreshListView) findViewById(R.id.shopping_apprise_list);
        appriseRefreshView.setOnRefreshListener(this);
        appriseRefreshView.setPullLoadEnabled(false);
        appriseRefreshView.setScrollLoadEnabled(true);
        appriseList = appriseRefreshView.getRefreshableView();
        appriseList.setDividerHeight(5);
        appriseList.setVerticalScrollBarEnabled(false);
        appriseList.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        appriseList.setDivider(ContextCompat.getDrawable(this, org.xtwl.xfjy.base.R.drawable.transparent));
        appriseList.setCacheColorHint(0);
        appriseList.setSelector(org.xtwl.xfjy.base.R.drawable.transparent);
    }

    private String getAppriseListRequestStr() {
        String curRequestStr = "";
        // currentPage 1 gives rows 16 to 30.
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

    private void refreshList(boolean isRefresh) {
        if (isRefresh) {
            currentPage = 0;
            appriseListAdapter = null;
        }
        // The range is computed here because the network helper takes the row numbers rather than
        // a request string. For example, currentPage 0 gives 1 to 15.
        fromNum = currentPage * pageNum + 1;
        toNum = fromNum + pageNum - 1;
        GetNewOrderListFromNet getNewOrderListFromNet = new GetNewOrderListFromNet(this,
                CommonApplication.USER_KEY,
                "4",
                fromNum,
                toNum);
        getNewOrderListFromNet.setGetNewOrderListListener(this);
        // The reset above runs before the request, so a refresh result arrives with no adapter and
        // builds a new one.
        getNewOrderListFromNet.execute();
    }

    @Override
    protected void onResume() {
        // No reload on resume; the list reloads only from onCreate, a pull-down or a Handler
        // message.
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops new messages from the application, and
        // removeCallbacksAndMessages then clears any already queued, both before super.onDestroy.
        app.setRefreshOrderHandler(null);
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void getNewOrderList(ArrayList<MyOrderListGoodsModel> list) {
        ArrayList<MyOrderListGoodsModel> result = list;
        boolean hasMoreData = true;
        if (result != null && result.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            if (appriseListAdapter == null) {
                appriseListAdapter = new WaitAppriseListAdapter_NEW(
                        WaitingAppriseActivity_NEW.this, result,flag);
                appriseList.setAdapter(appriseListAdapter);
            } else {
                appriseListAdapter.refreshList(result);
            }
            if (result.size() >= pageNum) {
                currentPage += 1;
                hasMoreData = true;
            } else {
                hasMoreData = false;
            }
        } else {
            // An empty result shows the empty layout only when nothing is listed yet; rows already
            // shown stay in place.
            if (appriseListAdapter == null) {
                emptyLayout.setVisibility(View.VISIBLE);
            }
            hasMoreData = false;
        }
        appriseRefreshView.onPullDownRefreshComplete();
        appriseRefreshView.onPullUpRefreshComplete();
        appriseRefreshView.setHasMoreData(hasMoreData);
        setLastUpdateTime(appriseRefreshView);
    }

    // reloads the first page when the application signals an order change
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4:
                    // refreshList(true) resets the page and drops the adapter first, so the reload
                    // replaces the list instead of adding to it.
                    refreshList(true);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Fetches one page from a prebuilt request string and fills the list. It passes "1" as the
     * adapter flag, and on a null or empty result it shows the empty layout even when rows are
     * already listed.
     */
    class WaitAppriseGoods extends AsyncTask<String, Void, ArrayList<MyOrderListGoodsModel>> {

        @Override
        protected ArrayList<MyOrderListGoodsModel> doInBackground(String... params) {
            ArrayList<MyOrderListGoodsModel> shopGoodsMap = null;
            try {
                String result = CommonApplication.getInfo(params[0], 6);
                MyOrderAnalysis myOrderAnalysis = new MyOrderAnalysis(result);
                shopGoodsMap = myOrderAnalysis.getShopGoodsMap();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return shopGoodsMap;
        }

        @Override
        protected void onPostExecute(ArrayList<MyOrderListGoodsModel> result) {
            super.onPostExecute(result);
            boolean hasMoreData = true;
            if (result != null && result.size() > 0) {
                emptyLayout.setVisibility(View.GONE);
                // Advanced on any non-empty page here, not only on a full one.
                currentPage += 1;
                if (appriseListAdapter == null) {
                    appriseListAdapter = new WaitAppriseListAdapter_NEW(
                            WaitingAppriseActivity_NEW.this, result,"1");
                    appriseList.setAdapter(appriseListAdapter);
                } else {
                    appriseListAdapter.refreshList(result);
                }
                if (result.size() >= pageNum) {
                    hasMoreData = true;
                } else {
                    hasMoreData = false;
                }
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }
            appriseRefreshView.onPullDownRefreshComplete();
            appriseRefreshView.onPullUpRefreshComplete();
            appriseRefreshView.setHasMoreData(hasMoreData);
            setLastUpdateTime(appriseRefreshView);
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingLayout.setVisibility(View.GONE);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The blocking dialog and the loading layout are shown only when there is no adapter,
            // that is, for a first page.
            if (appriseListAdapter == null) {
                loadingDialog.show();
                loadingLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
