/*
 * Shows the user's orders as seven swipeable pages, one per order type, under a row of tab buttons
 * built in code. onCreate first fills titleList with each tab's label and order type, then builds
 * one RadioButton and one OrderListView page per entry, so tab, page and titleList share the same
 * index. Checking a tab slides a red underline and moves the ViewPager. Swiping the pager clicks
 * the matching tab and hands that page its order type through setType. mHandler is registered with
 * CommonApplication so a message carrying an order type can reload the matching page, and it is
 * withdrawn again in onDestroy.
 */
package com.norsalia.flb.client.activity.mainpage.shopping;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.view.OrderListView;
import com.norsalia.flb.client.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 我的主页->我的订单
 * 
 *
 */
public class MyOrderListActivity extends Activity implements
		View.OnClickListener {

	/**
	 * Underline under the checked tab; a translate animation moves it and it is resized to the
	 * checked tab's width.
	 */
	private ImageView mImageView;
	private HorizontalScrollView mHorizontalScrollView;
	private LinearLayout layout;
	/**
	 * Left edge, in pixels, of the tab checked last; each underline animation starts from here.
	 */
	private float mCurrentCheckedRadioLeft;
	private ViewPager mViewPager;
	/**
	 * Pages in titleList order, filled by iniVariable and served by MyPagerAdapter.
	 */
	private ArrayList<View> mViews;
	private RadioGroup myRadioGroup;
	private ImageView backImg;
	private ImageView searchImg;
	private TextView titleText;
	LocalActivityManager manager = null;
	/**
	 * Base id for the tabs: tab i gets id 1000 + i, so an id minus _id gives the page index and
	 * _id + position finds the tab for a page.
	 */
	private int _id = 1000;
	/**
	 * Holds the refresh handler registration, which onDestroy clears.
	 */
	private CommonApplication app;
	/**
	 * Order types handed to OrderListView.setType; tab order is not numeric order, since 待接单 (6)
	 * is the third tab.
	 */
	public static final int ORDER_TYPE_ALL = 0;
	/** 待付款 */
	public static final int ORDER_TYPE_DFK = 1;
	/** 待发货 */
	public static final int ORDER_TYPE_DFH = 2;
	/** 待收货 */
	public static final int ORDER_TYPE_DSH = 3;
	/** 待评价 */
	public static final int ORDER_TYPE_DPJ = 4;
	/** 退款中 */
	public static final int ORDER_TYPE_TKZ = 5;
	/** 待接单 */
	public static final int ORDER_TYPE_DJD = 6;
	
	/**
	 * Page position (0 to 6) to its list view; keys are positions, not order types, so a type must
	 * be turned into its tab index before lookup.
	 */
	private Map<Integer, OrderListView> listViewMaps;
	/**
	 * 按消息刷新对应页的订单列表
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		// The type-to-page mapping here (0→0, 1→1, 6→2, 2→3, 3→4, 4→5, 5→6) must match the ids in
		// titleList and the branches of onPageSelected; change all three together. The Handler is
		// built on the main thread, so setType runs there.
		public void handleMessage(Message msg) {
			// msg.what is an order type (the senders' refreshflag). Each case reloads the page that
			// titleList gives that type. Any other value is ignored.
			switch (msg.what) {
			case 0:
				listViewMaps.get(0).setType(ORDER_TYPE_ALL);
				break;
			case 1:
				listViewMaps.get(1).setType(ORDER_TYPE_DFK);
				break;
			case 6:
				listViewMaps.get(2).setType(ORDER_TYPE_DJD);
				break;
			case 2:
				listViewMaps.get(3).setType(ORDER_TYPE_DFH);
				break;
			case 3:
				listViewMaps.get(4).setType(ORDER_TYPE_DSH);
				break;
			case 4:
				listViewMaps.get(5).setType(ORDER_TYPE_DPJ);
				break;
			case 5:
				listViewMaps.get(6).setType(ORDER_TYPE_TKZ);
				break;
			}
		}
	};
	
	/**
	 * One map per tab in display order: "id" holds the order type as an Integer, "title" the
	 * label. getTitleInfo must fill it before initGroup and iniVariable read its size.
	 */
	private List<Map<String, Object>> titleList = new ArrayList<Map<String,Object>>();
	
	/**
	 * 创建对象时调用
	 * 
	 * @param savedInstanceState
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout must supply the title bar, lay, img1, horizontalScrollView and pager views
		// that the init methods look up.
		setContentView(R.layout.order_new);
		manager = new LocalActivityManager(this, true);
		manager.dispatchCreate(savedInstanceState);
		listViewMaps = new HashMap<Integer, OrderListView>();
		app = (CommonApplication) this.getApplication();
		// Messages are handled on this same main thread, so none is processed until onCreate
		// returns and every page exists.
		app.setRefreshOrderHandler(mHandler);
		//初始化标题信息
		getTitleInfo();
		// 初始化滚动条组合
		initGroup();
		// 初始化监听事件
		iniListener();
		// 初始化分组
		iniVariable();
		// 滑动到第一条
		mViewPager.setCurrentItem(0);
	}
	
	/**
	 * 获取标题信息
	 */
	private void getTitleInfo() {
		// Both images share onClick, which switches on their ids.
		backImg = (ImageView) findViewById(R.id.title_left_img);
		searchImg = (ImageView) findViewById(R.id.title_right_img);
		titleText = (TextView) findViewById(R.id.title_text);
		backImg.setOnClickListener(this);
		searchImg.setOnClickListener(this);
		titleText.setText("我的订单");
		
		//标题数据
		Map<String, Object> map = new HashMap<String, Object>();
		// Tabs appear in the order added; each id is the order type that page shows, e.g. the
		// third tab (index 2) shows type 6, 待接单.
		map.put("id", 0);
		map.put("title", "全部");
		titleList.add(map);
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("id", 1);
		map2.put("title", "待付款");
		titleList.add(map2);
		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("id", 6);
		map3.put("title", "待接单");
		titleList.add(map3);
		Map<String, Object> map4 = new HashMap<String, Object>();
		map4.put("id", 2);
		map4.put("title", "待发货");
		titleList.add(map4);
		Map<String, Object> map5 = new HashMap<String, Object>();
		map5.put("id", 3);
		map5.put("title", "待收货");
		titleList.add(map5);
		Map<String, Object> map6 = new HashMap<String, Object>();
		map6.put("id", 4);
		map6.put("title", "待评价");
		titleList.add(map6);
		Map<String, Object> map7 = new HashMap<String, Object>();
		map7.put("id", 5);
		map7.put("title", "退款中");
		titleList.add(map7);
	}

	/**
	 * 初始化组合
	 */
	private void initGroup() {
		layout = (LinearLayout) findViewById(R.id.lay);
		layout.setBackgroundColor(android.graphics.Color.WHITE);
		mImageView = (ImageView) findViewById(R.id.img1);
		mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
		mViewPager = (ViewPager) findViewById(R.id.pager);
		// 用编码的方式来写，实现动态布局
		myRadioGroup = new RadioGroup(this);
		myRadioGroup.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		myRadioGroup.setOrientation(RadioGroup.HORIZONTAL);
		layout.addView(myRadioGroup);

		//根据标题动态生产
		for (int i = 0; i < titleList.size(); i++) {
			Map<String, Object> map = titleList.get(i);
			
			RadioButton radio = new RadioButton(this);
			radio.setBackgroundResource(R.drawable.radiobtn_selector);
			radio.setButtonDrawable(android.R.color.transparent);
			// Integer split of the screen width: with SEREEN_WIDTH 1080 and seven tabs each gets
			// 154 px, and the 2 px remainder is dropped.
			int width = CommonApplication.SEREEN_WIDTH / titleList.size();
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					width, LinearLayout.LayoutParams.MATCH_PARENT, 17);
			radio.setLayoutParams(layoutParams);
			radio.setGravity(Gravity.CENTER);
			radio.setPadding(5, 20, 5, 20);
			// Id 1000 + i ties this tab to page i.
			radio.setId(_id + i);
			radio.setText(map.get("title") + "");
			radio.setTextSize(12); // 中间标题栏的字体大小
			radio.setTextColor(getResources().getColor(
					org.xtwl.xfjy.base.R.color.drak_gray));
			radio.setTag(map);
			// The first tab starts checked and red, with the underline at its width; the listener
			// is attached only after this loop, so no change callback fires here.
			if (i == 0) {
				radio.setChecked(true);
				radio.setTextColor(Color.RED);
				mImageView.setLayoutParams(new LinearLayout.LayoutParams(width, 4));
			}
			myRadioGroup.addView(radio);
		}
		//滑动项目监听
		myRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						// Reads the id from the group, so both a tap and performClick from
						// onPageSelected arrive here.
						int radioButtonId = group.getCheckedRadioButtonId();
						RadioButton rb = (RadioButton) findViewById(radioButtonId); // 获取选中的RadioButton控件
						/* 下划线从当前位置平移到选中项 */
						AnimationSet animationSet = new AnimationSet(true);
						TranslateAnimation translateAnimation;
						// Slides from the last checked tab's left edge to this one's; fillAfter
						// keeps the underline at the end position after the 300 ms run.
						translateAnimation = new TranslateAnimation(
								mCurrentCheckedRadioLeft, rb.getLeft(), 0f, 0f);
						animationSet.addAnimation(translateAnimation);
						animationSet.setFillBefore(true);
						animationSet.setFillAfter(true);
						animationSet.setDuration(300);
						mImageView.startAnimation(animationSet);
						// Tab id minus _id is the page index, e.g. 1003 gives page 3.
						mViewPager.setCurrentItem(radioButtonId -_id);
						// Stored only after the animation is built, so the next move starts from
						// this tab.
						mCurrentCheckedRadioLeft = rb.getLeft();
						// Scrolls the tab row so the checked tab sits rdo2 pixels from the left
						// edge; smoothScrollTo clamps a negative target to 0.
						mHorizontalScrollView.smoothScrollTo(
								(int) mCurrentCheckedRadioLeft
										- (int) getResources().getDimension(
												R.dimen.rdo2), 0);// 根据选择项移动下标；
						// Height is 4 px; width matches the checked tab so the line lines up with
						// its text.
						mImageView.setLayoutParams(new LinearLayout.LayoutParams(
								rb.getRight() - rb.getLeft(), 4));// 设置下划线与标题文字等同以便对齐
					}
				});
	}

	/**
	 * 初始化变量
	 */
	private void iniVariable() {
		// Only page 0 gets a type at creation; the others first get one when selected by swipe or
		// tab, or by a refresh message.
		mViews = new ArrayList<View>();

		// 添加view
		for (int i = 0; i < titleList.size(); i++) {
			OrderListView view = new OrderListView(this);
			if (i == 0) {//默认显示全部
				view.setType(i);
			}
			mViews.add(view);
			// The map is created fresh in onCreate, so each position 0 to 6 is stored once here.
			if (!listViewMaps.containsKey(i)) {
				listViewMaps.put(i, view);
			}
		}
		// Set last, once mViews is full, because getCount reads its size.
		mViewPager.setAdapter(new MyPagerAdapter());
	}

	/**
	 * 初始化监听
	 */
	private void iniListener() {
		mViewPager.setOnPageChangeListener(new MyPagerOnPageChangeListener());
	}


	/**
	 * 页面切换监听
	 * 
	 *
	 */
	private class MyPagerOnPageChangeListener implements
			ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			// Tab for this page; performClick checks it, which runs onCheckedChanged to move the
			// underline. Clicking a radio that is already checked leaves it checked and fires no
			// change, so the tab-to-page-to-tab round trip stops there.
			RadioButton radioButton = (RadioButton) findViewById(_id
					+ position);
			radioButton.performClick();
			// Each branch paints the selected tab red and the other six black, then hands the page
			// its order type; positions map to types 0, 1, 6, 2, 3, 4, 5 as in titleList.
			if (position == 0) {
				((RadioButton) findViewById(_id + 0))
						.setTextColor(Color.RED);
				((RadioButton) findViewById(_id + 1))
						.setTextColor(Color.BLACK);
				((RadioButton) findViewById(_id + 2))
						.setTextColor(Color.BLACK);
				((RadioButton) findViewById(_id + 3))
						.setTextColor(Color.BLACK);
				((RadioButton) findViewById(_id + 4))
						.setTextColor(Color.BLACK);
				((RadioButton) findViewById(_id + 5))
						.setTextColor(Color.BLACK);
				listViewMaps.get(0).setType(0);
				((RadioButton) findViewById(_id + 6))
						.setTextColor(Color.BLACK);
			} else if (position == 1) {
				((RadioButton) findViewById(_id + 0))
						.setTextColor(Color.BLACK);
				((RadioButton) findViewById(_id + 1))
						.setTextColor(Color.RED);
				((RadioButton) findViewById(_id + 2))
						.setTextColor(Color.BLACK);
				((RadioButton) findViewById(_id + 3))
						.setTextColor(Color.BLACK);
				((RadioButton) findViewById(_id + 4))
						.setTextColor(Color.BLACK);
				((RadioButton) findViewById(_id + 5))
						.setTextColor(Color.BLACK);
				listViewMaps.get(1).setType(1);
				((RadioButton) findViewById(_id + 6))
						.setTextColor(Color.BLACK);
			} else if (position == 2) {
				((RadioButton) findViewById(_id + 0))
						.setTextColor(Color.BLACK);
				((RadioButton) findViewById(_id + 1))
						.setTextColor(Color.BLACK);
				((RadioButton) findViewById(_id + 2))
						.setTextColor(Color.RED);
				// The third page shows 待接单, type 6, not 2.
				listViewMaps.get(2).setType(6);
				((RadioButton) findViewById(_id + 3))
						.setTextColor(Color.BLACK);
				((RadioButton) findViewById(_id + 4))
						.setTextColor(Color.BLACK);
				((RadioButton) findViewById(_id + 5))
						.setTextColor(Color.BLACK);
				((RadioButton) findViewById(_id + 6))
						.setTextColor(Color.BLACK);
			} else if (position == 3) {
				((RadioButton) findViewById(_id + 0))
						.setTextColor(Color.BLACK);
				((RadioButton) findViewById(_id + 1))
						.setTextColor(Color.BLACK);
				((RadioButton) findViewById(_id + 2))
						.setTextColor(Color.BLACK);
				((RadioButton) findViewById(_id + 3))
						.setTextColor(Color.RED);
				((RadioButton) findViewById(_id + 4))
						.setTextColor(Color.BLACK);
				((RadioButton) findViewById(_id + 5))
						.setTextColor(Color.BLACK);
				listViewMaps.get(3).setType(2);
				((RadioButton) findViewById(_id + 6))
						.setTextColor(Color.BLACK);
			} else if (position == 4) {
				((RadioButton) findViewById(_id + 0))
						.setTextColor(Color.BLACK);
				((RadioButton) findViewById(_id + 1))
						.setTextColor(Color.BLACK);
				((RadioButton) findViewById(_id + 2))
						.setTextColor(Color.BLACK);
				((RadioButton) findViewById(_id + 3))
						.setTextColor(Color.BLACK);
				((RadioButton) findViewById(_id + 4))
						.setTextColor(Color.RED);
				((RadioButton) findViewById(_id + 5))
						.setTextColor(Color.BLACK);
				listViewMaps.get(4).setType(3);
				((RadioButton) findViewById(_id + 6))
						.setTextColor(Color.BLACK);
			} else if (position == 5) {
				((RadioButton) findViewById(_id + 0))
						.setTextColor(Color.BLACK);
				((RadioButton) findViewById(_id + 1))
						.setTextColor(Color.BLACK);
				((RadioButton) findViewById(_id + 2))
						.setTextColor(Color.BLACK);
				((RadioButton) findViewById(_id + 3))
						.setTextColor(Color.BLACK);
				((RadioButton) findViewById(_id + 4))
						.setTextColor(Color.BLACK);
				((RadioButton) findViewById(_id + 5))
						.setTextColor(Color.RED);
				listViewMaps.get(5).setType(4);
				((RadioButton) findViewById(_id + 6))
						.setTextColor(Color.BLACK);
			} else if (position == 6) {
				((RadioButton) findViewById(_id + 0))
						.setTextColor(Color.BLACK);
				((RadioButton) findViewById(_id + 1))
						.setTextColor(Color.BLACK);
				((RadioButton) findViewById(_id + 2))
						.setTextColor(Color.BLACK);
				((RadioButton) findViewById(_id + 3))
						.setTextColor(Color.BLACK);
				((RadioButton) findViewById(_id + 4))
						.setTextColor(Color.BLACK);
				((RadioButton) findViewById(_id + 5))
						.setTextColor(Color.BLACK);
				((RadioButton) findViewById(_id + 6))
						.setTextColor(Color.RED);
				listViewMaps.get(6).setType(5);
			}
		}
	}

	/**
	 * pager适配器
	 * 
	 *
	 */
	private class MyPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// One page per titleList entry, seven in all.
			return mViews.size();
		}

		/**
		 * Pages are built once in iniVariable and only attached and detached here, so the same
		 * view object comes back each time a page returns.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mViews.get(position));
			return mViews.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mViews.get(position));
		}

		/**
		 * Identity check works because instantiateItem returns the page view itself as its key.
		 */
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, so restoreState has nothing to read.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

	}

	/**
	 * Handles only the two title-bar images; any other id falls through.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_img:// 返回键
			this.finish();
			break;
		case R.id.title_right_img:// 打开订单搜索页
			Intent searchIntent = new Intent(MyOrderListActivity.this, SearchOrderActivity.class);
			CommonApplication.startActvityWithAnim(MyOrderListActivity.this, searchIntent);
			break;
		}
	}

	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Refreshes only the visible page, using the order type in its titleList entry; the
		// Integer cast matches the autoboxed ints that getTitleInfo stores.
		int current = mViewPager.getCurrentItem();
		// 当前页对应的订单类型保存在标题数据的id中
		listViewMaps.get(current).setType((Integer) titleList.get(current).get("id"));
	}

	@Override
	protected void onDestroy() {
		// Clearing the registration stops new refresh requests from reaching this activity, and
		// removing queued messages keeps ones already posted from calling setType on pages of a
		// destroyed activity.
		app.setRefreshOrderHandler(null);
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
