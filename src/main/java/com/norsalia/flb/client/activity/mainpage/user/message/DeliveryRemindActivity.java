/*
 * Shows a paged, pull-to-refresh list of messages for the sendway and typeid passed in the
 * launching intent, and opens each message either in a web view or as an order detail. refreshList
 * turns currentPage into a 1-based inclusive range of dataNum rows and starts
 * GetSystemMessageAsyncTask, whose result comes back through getMessageListResult. That callback
 * builds or feeds the adapter, moves currentPage forward only after a full page, and settles the
 * refresh view. currentPage and deliveryRemindAdapter are shared by these steps, so a full refresh
 * resets both before its request goes out.
 */
package com.norsalia.flb.client.activity.mainpage.user.message;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norsalia.flb.client.activity.mainpage.model.MainMessageModel;
import com.norsalia.flb.client.activity.mainpage.net.ChangeMessageStatusAsyncTask;
import com.norsalia.flb.client.activity.mainpage.net.GetSystemMessageAsyncTask;
import com.norsalia.flb.client.activity.mainpage.shop.JumpToGoodsShopWebView;
import com.norsalia.flb.client.activity.mainpage.shopping.ShoppingOrderDetailActivity_NEW;
import com.norsalia.flb.client.activity.mainpage.user.adapter.DeliveryRemindAdapter;
import com.norsalia.flb.client.common.BaseActivity;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.main.R;
import com.norsalia.jy.base.common.view.PullToRefreshBase;
import com.norsalia.jy.base.common.view.PullToRefreshListView;

import java.util.ArrayList;

public class DeliveryRemindActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>,GetSystemMessageAsyncTask.GetMainMessageListListener{

	private PullToRefreshListView deliveryRefreshView;
	private DeliveryRemindAdapter deliveryRemindAdapter = null;
	private ListView listView = null;
	/**
	 * Zero-based index of the next page to request; only getMessageListResult moves it forward and
	 * only a full refresh resets it.
	 */
	private int currentPage = 0;
	/**
	 * Page size, and also the threshold that decides whether another page may exist.
	 */
	private int dataNum = 20;
	/**
	 * fromNum and toNum hold the inclusive range of the latest request and are recomputed on every
	 * refreshList call.
	 */
	private int fromNum = 0;
	private int toNum = 0;
	
