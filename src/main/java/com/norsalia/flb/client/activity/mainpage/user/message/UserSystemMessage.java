/*
 * Lists messages for the sendway and typeid passed in the launching Intent.
 * GetSystemMessageAsyncTask fetches them in pages of dataNum, and DeliveryRemindAdapter shows
 * them. refreshList either starts again at page 0 with a new adapter or asks for the next page.
 * getMessageListResult then builds or extends the adapter, advances currentPage only when a full
 * page arrives, and ends the pull-to-refresh state. Resuming, pulling down and a deletion (handler
 * what 0) all reload from the start; scrolling to the end loads the next page.
 */
package com.norsalia.flb.client.activity.mainpage.user.message;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norsalia.flb.client.activity.mainpage.model.MainMessageModel;
import com.norsalia.flb.client.activity.mainpage.net.ChangeMessageStatusAsyncTask;
import com.norsalia.flb.client.activity.mainpage.net.GetSystemMessageAsyncTask;
import com.norsalia.flb.client.activity.mainpage.shop.JumpToGoodsShopWebView;
import com.norsalia.flb.client.activity.mainpage.user.adapter.DeliveryRemindAdapter;
import com.norsalia.flb.client.common.BaseActivity;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.main.R;
import com.norsalia.jy.base.common.view.PullToRefreshBase;
import com.norsalia.jy.base.common.view.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 系统消息 (extras sendway, typeid), 20 at a time, in the layout of the delivery reminders. A tap
 * marks the message read and opens its link, if it has one.
 */
public class UserSystemMessage extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>, GetSystemMessageAsyncTask.GetMainMessageListListener {

	private PullToRefreshListView refreshView;
	private ListView listView;
	private DeliveryRemindAdapter adapter;
	/**
	 * Index of the next page to request; it stays the same after a short page.
	 */
	private int currentPage = 0;
	/**
	 * Page size, used both for the requested range and to decide whether more data may follow.
	 */
	private int dataNum = 20;
	private String sendway;
	private String typeid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both extras are passed to the fetch task unchanged and may be null if the Intent lacks
		// them.
		sendway = getIntent().getStringExtra("sendway");
		typeid = getIntent().getStringExtra("typeid");
		setContentView(R.layout.delivery_remind_main);
		setClickListener(this);
		initBaseView();
		showLeftImg(R.drawable.bbs_return);
		setTitleText(getTitleStr());
		refreshView = (PullToRefreshListView) findViewById(R.id.listView);
		refreshView.setPullLoadEnabled(false);
		// More rows load by scrolling to the end, not by pulling up.
		refreshView.setScrollLoadEnabled(true);
		refreshView.setOnRefreshListener(this);
		listView = refreshView.getRefreshableView();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MainMessageModel model = (MainMessageModel) parent.getAdapter().getItem(position);
				// Sets the message's status to "2" in a background task whose result is not
				// awaited, so the link opens at once.
				new ChangeMessageStatusAsyncTask(UserSystemMessage.this, model.getMessageid(), "2", CommonApplication.USER_KEY).execute();
				String url = model.getWapurl();
				// The link may arrive as the literal text "null", so that case is treated like a
				// missing or empty link.
				if (url != null && !url.equals("") && !url.equals("null")) {
					Intent intent = new Intent(UserSystemMessage.this, JumpToGoodsShopWebView.class);
					intent.putExtra("url", url);
					intent.putExtra("title", model.getTitle());
					CommonApplication.startActvityWithAnim(UserSystemMessage.this, intent);
				}
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				if (adapter != null) {
					// getDelView returns the button of the cached row, which is the row on screen,
					// so the button appears there. Returning true consumes the long press.
					adapter.getDelView(position).setVisibility(View.VISIBLE);
				}
				return true;
			}
		});
	}

	/**
	 * Subclasses override this to change the title, as BbsMessageActivity does.
	 */
	protected String getTitleStr() {
		return getString(R.string.system_message_title_str);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume reloads from page 0, so coming back from an opened link shows fresh data.
		refreshList(true);
	}

	private void refreshList(boolean isRefresh) {
		if (isRefresh) {
			currentPage = 0;
			// Clearing the adapter makes getMessageListResult build a new one from the first page
			// instead of appending to the old rows.
			adapter = null;
		}
		// Ranges are 1-based and inclusive: page 0 asks for 1 to 20, page 1 for 21 to 40.
		int fromNum = currentPage * dataNum + 1;
		GetSystemMessageAsyncTask task = new GetSystemMessageAsyncTask(this, CommonApplication.USER_KEY, sendway, typeid, fromNum, fromNum + dataNum - 1);
		task.setGetMessageListListener(this);
		task.execute();
	}

	@Override
	public void getMessageListResult(ArrayList<MainMessageModel> models) {
		boolean hasMoreData = false;
		// A null result leaves the rows as they are, but the refresh indicators below are still
		// ended.
		if (models != null) {
			if (adapter == null) {
				// The first page's list becomes the adapter's list, so later pages are appended to
				// that same ArrayList.
				adapter = new DeliveryRemindAdapter(this, models, mHandler);
				listView.setAdapter(adapter);
			} else {
				adapter.refreshList(models);
			}
			// A full page means more may follow. For example, 20 rows move currentPage from 0 to
			// 1, while 7 rows stop paging.
			if (models.size() >= dataNum) {
				currentPage++;
				hasMoreData = true;
			}
		}
		// Both are completed because either gesture could have started this load.
		refreshView.onPullDownRefreshComplete();
		refreshView.onPullUpRefreshComplete();
		refreshView.setLastUpdatedLabel(CommonApplication.formatDateTime());
		refreshView.setHasMoreData(hasMoreData);
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// Sent by DeliveryRemindAdapter after a successful delete; the reload rebuilds the
				// adapter without the removed message.
				refreshList(true);
			}
		}
	};

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshList(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshList(false);
	}

	@Override
	public void onClick(View v) {
		// Only the title's left image closes the screen; other clicks are ignored.
		if (v.getId() == R.id.title_left_img) {
			finish();
		}
	}
}
