/*
 * A paged, pull-to-refresh list of orders filtered by a numeric order type. setType stores the
 * type and calls refreshOrderList(true), which resets paging, drops every adapter and starts a
 * GetNewOrderListFromNet request for the next range of rows. The results come back through
 * getNewOrderList, which picks the adapter for the current type, installs a new one for a fresh
 * list or passes later pages to its refreshList, and toggles an empty-state image. It advances the
 * page only when a full page arrived. Pulling down reloads from the first page and loading more
 * continues from the current one, while some adapters receive mHandler and can ask the view to
 * reload through it.
 */
package com.norsalia.flb.client.common.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.norsalia.flb.client.activity.mainpage.shopping.adapter.DJDListAdapter;
import com.norsalia.flb.client.activity.mainpage.shopping.adapter.MyOrderListAdapter;
import com.norsalia.flb.client.activity.mainpage.shopping.adapter.WaitAppriseListAdapter_NEW;
import com.norsalia.flb.client.activity.mainpage.shopping.adapter.WaitPaymentListAdapter_New;
import com.norsalia.flb.client.activity.mainpage.shopping.adapter.WaitReceiveListAdapter;
import com.norsalia.flb.client.activity.mainpage.shopping.adapter.WaitReturnListAdapter;
import com.norsalia.flb.client.activity.mainpage.shopping.model.MyOrderListGoodsModel;
import com.norsalia.flb.client.activity.mainpage.shopping.net.GetNewOrderListFromNet;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.main.R;
import com.norsalia.jy.base.common.Common;
import com.norsalia.jy.base.common.view.PullToRefreshBase;
import com.norsalia.jy.base.common.view.PullToRefreshListView;
import com.norsalia.jy.base.utils.Tools;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class OrderListView extends LinearLayout implements GetNewOrderListFromNet.GetNewOrderListListener {
    private PullToRefreshListView shopPullToRefreshListView;
    private ListView allorder_view;
    private WaitPaymentListAdapter_New paymentListAdapter;
    private WaitReceiveListAdapter receiveListAdapter;
    private WaitReturnListAdapter returnListAdapter;
    private WaitAppriseListAdapter_NEW appriseListAdapter;
    private DJDListAdapter djdListAdapter;
    private MyOrderListAdapter myOrderListAdapter;


    private Dialog loadingDialog;
    private LayoutInflater mInflater;

    private ImageView emptyLayout;
    private Context context;
    /**
     * Sent to the server as a string and used in getNewOrderList to pick the adapter; types 0 to 6
     * have branches, with 2 and 6 sharing one.
     */
    private int type;
    /**
     * 1-based, inclusive row bounds recomputed from currentPage and pageNum before every request,
     * so these starting values are overwritten before use.
     */
    private int fromNum = 0;
    private int toNum = 10;
    /**
     * Page size; a response with at least this many rows counts as full and allows the next page.
     */
    private int pageNum = 10;
    /**
     * Zero-based index of the next page to fetch; a refresh resets it to 0, and it increases only
     * after a full page.
     */
    private int currentPage = 0;
    /**
     * Adapters for types 0, 1 and 3 get this handler. A message with what 0 or 3 reloads the
     * list from the first page with that type, 1 reloads the current type; other values are ignored.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                setType(0);
                break;
            case 1:
                setType(type);

                break;
            case 3:
                setType(3);

                break;
        }
    };
    };


    @SuppressLint("InflateParams")
    public OrderListView(Context context) {
        super(context);
        this.context = context;
        mInflater = LayoutInflater.from(context);
        // Created once and reused: refreshOrderList shows it and getNewOrderList dismisses it.
        loadingDialog = Common.LoadingDialog(OrderListView.this.getContext());
        View view = mInflater.inflate(R.layout.fav_list, null);
        // 初始化view
        addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        emptyLayout = (ImageView) view.findViewById(R.id.empty_img);
        shopPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.fav_lsit);
        shopPullToRefreshListView.setOnRefreshListener(new ShopsListViewRefresh());
        // Loading more is driven by scrolling rather than by a pull-up gesture.
        shopPullToRefreshListView.setPullLoadEnabled(false);
        shopPullToRefreshListView.setScrollLoadEnabled(true);

        allorder_view = shopPullToRefreshListView.getRefreshableView();
        // Items are separated by a 10dp gap drawn with the app background drawable.
        allorder_view.setDivider(ContextCompat.getDrawable(context, org.xtwl.xfjy.base.R.drawable.app_bg));
        allorder_view.setDividerHeight(Tools.dip2px(OrderListView.this.getContext(), 10));
        allorder_view.setSelector(ContextCompat.getDrawable(context, org.xtwl.xfjy.base.R.drawable.transparent));

    }

    /**
     * 设置订单状态
     * 
     * @param type
     */
    public void setType(int type) {
        // Any call, even with the current type, restarts from the first page; handler message 1
        // relies on this to reload.
        this.type = type;
        refreshOrderList(true);
    }

    /**
     * 刷新订单列表数据
     */
    public void refreshOrderList(boolean isRefresh) {
        if (isRefresh) {
            // Nulling every adapter makes getNewOrderList install a fresh one, so the old rows are
            // replaced rather than extended.
            currentPage = 0;
            myOrderListAdapter = null;
            paymentListAdapter = null;
            djdListAdapter = null;
            receiveListAdapter = null;
            appriseListAdapter = null;
            returnListAdapter = null;
        }
        Tools.showLoadingDialog(loadingDialog);
        // Example: with pageNum 10, currentPage 0 requests rows 1 to 10 and currentPage 2 requests
        // rows 21 to 30.
        fromNum = currentPage * pageNum + 1;
        toNum = fromNum + pageNum - 1;
        GetNewOrderListFromNet ggetNewOrderListFromAssessNet;
        // A new request object per call; its result arrives in getNewOrderList through the
        // listener set on the next line.
        ggetNewOrderListFromAssessNet = new GetNewOrderListFromNet(context, CommonApplication.USER_KEY, String.valueOf(type),fromNum,toNum);
        ggetNewOrderListFromAssessNet.setGetNewOrderListListener(this);
        ggetNewOrderListFromAssessNet.execute();
    }

    /**
     * 设置刷新显示数据
     *
     * @param refreshView
     */

    private void setLastUpdateTime(PullToRefreshListView refreshView) {
        String text = CommonApplication.formatDateTime();
        refreshView.setLastUpdatedLabel(text);

    }

    /**
     * 得到新订单列表数据 回调
     */
    @Override
    public void getNewOrderList(ArrayList<MyOrderListGoodsModel> morderListGoodsModels) {

        //全部订单
        if (type == 0) {
            // The empty image shows only when the first page of a fresh list comes back empty;
            // once an adapter exists, the image is hidden even if a later page is empty.
            if (myOrderListAdapter == null & morderListGoodsModels.size() == 0 && currentPage == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
            // The first response after a reset installs a new adapter; later pages go to
            // refreshList on the existing one.
            if (myOrderListAdapter == null) {
                myOrderListAdapter = new MyOrderListAdapter(context, morderListGoodsModels, mHandler);
                allorder_view.setAdapter(myOrderListAdapter);
            } else {

                myOrderListAdapter.refreshList(morderListGoodsModels);

            }
        }
        //待付款
        if (type == 1) {
            if (paymentListAdapter == null & morderListGoodsModels.size() == 0 && currentPage == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
            if (paymentListAdapter == null) {
                paymentListAdapter = new WaitPaymentListAdapter_New(context, morderListGoodsModels, mHandler);
                allorder_view.setAdapter(paymentListAdapter);
            } else {
                paymentListAdapter.refreshList(morderListGoodsModels);
            }

        }

        // Types 2 and 6 share DJDListAdapter, which, unlike the adapters for types 0, 1 and 3, is
        // built without mHandler.
        if (type == 2|type==6 ) {
            if (djdListAdapter == null & morderListGoodsModels.size() == 0 && currentPage == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
            if (djdListAdapter == null) {
                djdListAdapter = new DJDListAdapter(context, morderListGoodsModels);
                allorder_view.setAdapter(djdListAdapter);
            } else {
                djdListAdapter.refreshList(morderListGoodsModels);
            }

        }

        //待收货
        if (type == 3) {
            if (receiveListAdapter == null & morderListGoodsModels.size() == 0 && currentPage == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
            if (receiveListAdapter == null) {
                receiveListAdapter = new WaitReceiveListAdapter(context, morderListGoodsModels, mHandler);
                allorder_view.setAdapter(receiveListAdapter);
            } else {
                receiveListAdapter.refreshList(morderListGoodsModels);

            }
        }

        //待评论
        if (type == 4) {
            if (appriseListAdapter == null & morderListGoodsModels.size() == 0&&currentPage == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
            if (appriseListAdapter == null) {
                appriseListAdapter = new WaitAppriseListAdapter_NEW(context, morderListGoodsModels, "1");
                allorder_view.setAdapter(appriseListAdapter);
            } else {
                appriseListAdapter.refreshList(morderListGoodsModels);
            }

        }

        //退换货
        if (type == 5) {
            if (returnListAdapter == null & morderListGoodsModels.size() == 0 && currentPage == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
            if (returnListAdapter == null) {
                returnListAdapter = new WaitReturnListAdapter(context, morderListGoodsModels, 1);
                allorder_view.setAdapter(returnListAdapter);
            } else {
                returnListAdapter.refreshList(morderListGoodsModels);
            }
        }

        // A short page means the end was reached: currentPage stays put and the list reports no
        // more data. With pageNum 10, 10 rows move on to the next page and 7 rows stop paging.
        boolean bHasMoreData = false;
        if (morderListGoodsModels.size() >= pageNum) {
            currentPage++;
            bHasMoreData = true;
        }
        // Both completion calls are made whichever way the load started, so the active refresh
        // indicator is always reset.
        shopPullToRefreshListView.onPullDownRefreshComplete();
        shopPullToRefreshListView.onPullUpRefreshComplete();
        shopPullToRefreshListView.setHasMoreData(bHasMoreData);
        setLastUpdateTime(shopPullToRefreshListView);
        // Pairs with showLoadingDialog in refreshOrderList; each response closes the dialog opened
        // for its request.
        Tools.dismissLoadingDialog(loadingDialog);

    }

    /**
     * 刷新监听
     */
    class ShopsListViewRefresh implements PullToRefreshBase.OnRefreshListener<ListView> {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Pull-down restarts from page one and replaces the current list.
            refreshOrderList(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Keeps the adapters and fetches the page at currentPage, which only advanced if the
            // previous page was full.
            refreshOrderList(false);
        }
    }
}
