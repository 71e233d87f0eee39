/*
 * Hosts the app's five bottom tabs in a TabActivity, each tab backed by an activity Intent and
 * switched from a MultiRadioGroup. onCreate sets up the views and registers a broadcast receiver
 * and an AppController event handler, both of which reload the cart badge. The tabs are built in
 * init, which runs either at once if location permission is held or after the permission request
 * returns. The cart tab needs a logged-in user: without CommonApplication.USER_KEY it opens the
 * login screen and re-selects the previous radio button. The back key asks for confirmation and
 * then ends the process.
 */
package com.norsalia.flb.client.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.umeng.analytics.MobclickAgent;
import com.norsalia.flb.client.activity.mainpage.MainPageNew;
import com.norsalia.flb.client.activity.mainpage.bbs.BBSMainFragment;
import com.norsalia.flb.client.activity.mainpage.shopping.ShoppingCartExpandableList;
import com.norsalia.flb.client.activity.mainpage.shopping.net.GetCarCountFromNet;
import com.norsalia.flb.client.activity.mainpage.user.UserCenter;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.view.MultiRadioGroup;
import com.norsalia.flb.client.common.view.SimpleCustomDialog;
import com.norsalia.flb.client.main.R;
import com.norsalia.flb.client.mainpage.type.AllTypeActivity;
import com.norsalia.jy.base.common.Common;
import com.norsalia.jy.base.utils.Tools;

/**
 * App入口主页面（使用TabActivity实现）
 */
@SuppressLint("InflateParams")
public class MainTabActivity extends TabActivity implements MultiRadioGroup.OnCheckedChangeListener, AppController.EventHandler {
	/**
	 * Any broadcast with this action makes the receiver reload the cart count.
	 */
	public static final String CHANGE_CART_NUMBER = "cartnumber";
	private MultiRadioGroup mMainGroup;

	private static final String TAB_MAIN = "tab_main";
	private static final String TAB_NEWS = "tab_news";
	private static final String TAB_BBS = "tab_bbs";
	private static final String TAB_ACCOUNT = "tab_account";
	// 今日便民
	private static final String TAB_BIANMING = "tab_bianming";
	/**
	 * Static and shared; onCheckedChanged shows it only for the bbs tab, clearing its children at
	 * that point, and hides it for the other tabs.
	 */
	public static LinearLayout titleLayout;

	public static String deviceToken;
	// 消息接收管理器
	public static AppController mAppController;

	/**
	 * 退出时的提示窗口
	 */
	public SimpleCustomDialog customDialog = null;
	/**
	 * TabActivity选项卡
	 */
	public TabHost mTabHost;