	private String sendway;
	private String typeid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both extras are passed unchanged to every list request; MessageTypeActivity supplies
		// them when it opens this screen for sendway "2".
		sendway = this.getIntent().getExtras().getString("sendway");
		typeid = this.getIntent().getExtras().getString("typeid");
		setContentView(R.layout.delivery_remind_main);
		setClickListener(this);
		initBaseView();
		initView();
	}

	private void initView() {
		showLeftImg(R.drawable.bbs_return);
		setTitleText("发货提醒");
		deliveryRefreshView = (PullToRefreshListView) findViewById(R.id.listView);
		listView = deliveryRefreshView.getRefreshableView();
		listView.setVerticalScrollBarEnabled(false);
		listView.setSelector(org.xtwl.xfjy.base.R.drawable.transparent);
		listView.setDivider(ContextCompat.getDrawable(this, org.xtwl.xfjy.base.R.drawable.transparent));
		listView.setDividerHeight(0);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		deliveryRefreshView.setOnRefreshListener(this);
		deliveryRefreshView.setPullLoadEnabled(false);
		deliveryRefreshView.setScrollLoadEnabled(true);

		listView.setOnItemClickListener(new ListItemClickListener());

		//长按删除
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id){

				// Before the first result arrives there is no adapter, so a long press does
				// nothing. Returning true consumes the press, so no item click follows it.
				if (deliveryRemindAdapter != null) {
					deliveryRemindAdapter.getDelView(position).setVisibility(View.VISIBLE);
				}
				return true;
			}
		});
	}
	
	class ListItemClickListener implements AdapterView.OnItemClickListener,ChangeMessageStatusAsyncTask.ChangeMessageListener{
		@Override
		public void onItemClick(AdapterView<?> adapter, View view,
				int position, long id) {
			
			MainMessageModel mainMessageModel = (MainMessageModel)adapter.getAdapter().getItem(position);
			//已读消息
			ChangeMessageStatusAsyncTask changeMessageStatusAsyncTask = new ChangeMessageStatusAsyncTask(DeliveryRemindActivity.this, mainMessageModel.getMessageid(), "2", CommonApplication.USER_KEY);
			// The message is marked read with status "2" in the background; the result callback
			// below is empty, so navigation neither waits for nor depends on it.
			changeMessageStatusAsyncTask.setChangeMessageListener(this);
			changeMessageStatusAsyncTask.execute();
			
			// A web link is used only when wapurl is non-null, non-empty and not the literal text
			// "null"; otherwise the message is treated as an order and its connectid is passed on
			// as the order code.
			if (mainMessageModel.getWapurl()!=null && !mainMessageModel.getWapurl().equals("") && !mainMessageModel.getWapurl().equals("null")) {
				String visitUrl = mainMessageModel.getWapurl();
				Intent imageIntent = new Intent(DeliveryRemindActivity.this, JumpToGoodsShopWebView.class);
				// The same suffix goes onto both url and shareUrl, so a wapurl ending in ?id=7
				// becomes ?id=7&infoType=6 in both extras.
				imageIntent.putExtra("url", visitUrl + "&infoType=6");
				imageIntent.putExtra("shareUrl", visitUrl + "&infoType=6");
				imageIntent.putExtra("title", mainMessageModel.getTitle());
				imageIntent.putExtra("sharePicUrl", mainMessageModel.getPciurl());
				imageIntent.putExtra("flag", 1);
				CommonApplication.startActvityWithAnim(DeliveryRemindActivity.this, imageIntent);
			}else {
				Intent intent = new Intent(DeliveryRemindActivity.this,ShoppingOrderDetailActivity_NEW.class);
				intent.putExtra("ordercode", mainMessageModel.getConnectid());
				startActivity(intent);	
			}
		}

		@Override
		public void changeMessageResult(String resultCode) {
			
		}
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

	/**
	 * Ends both pull states, stamps the current time as the last-updated label, and tells the view
	 * whether another page may still be loaded.
	 */
	public void setRefreshViewState(boolean hasMoreData) {
		deliveryRefreshView.onPullDownRefreshComplete();
		deliveryRefreshView.onPullUpRefreshComplete();
		// 设置刷新时间
		deliveryRefreshView.setLastUpdatedLabel(CommonApplication.formatDateTime());
		deliveryRefreshView.setHasMoreData(hasMoreData);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pulling down reloads from the first page, while pulling up asks for the page that
		// currentPage points to.
		refreshList(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshList(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume restarts at the first page, so returning from a detail screen
		// shows a fresh list.
		refreshList(true);
	}

	/**
	 * Example: refreshList(false) with currentPage 2 and dataNum 20 gives fromNum 41 and toNum 60;
	 * a full refresh always asks for 1 to 20.
	 */
	private void refreshList(boolean isRefresh){
		if(isRefresh){
			currentPage = 0;
			// Dropping the adapter makes the next result build a new one and set it on the list,
			// instead of handing the first page to the old adapter.
			deliveryRemindAdapter = null;
		}
		fromNum = currentPage * dataNum + 1;
		toNum = fromNum + dataNum - 1;
		
		GetSystemMessageAsyncTask getSystemMessageAsyncTask = new GetSystemMessageAsyncTask(this,CommonApplication.USER_KEY,sendway,typeid,fromNum,toNum);
		getSystemMessageAsyncTask.setGetMessageListListener(this);
		getSystemMessageAsyncTask.execute(new Void[]{(Void) null});
	}
	
	@Override
	public void getMessageListResult(ArrayList<MainMessageModel> mainClassifyModels) {
		boolean hasMoreData = false;
		if(mainClassifyModels != null){
			
			if(deliveryRemindAdapter == null){
				deliveryRemindAdapter = new DeliveryRemindAdapter(this,mainClassifyModels,mHandler);
				listView.setAdapter(deliveryRemindAdapter);
			}else{
				deliveryRemindAdapter.refreshList(mainClassifyModels);
			}
			// A full page advances currentPage so the next pull-up asks for the following range;
			// 20 rows on page 0 move it to 1, so the next request covers 21 to 40. A shorter page
			// ends paging. A null result leaves the adapter and page untouched and reports no more
			// data.
			if(mainClassifyModels.size() >= dataNum) {
				currentPage++;
				hasMoreData = true;
			}else{
				hasMoreData = false;
			}
		}
		setRefreshViewState(hasMoreData);
	}

	/**
	 * The handler is handed to the adapter; a message whose what is 0 reloads the list from the
	 * first page, and any other value is ignored.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					refreshList(true);
					break;
				default:
					break;
			}
		}
	};
	
}
