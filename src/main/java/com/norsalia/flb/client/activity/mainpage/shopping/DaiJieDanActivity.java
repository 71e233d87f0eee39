/*
 * Lists the user's orders for the status given by the "orderType" extra, fetched 20 rows at a time
 * through GetNewOrderListFromNet. onCreate reads the type, builds the loading dialog and views,
 * sets the title by type and calls refreshList(true). refreshList turns currentPage into a row
 * range, shows the dialog, and in its callback passes non-empty results to loadOrderList. That
 * method creates or refreshes the adapter matching orderType, after which the callback updates the
 * refresh view and hides the dialog. The Handler is registered with the application so a message
 * with what 1 reloads from the first page; onDestroy unregisters it.
 */
package com.norsalia.flb.client.activity.mainpage.shopping;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.norsalia.flb.client.activity.mainpage.shopping.adapter.DJDListAdapter;
import com.norsalia.flb.client.activity.mainpage.shopping.adapter.WaitAppriseListAdapter_NEW;
import com.norsalia.flb.client.activity.mainpage.shopping.adapter.WaitPaymentListAdapter;
import com.norsalia.flb.client.activity.mainpage.shopping.adapter.WaitReceiveListAdapter;
import com.norsalia.flb.client.activity.mainpage.shopping.adapter.WaitReturnListAdapter;
import com.norsalia.flb.client.activity.mainpage.shopping.model.MyOrderListGoodsModel;
import com.norsalia.flb.client.activity.mainpage.shopping.net.GetNewOrderListFromNet;
import com.norsalia.flb.client.common.BaseActivity;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.main.R;
import com.norsalia.jy.base.common.Common;
import com.norsalia.jy.base.common.view.PullToRefreshBase;
import com.norsalia.jy.base.common.view.PullToRefreshListView;
import com.norsalia.jy.base.utils.Tools;

import java.util.ArrayList;

/**
 * Serves as its own click listener for the title bar and its own refresh listener for the order
 * list.
 */