	/**
	 * Built by prepareIntent and used as tab contents by setupIntent, so prepareIntent must run
	 * first.
	 */
	private Intent mainPageIntent, bianmingIntent, bbsIntent, accountIntent, newsIntent;
	private TextView cart_number;
	private MyBroadcastReceive myBroadcastReceive;
	// 进度
	private Dialog loadingDialog;
	// 当前选中的项
	private int currentIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.setDebugMode(false);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main_tab_page);
		mMainGroup = (MultiRadioGroup) findViewById(R.id.radios);
		loadingDialog = Common.LoadingDialog(this);
		mMainGroup.setOnCheckedChangeListener(this);
		titleLayout = (LinearLayout) findViewById(R.id.title_bar_layout);
		cart_number = (TextView) findViewById(R.id.cart_number);
		// 注册广播
		myBroadcastReceive = new MyBroadcastReceive();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(CHANGE_CART_NUMBER);
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(myBroadcastReceive, intentFilter);

		mAppController = AppController.getInstance(getApplicationContext());
		// Registered under id 1, the same id deregistered in onDestroy.
		mAppController.registerFirstEventHandler(1, this);

		// 请求6.0的定位权限
		String[] permissionStrs = { Manifest.permission.ACCESS_FINE_LOCATION };
		boolean isPermissionGranted = Tools.selfPermissionGrantedReturnBoolean(this, permissionStrs);
		if (isPermissionGranted) {
			init();
		} else {
			// Request code 1; onRequestPermissionsResult calls init whatever the outcome, so the
			// tabs are built even if permission is denied.
			ActivityCompat.requestPermissions(this, permissionStrs, 1);
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Ignores requestCode and grantResults; the only effect is building the tabs.
		init();
	}

	private void init() {
		prepareIntent();
		setupIntent();
		// The main tab is shown first after the tabs are built.
		mTabHost.setCurrentTabByTag(TAB_MAIN);
	}

	/**
	 * 准备内容
	 */
	private void prepareIntent() {
		// 主页
		mainPageIntent = new Intent(this, MainPageNew.class);
		// 便民
		bianmingIntent = new Intent(this, AllTypeActivity.class);
		// 购物车/消息
		newsIntent = new Intent(this, ShoppingCartExpandableList.class).putExtra("isShowBack", false).putExtra("isResume", "true");
		// 论坛
		bbsIntent = new Intent(this, BBSMainFragment.class);
		// 用户中心
		accountIntent = new Intent(this, UserCenter.class);
	}

	private void setupIntent() {
		// mTabHost is assigned only here, so tab switching depends on init having run.
		this.mTabHost = getTabHost();
		TabHost localTabHost = this.mTabHost;
		// Tabs are added in the order main, bianming, news, bbs, account. currentIndex holds a
		// radio group child position for getChildAt, not this order (bianming is 3, news is 1).
		localTabHost.addTab(buildTabSpec(TAB_MAIN, R.string.bottom_tab_main_str, org.xtwl.xfjy.base.R.drawable.ic_launcher, mainPageIntent));
		localTabHost.addTab(buildTabSpec(TAB_BIANMING, R.string.bottom_tab_binming_str, org.xtwl.xfjy.base.R.drawable.ic_launcher, bianmingIntent));
		localTabHost.addTab(buildTabSpec(TAB_NEWS, R.string.bottom_tab_shopping_cart_str, org.xtwl.xfjy.base.R.drawable.ic_launcher, newsIntent));
		localTabHost.addTab(buildTabSpec(TAB_BBS, R.string.bottom_tab_bbs_str, org.xtwl.xfjy.base.R.drawable.ic_launcher, bbsIntent));
		localTabHost.addTab(buildTabSpec(TAB_ACCOUNT, R.string.bottom_tab_account_str, org.xtwl.xfjy.base.R.drawable.ic_launcher, accountIntent));
	}

	private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon, final Intent content) {
		// The label comes from a string resource and the icon from a drawable; the Intent's
		// activity is shown as the tab content.
		return this.mTabHost.newTabSpec(tag).setIndicator(getString(resLabel), getResources().getDrawable(resIcon)).setContent(content);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// 0 is ACTION_DOWN and 4 is KEYCODE_BACK. super is not called for this event, so the
		// default back handling does not finish the activity.
		if ((event.getAction() == 0) && (event.getKeyCode() == 4)) {
			// The dialog is built once, on the first back press, and reused after that.
			if (customDialog == null) {
				customDialog = new SimpleCustomDialog(MainTabActivity.this, R.style.myDialogTheme);
				customDialog.setContentText("确认退出为家生活？");
				customDialog.setOkBtnClickListener(new SimpleCustomDialog.OkBtnClickListener() {

					@Override
					public void okBtnClick(Object obj) {
						// Ends the whole process instead of finishing the activity.
						System.exit(0);
					}
				});
			}
			customDialog.show();
			return false;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onCheckedChanged(MultiRadioGroup group, int checkedId) {

		// Each case logs the click to both analytics libraries, records the button's position in
		// currentIndex and sets the title bar's visibility.
		switch (checkedId) {
		case R.id.radio_tab_main:
			MobclickAgent.onEvent(MainTabActivity.this, "click_shouye");
			JAnalyticsInterface.onEvent(MainTabActivity.this, new CountEvent("click_shouye"));
			currentIndex = 0;
			titleLayout.setVisibility(View.GONE);
			mTabHost.setCurrentTabByTag(TAB_MAIN);
			break;
		case R.id.radio_tab_bianming:
			MobclickAgent.onEvent(MainTabActivity.this, "click_fenlei");
			JAnalyticsInterface.onEvent(MainTabActivity.this, new CountEvent("click_fenlei"));
			currentIndex = 3;
			titleLayout.setVisibility(View.GONE);
			mTabHost.setCurrentTabByTag(TAB_BIANMING);
			break;
		case R.id.radio_tab_bbs:
			MobclickAgent.onEvent(MainTabActivity.this, "click_shequ");
			JAnalyticsInterface.onEvent(MainTabActivity.this, new CountEvent("click_shequ"));
			titleLayout.setVisibility(View.VISIBLE);
			titleLayout.removeAllViews();
			currentIndex = 2;
			mTabHost.setCurrentTabByTag(TAB_BBS);
			break;
		case R.id.radio_tab_news:
			MobclickAgent.onEvent(MainTabActivity.this, "click_gouwuche");
			JAnalyticsInterface.onEvent(MainTabActivity.this, new CountEvent("click_gouwuche"));
			// Without a user key, the login screen opens and the radio button at currentIndex is
			// checked again, so the selection returns to the last tab shown; the cast is wrapped
			// because getChildAt may not return a RadioButton.
			if (CommonApplication.USER_KEY == null || CommonApplication.USER_KEY.equals("")) {
				Intent loginIntent = new Intent(MainTabActivity.this, LoginNewActivity.class);
				CommonApplication.startActvityWithAnim(MainTabActivity.this, loginIntent);
				// 此处进行当前选项卡的修改
				try {
					((RadioButton) mMainGroup.getChildAt(currentIndex)).setChecked(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Leaves currentIndex and the current tab unchanged.
				break;
			} else {
				titleLayout.setVisibility(View.GONE);
				currentIndex = 1;
				mTabHost.setCurrentTabByTag(TAB_NEWS);
			}
			break;
		case R.id.radio_tab_account:
			MobclickAgent.onEvent(MainTabActivity.this, "click_zhanghu");
			JAnalyticsInterface.onEvent(MainTabActivity.this, new CountEvent("click_zhanghu"));
			titleLayout.setVisibility(View.GONE);
			currentIndex = 4;
			mTabHost.setCurrentTabByTag(TAB_ACCOUNT);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, for example after logging in, so the badge follows
		// the current user.
		getCartNumber();
		MobclickAgent.onResume(this);
	}

	/**
	 * 获取购物车数量
	 */
	private void getCartNumber() {
		// Without a user key, the badge is hidden and no request is sent.
		if ((CommonApplication.USER_KEY != null) && !CommonApplication.USER_KEY.equals("")) {
			GetCarCountFromNet getCarCountFromNet = new GetCarCountFromNet(CommonApplication.USER_KEY);
			getCarCountFromNet.setGetCartCountListener(new GetCarCountFromNet.GetCartCountListener() {

				@Override
				public void GetCartCountResult(String goodstypenum) {
					// A null or empty reply leaves the badge as it was.
					if ((goodstypenum == null) || "".equals(goodstypenum))
						return;
					// Non-numeric text makes parseInt throw NumberFormatException.
					int catNum = Integer.parseInt(goodstypenum);
					// 0 hides the badge, 150 shows "···", and 7 shows "7"; a negative value such
					// as -2 takes the last branch and shows "-2".
					if (catNum == 0) {
						cart_number.setVisibility(View.GONE);
					} else if (catNum > 99) {
						cart_number.setVisibility(View.VISIBLE);
						cart_number.setText("···");
					} else {
						cart_number.setVisibility(View.VISIBLE);
						cart_number.setText(catNum + "");
					}
				}
			});
			getCarCountFromNet.execute((Void) null);
		} else {
			cart_number.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(myBroadcastReceive);
		mAppController.deregisterEventHandler(1);
		// Runs after the handler is deregistered, using the same application context that
		// getInstance received in onCreate.
		AppController.removeInstance(getApplicationContext());
	}

	/**
	 * 广播接收器
	 */
	private class MyBroadcastReceive extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Actions other than CHANGE_CART_NUMBER are ignored, although the filter registers
			// only that one.
			if (CHANGE_CART_NUMBER.equals(action)) {
				getCartNumber();
			}
		}

	}

	@Override
	public long getSupportedEventTypes() {

		return 1;

	}

	@Override
	public void handleEvent(AppController.EventInfo e) {
		// e.obj must be a non-null Integer for this cast. Type 1 reloads the cart count, and other
		// types do nothing.
		int type = (Integer) e.obj;
		switch (type) {
		case 1:
			getCartNumber();
			break;
		}
	}

	@Override
	public void eventsChanged() {

	}
}
