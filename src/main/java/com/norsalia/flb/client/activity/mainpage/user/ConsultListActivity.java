/*
 * Shows a paged pull-to-refresh list of MessageModel entries. The list holds either the user's own
 * entries (flag "0") or those for the goods key given in the intent. Each reload or next-page
 * request computes a 1-based inclusive row range from currentPage and dataNum and starts
 * GetMessageFromNet. Its callback, getMessageListResult, builds the adapter or passes rows to
 * refreshList, and advances the page when a full page arrives. The want-consult button sends users
 * without a USER_KEY to login and everyone else to GoConsultActivity with the goods and shop keys.
 */
package com.norsalia.flb.client.activity.mainpage.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norsalia.flb.client.activity.LoginNewActivity;
import com.norsalia.flb.client.activity.mainpage.user.adapter.ConsultListAdapter;
import com.norsalia.flb.client.activity.mainpage.user.model.MessageModel;
import com.norsalia.flb.client.activity.mainpage.user.net.GetMessageFromNet;
import com.norsalia.flb.client.common.BaseActivity;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.main.R;
import com.norsalia.jy.base.common.view.PullToRefreshBase;
import com.norsalia.jy.base.common.view.PullToRefreshListView;

import java.util.ArrayList;

public class ConsultListActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener<ListView>, GetMessageFromNet.GetMessageListListener {
    private PullToRefreshListView consultRefreshView;
    private TextView wantConsult;
    /**
     * Set to null to mark a fresh first page; getMessageListResult then creates a new adapter
     * instead of reusing the old one.
     */
    private ConsultListAdapter consultListAdapter = null;
    private ListView listView = null;
    private LinearLayout consult_layout;
    /**
     * Zero-based index of the next page to request; it advances only when a full page arrives.
     */
    private int currentPage = 0;
    /**
     * Page size, and also the threshold for deciding whether more data exists.
     */
    private int dataNum = 20;
    private int fromNum = 0;
    private int toNum = 0;
    /**
     * Any value other than "0" loads the full list, but only "1" sets a title and shows the
     * consult layout.
     */
    private String flag;  // flag 1 咨询列表  flag 0 我的咨询列表
    private String goodkey;
    private String shopkey;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // goodkey filters the full list; goodkey and shopkey are also forwarded to
        // GoConsultActivity.
        flag = getIntent().getExtras().getString("flag");
        goodkey= getIntent().getExtras().getString("goodkey");
        shopkey= getIntent().getExtras().getString("shopkey");
        setContentView(R.layout.my_consult_list_main);
        setClickListener(this);
        initBaseView();
        initView();
    }

    private void initView() {
        showLeftImg(R.drawable.bbs_return);
        consultRefreshView = (PullToRefreshListView) findViewById(R.id.listView);
        consultRefreshView.setOnRefreshListener(this);
        consultRefreshView.setPullLoadEnabled(false);
        consultRefreshView.setScrollLoadEnabled(true);
        listView = consultRefreshView.getRefreshableView();
        listView.setSelector(ContextCompat.getDrawable(this,org.xtwl.xfjy.base.R.drawable.transparent));
        listView.setDividerHeight(0);
        listView.setVerticalScrollBarEnabled(false);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setDivider(ContextCompat.getDrawable(this,org.xtwl.xfjy.base.R.drawable.transparent));
        listView.setCacheColorHint(0);

        wantConsult = (TextView) findViewById(R.id.want_consult_button);

        wantConsult.setOnClickListener(this);

        consult_layout = (LinearLayout) findViewById(R.id.consult_layout);

        // "My" mode hides the layout that holds the want-consult button.
        if (flag != null && flag.equals("0")) {
            setTitleText("我的咨询");
            consult_layout.setVisibility(View.GONE);
        }

        if (flag != null && flag.equals("1")) {
            setTitleText("咨询");
            consult_layout.setVisibility(View.VISIBLE);

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_img:
                finish();
                break;
            case R.id.want_consult_button:

                // A null or empty USER_KEY counts as logged out. Returning from login goes through
                // onResume, which reloads the first page.
                if (CommonApplication.USER_KEY == null || CommonApplication.USER_KEY.equals("")) {
                    Intent regIntent = new Intent(this,
                            LoginNewActivity.class);
                    CommonApplication.startActvityResultWithAnim(this, regIntent, 1);
                } else {
                    Intent regIntent2 = new Intent(this,
                            GoConsultActivity.class);
                    regIntent2.putExtra("goodkey",goodkey);
                    regIntent2.putExtra("shopkey", shopkey);
                    CommonApplication.startActvityWithAnim(this, regIntent2);
                }

                break;
        }
    }

    /**
     * Ends both the pull-down and pull-up states, stamps the current time, and tells the view
     * whether more pages can load.
     */
    public void setRefreshViewState(boolean hasMoreData) {
        consultRefreshView.onPullDownRefreshComplete();
        consultRefreshView.onPullUpRefreshComplete();
        consultRefreshView.setLastUpdatedLabel(CommonApplication
                .formatDateTime());
        consultRefreshView.setHasMoreData(hasMoreData);
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        if (flag.equals("0")) {
            refreshMyList(true);
        } else {
            refreshAllList(true);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (flag.equals("0")) {
            refreshMyList(false);
        } else {
            refreshAllList(false);
        }
    }

    /**
     * Reloads the first page each time the activity comes to the foreground, including right after
     * onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (flag.equals("0")) {
            refreshMyList(true);
        } else {
            refreshAllList(true);
        }
    }

    /**
     * A refresh resets to page 0. Example: page 0 asks for rows 1 to 20; page 2 asks for rows 41
     * to 60.
     */
    private void refreshMyList(boolean isRefresh) {
        if (isRefresh) {
            currentPage = 0;
            consultListAdapter = null;
        }

        fromNum = currentPage * dataNum + 1;
        toNum = fromNum + dataNum - 1;

        // Filters by the user's key and leaves the goods key blank.
        GetMessageFromNet getNewsCommentFromNet = new GetMessageFromNet(this,
                "", CommonApplication.USER_KEY, "", "",
                String.valueOf(fromNum), String.valueOf(toNum));
        getNewsCommentFromNet.setGetMessageListListener(this);
        getNewsCommentFromNet.execute((Void) null);
    }

    private void refreshAllList(boolean isRefresh) {

        if (isRefresh) {
            currentPage = 0;
            consultListAdapter = null;
        }
        fromNum = currentPage * dataNum + 1;
        toNum = fromNum + dataNum - 1;

        // Filters by goodkey and leaves the user key blank.
        GetMessageFromNet getNewsCommentFromNet = new GetMessageFromNet(this,
                "", "", goodkey, "", String.valueOf(fromNum),
                String.valueOf(toNum));
        getNewsCommentFromNet.setGetMessageListListener(this);
        getNewsCommentFromNet.execute((Void) null);

    }

    @Override
    public void getMessageListResult(ArrayList<MessageModel> messageModels) {
        // A null list keeps the adapter and page unchanged and reports no more data, which stops
        // further loading.
        boolean hasMoreData = false;
        if (messageModels != null) {


            if (consultListAdapter == null) {
                consultListAdapter = new ConsultListAdapter(this, messageModels);
                listView.setAdapter(consultListAdapter);
            } else {
                consultListAdapter.refreshList(messageModels);
            }
            // Example: 20 rows advance the page and allow another load; 7 rows mean this was the
            // last page.
            if (messageModels.size() >= dataNum) {
                currentPage++;
                hasMoreData = true;
            } else {
                hasMoreData = false;
            }
        }

        setRefreshViewState(hasMoreData);
    }


}