public class DaiJieDanActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView> {
    /**
     * One adapter field per order type; only the one matching orderType gets set, and
     * refreshList(true) nulls them all so the next reply builds a new adapter.
     */
    private WaitPaymentListAdapter dfkListAdapter; // 待付款
    private DJDListAdapter djdListAdapter;
    private WaitReceiveListAdapter dshListAdapter; // 待收货
    private WaitReturnListAdapter thtkListAdapter; // 退货退款
    private WaitAppriseListAdapter_NEW dpjListAdapter; // 待评价
    private PullToRefreshListView paymentRefreshView;
    /**
     * Inclusive, one-based row range of the page being requested, computed in refreshList.
     */
    private int fromNum = 0;
    private int toNum = 0;
    /**
     * Page size, and also the threshold: a reply with at least this many rows means more pages may
     * follow.
     */
    private int pageNum = 20;
    private ListView orderList;
    /**
     * Zero-based index of the next page to request.
     */
    private int currentPage = 0;
    private CommonApplication app;
    private LinearLayout loadingLayout;
    private LinearLayout emptyLayout;
    private Dialog loadingDialog;
    /**
     * Values 1 to 6 each set a title, and types 2 and 6 share DJDListAdapter; any other value
     * leaves the title unset and loadOrderList shows nothing.
     */
    private int orderType = 0; // 订单列表的状态
    /**
     * Reloads from the first page on a message with what 1 and ignores others. It is handed to the
     * application and to the payment and receive adapters.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // 获取订单列表
                    refreshList(true);
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry extras; a missing "orderType" key reads as 0, which no
        // case handles.
        orderType = getIntent().getExtras().getInt("orderType");
        setContentView(R.layout.waiting_payment_main);
        setClickListener(this);
        initBaseView();

        // Created before refreshList, which shows it on every request.
        loadingDialog = Common.LoadingDialog(this);

        initView();

        // 获取订单列表
        refreshList(true);
    }

    private void initView() {
        switch (orderType) {
            case 1:
                // 待付款
                this.setTitleText("待付款");
                break;

            case 2:
                // 待发货
                this.setTitleText("待发货");
                break;

            case 3:
                // 待收货
                this.setTitleText("待收货");
                break;

            case 4:
                // 待评价
                this.setTitleText("待评价");
                break;

            case 5:
                // 退货
                this.setTitleText("退货/退款");
                break;

            case 6:
                // 待接单
                this.setTitleText("待接单");
                break;

            default:
                break;
        }
        this.showLeftImg(R.drawable.bbs_return);

        app = (CommonApplication) getApplication();
        // Lets other code reach this handler through the application; onDestroy clears it again.
        app.setRefreshOrderHandler(handler);

        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        paymentRefreshView = (PullToRefreshListView) findViewById(R.id.shopping_payment_list);
        paymentRefreshView.setOnRefreshListener(this);
        paymentRefreshView.setPullLoadEnabled(false);
        paymentRefreshView.setScrollLoadEnabled(true);

        orderList = paymentRefreshView.getRefreshableView();
        orderList.setVerticalScrollBarEnabled(false);
        orderList.setOverScrollMode(ListView.OVER_SCROLL_NEVER); // 去掉顶部或者底部越界阴影
        orderList.setDivider(ContextCompat.getDrawable(this, org.xtwl.xfjy.base.R.drawable.app_bg));
        // A 10 dp gap between orders, converted to pixels for this screen.
        orderList.setDividerHeight(Tools.dip2px(this, 10));
        orderList.setCacheColorHint(0);
        orderList.setSelector(org.xtwl.xfjy.base.R.drawable.transparent);
    }

    public void setLastUpdateTime(PullToRefreshListView paymentRefreshView) {
        String text = CommonApplication.formatDateTime();
        paymentRefreshView.setLastUpdatedLabel(text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_img: // 返回
                this.finish();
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
     * 刷新订单列表
     *
     * @param isRefresh
     */
    private void refreshList(final boolean isRefresh) {
        if (isRefresh) {
            currentPage = 0;
            djdListAdapter = null;
            dfkListAdapter = null;
            dshListAdapter = null;
            thtkListAdapter = null;
            dpjListAdapter = null;
        }

        // With pageNum 20, page 0 asks for rows 1 to 20 and page 2 for rows 41 to 60.
        fromNum = currentPage * pageNum + 1;
        toNum = fromNum + pageNum - 1;
        Tools.showLoadingDialog(loadingDialog);

        // orderType is sent as its decimal string.
        GetNewOrderListFromNet getNewOrderListFromNet = new GetNewOrderListFromNet(this, CommonApplication.USER_KEY, String.valueOf(orderType), fromNum, toNum);
        getNewOrderListFromNet.setGetNewOrderListListener(new GetNewOrderListFromNet.GetNewOrderListListener() {
            @Override
            public void getNewOrderList(ArrayList<MyOrderListGoodsModel> myOrderListGoodsModels) {
                // A null or empty result on a refresh shows the empty layout and leaves hasMoreData
                // as true. On a scroll load it sets hasMoreData to false.
                boolean hasMoreData = true;
                if (myOrderListGoodsModels != null && myOrderListGoodsModels.size() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                    loadOrderList(myOrderListGoodsModels);
                    /**
                     * 判断是不是能展示加载更多
                     */
                    if (myOrderListGoodsModels.size() >= pageNum) {
                        currentPage++;
                        hasMoreData = true;
                    } else {
                        hasMoreData = false;
                    }
                } else if (isRefresh) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    hasMoreData = false;
                }

                // Both pull states are completed on every reply, whichever branch ran, and the
                // dialog shown per request is hidden.
                paymentRefreshView.onPullDownRefreshComplete();
                paymentRefreshView.onPullUpRefreshComplete();
                paymentRefreshView.setHasMoreData(hasMoreData);
                setLastUpdateTime(paymentRefreshView);
                Tools.dismissLoadingDialog(loadingDialog);
            }
        });
        getNewOrderListFromNet.execute();
    }

    /**
     * 加载订单列表
     */
    private void loadOrderList(ArrayList<MyOrderListGoodsModel> myOrderListGoodsModels) {
        switch (orderType) {
            case 1:
                // 待付款
                if (dfkListAdapter == null) {
                    dfkListAdapter = new WaitPaymentListAdapter(this, myOrderListGoodsModels, handler);
                    orderList.setAdapter(dfkListAdapter);
                } else {
                    dfkListAdapter.refreshList(myOrderListGoodsModels);
                }
                break;

            // Types 2 and 6 share one adapter class and one field.
            case 2:
            case 6:
                // 待发货 待接单
                if (djdListAdapter == null) {
                    djdListAdapter = new DJDListAdapter(this, myOrderListGoodsModels);
                    orderList.setAdapter(djdListAdapter);
                } else {
                    djdListAdapter.refreshList(myOrderListGoodsModels);
                }
                break;

            case 3:
                // 待收货
                if (dshListAdapter == null) {
                    dshListAdapter = new WaitReceiveListAdapter(this, myOrderListGoodsModels, handler);
                    orderList.setAdapter(dshListAdapter);
                } else {
                    dshListAdapter.refreshList(myOrderListGoodsModels);
                }
                break;

            case 4:
                // 待评价
                if (dpjListAdapter == null) {
                    dpjListAdapter = new WaitAppriseListAdapter_NEW(this, myOrderListGoodsModels, "1");
                    orderList.setAdapter(dpjListAdapter);
                } else {
                    dpjListAdapter.refreshList(myOrderListGoodsModels);
                }
                break;

            case 5:
                // 退货退款
                if (thtkListAdapter == null) {
                    thtkListAdapter = new WaitReturnListAdapter(this, myOrderListGoodsModels, 0);
                    orderList.setAdapter(thtkListAdapter);
                } else {
                    thtkListAdapter.refreshList(myOrderListGoodsModels);
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Unregisters the handler and drops its queued messages before destruction, so no pending
     * reload reaches a finished activity.
     */
    @Override
    protected void onDestroy() {
        app.setRefreshOrderHandler(null);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
