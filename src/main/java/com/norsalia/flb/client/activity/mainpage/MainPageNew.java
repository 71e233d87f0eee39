/*
 * Builds the app's home screen: a pull-to-refresh list of recommended shops whose header holds a
 * rotating banner, category grid, ten fixed promo slots and three single ad images. onCreate wires
 * the list and header views, then checkGoogleService starts every network load through initData;
 * each async task fills its part of the screen from a listener callback on completion. Shop rows
 * are fetched in pages of dataNum, tracked by currentPage, and a location lookup reloads the first
 * page once a position is known. The banner auto-advances on a background thread that posts page
 * numbers to viewHandler, sharing the index in what and the pause flag isContinue with the touch
 * and page-change listeners.
 */
package com.norsalia.flb.client.activity.mainpage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.norsalia.flb.client.activity.LoginNewActivity;
import com.norsalia.flb.client.activity.mainpage.adapter.AdViewPagerAdapter;
import com.norsalia.flb.client.activity.mainpage.adapter.GoodsTypeGirdAdapter;
import com.norsalia.flb.client.activity.mainpage.adapter.MainPageShopListAdapter;
import com.norsalia.flb.client.activity.mainpage.bbs.BBSHotDetailInfo;
import com.norsalia.flb.client.activity.mainpage.bbs.BBSLocalDiscountActivity;
import com.norsalia.flb.client.activity.mainpage.model.ActivityModel;
import com.norsalia.flb.client.activity.mainpage.model.MainClassifyModel;
import com.norsalia.flb.client.activity.mainpage.model.MainPageCommendModel;
import com.norsalia.flb.client.activity.mainpage.model.MainPagePicModel;
import com.norsalia.flb.client.activity.mainpage.model.MainShopModel;
import com.norsalia.flb.client.activity.mainpage.model.ModuleModel;
import com.norsalia.flb.client.activity.mainpage.net.GetActivityFromNet;
import com.norsalia.flb.client.activity.mainpage.net.GetMainClassifyFromNet;
import com.norsalia.flb.client.activity.mainpage.net.GetMainPagePicAsyncTask;
import com.norsalia.flb.client.activity.mainpage.net.GetMainPagePicsAsyncTask_New;
import com.norsalia.flb.client.activity.mainpage.net.GetMainPageShopsyncTask;
import com.norsalia.flb.client.activity.mainpage.net.GetMainPageSpecicalInfo;
import com.norsalia.flb.client.activity.mainpage.net.GetModuleIsShowAsyncTask;
import com.norsalia.flb.client.activity.mainpage.shop.GoodsItemDetail;
import com.norsalia.flb.client.activity.mainpage.shop.JumpToGoodsShopWebView;
import com.norsalia.flb.client.activity.mainpage.shop.SearchActivity;
import com.norsalia.flb.client.activity.mainpage.shop.ShopDetailInfo;
import com.norsalia.flb.client.activity.mainpage.shop.ShopDetailInfo_New;
import com.norsalia.flb.client.activity.mainpage.shop.ShopDetailNew3;
import com.norsalia.flb.client.activity.mainpage.shop.ShopItemList;
import com.norsalia.flb.client.activity.mainpage.shopping.GroupPurchaseListActivity;
import com.norsalia.flb.client.activity.mainpage.shopping.ShoppingPaymentType;
import com.norsalia.flb.client.activity.mainpage.user.message.MessageTypeActivity;
import com.norsalia.flb.client.activity.mainpage.user.model.NotReadNumModel;
import com.norsalia.flb.client.activity.mainpage.user.net.GetNotReadNewsNumFromNet_New;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.GetLocationUtil;
import com.norsalia.flb.client.common.view.NewCustomDialog;
import com.norsalia.flb.client.common.view.SimpleCustomDialog;
import com.norsalia.flb.client.main.R;
import com.norsalia.flb.client.mainpage.type.AllTypeActivity;
import com.norsalia.jy.base.common.view.PullToRefreshBase;
import com.norsalia.jy.base.common.view.PullToRefreshListView;
import com.norsalia.jy.base.utils.Tools;
import com.norsalia.jy.base.view.DefineGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 主页面
 */
@SuppressLint("HandlerLeak")
public class MainPageNew extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback, PullToRefreshBase.OnRefreshListener<ListView> {

	/**
	 * 搜索输入框 系统消息
	 */
	private EditText search_input_edit;
	private ImageView mSystemMessage;
	private TextView newsNumber;

	private NewCustomDialog gpsNoticeDialog;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 is the location settings screen opened from the GPS dialog in isGpsOpen,
		// so returning from it closes that dialog; results for any other request code are ignored
		// here.
		if(requestCode == 0){
			gpsNoticeDialog.dismiss();
		}

	}
	/**
	 * 返回顶部图标
	 */
	private ImageView backTopImg;
	/**
	 * girdview
	 */
	private DefineGridView goodTypeGrid;
	private GoodsTypeGirdAdapter goodsTypeGirdAdapter;

	private TextView desc;
	private ViewPager tehuiAdViewPager;
	private ViewPager AdViewPager;

	private ViewGroup group;
	private ViewGroup group1;
	/**
	 * One dot indicator per banner page, built in initAdViewPager; its length is also the
	 * wrap-around bound for the auto-play index in whatOption.
	 */
	private ImageView[] imageViews = null;
	private ImageView imageView = null;
	/**
	 * Auto-play pause flag: the banner touch listener sets it false while a finger is down or
	 * moving, and the auto-play thread only advances pages while it is true.
	 */
	private boolean isContinue = true;

	private LayoutInflater mInflater;

	private LinearLayout main_type_layout;
	
	private ImageView mainPageCenterImg;
	private ImageView mainPageAdvertImg;
	
	public final int GET_TYPE_FLAG = 1;
	
	/**
	 * Target, image and title of the sort "1" picture, filled by GetMainPagePic and read by the
	 * mainPageAdvertImg click listener; until that result arrives a click passes the empty
	 * strings.
	 */
	private String advertUrl = "";
	private String advertImgUrl = "";
	private String advertTitle = "";
	
	/**
	 * Same roles as the advert fields above, but for the sort "3" picture shown in mainpageADImg.
	 */
	private String topAdUrl = "";
	private String topAdImgUrl = "";
	private String topAdTitle = "";
	
	private ImageView mainpageADImg;
	
	/**
	 * Count of shop pages loaded since the last refresh; it advances only when a page result is
	 * not null and is reset to 0 by a refresh.
	 */
	private int currentPage = 0;
	/**
	 * Page size for the shop list; a returned page at least this long is what enables further
	 * pull-up loading.
	 */
	private int dataNum = 50;
	private PullToRefreshListView refreshListView;
	private ListView main_page_goods_gird;
	private MainPageShopListAdapter mainPageShopListAdapter;

	private ImageView ad0;
	private ImageView ad1;
	private ImageView ad2;
	private ImageView ad3;
	private ImageView ad4;
	private ImageView ad5;
	private ImageView ad6;
	private ImageView ad7;
	private ImageView ad8;
	private ImageView ad9;

	/**
	 * One-based inclusive row range of the latest shop request, worked out in getMainPageShops
	 * from currentPage and dataNum.
	 */
	int fromNum = 0;
	private int toNum = 0;


	@Override
	@SuppressLint("InflateParams")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_page_new);
		MobclickAgent.setDebugMode(true);
		mInflater = LayoutInflater.from(this);
		View headView = mInflater.inflate(R.layout.mainpage_head,null);

		refreshListView = (PullToRefreshListView) findViewById(R.id.main_page_goods_gird);
		// Pulling up past the end loads the next page; loading merely by scrolling to the bottom
		// stays off.
		refreshListView.setPullLoadEnabled(true);
		refreshListView.setScrollLoadEnabled(false);
		refreshListView.setOnRefreshListener(this);
		main_page_goods_gird = refreshListView.getRefreshableView();
		main_page_goods_gird.setDivider(ContextCompat.getDrawable(this,org.xtwl.xfjy.base.R.drawable.transparent));
		main_page_goods_gird.setDividerHeight(Tools.dip2px(this,10.0F));
		// The header holding the banner, grid and promo slots becomes list row 0, so the shop rows
		// scroll together with it.
		main_page_goods_gird.addHeaderView(headView);
		main_page_goods_gird.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// When scrolling stops, the back-to-top button is shown unless the first visible
				// row is the header at position 0; touch scrolling arms the direction tracking in
				// onScroll and a fling disarms it.
				switch (scrollState){
					case SCROLL_STATE_IDLE:
						scrollFlag = false;
						if(main_page_goods_gird.getFirstVisiblePosition() == 0){
							backTopImg.setVisibility(View.GONE);
						}else{
							backTopImg.setVisibility(View.VISIBLE);
						}
						break;
					case SCROLL_STATE_TOUCH_SCROLL:
						scrollFlag = true;
						break;
					case SCROLL_STATE_FLING:
						scrollFlag = false;
						break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Only while a finger is dragging: once the two ScreenUtil measurements show the
				// list reaches the screen bottom, moving forward past the last first-visible row
				// shows the button and moving back hides it. An unchanged row returns early, so
				// lastVisibleItemPosition is updated only on an actual change.
				if(scrollFlag){
					if(ScreenUtil.getScreenViewBottomHeight(main_page_goods_gird) >= ScreenUtil.getScreenHeight(MainPageNew.this)){
						if(firstVisibleItem > lastVisibleItemPosition){
							backTopImg.setVisibility(View.VISIBLE);
						}else if(firstVisibleItem < lastVisibleItemPosition){
							backTopImg.setVisibility(View.GONE);
						}else{
							return;
						}
						lastVisibleItemPosition = firstVisibleItem;
					}
				}else{
					return;
				}

			}
		});
		// initView must run before checkGoogleService, because the loads started from initData
		// write into the views and fields that initView assigns.
		initView(headView);

		checkGoogleService();
	}

	/**
	 * Set true only in the touch-scroll state, so onScroll ignores movement from flings and
	 * programmatic jumps.
	 */
	private boolean scrollFlag = false;//标记是否滑动
	private int lastVisibleItemPosition = 0;//标记上次滑动位置


	private void checkGoogleService(){
		// With Play services available, data loads straight away including the location permission
		// flow; otherwise a dialog with only an OK button is shown and the data loads on OK
		// without any location lookup.
		int statusCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
		if(statusCode == ConnectionResult.SUCCESS){
			initData(true);
		}else{
			SimpleCustomDialog scd = new SimpleCustomDialog(this, R.style.myDialogTheme);
			scd.setContentText(getString(R.string.google_service_notice_str));
			scd.setOkBtnClickListener(new SimpleCustomDialog.OkBtnClickListener() {
				@Override
				public void okBtnClick(Object object) {
					initData(false);
				}
			});
			scd.setShowCanBtn(false,"");
			scd.show();
		}
	}

	private void initData(boolean isSupport){
		// The first shop page is requested at once, before any location is known; the location
		// callbacks later request page one again.
		getMainPageShops(true,true);
		getMainPageCommend();
		GetMainPageSpecicalInfo getMainPageSpecicalInfo = new GetMainPageSpecicalInfo(MainPageNew.this, tehuiAdViewPager, group1, desc);
		getMainPageSpecicalInfo.getSpecialInfoFromServer();
		getActivityFromNet();
		GetMainPagePic();
		getModuleIsShow();
		if(isSupport){
			// The permission check runs on a new thread after a 100 ms sleep. If the permission is
			// already held, a message hands control back to the main thread through mHandler; if
			// not, the runtime request is made and the answer arrives in
			// onRequestPermissionsResult.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					String[] permissionStrs = {"android.permission.ACCESS_FINE_LOCATION"};
					boolean isPermissionGranted = Tools.selfPermissionGrantedReturnBoolean(MainPageNew.this,permissionStrs);
					if(isPermissionGranted){
						mHandler.sendEmptyMessage(0);
					}else {
						ActivityCompat.requestPermissions(MainPageNew.this,permissionStrs,1);
					}
				}
			}).start();
		}
	}

	/**
	 * Runs on the main thread for the message posted by initData. It only starts a location lookup
	 * when no location is cached in CommonApplication.baseLocation; success caches the position
	 * and failure still reloads, so either way the shop list is fetched again from page one.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(CommonApplication.baseLocation == null){
				GetLocationUtil glu = new GetLocationUtil(MainPageNew.this);
				glu.setLocationResultListener(new GetLocationUtil.LocationResultListener() {
					@Override
					public void locationResult(Location location) {
						CommonApplication.baseLocation = location;
						getMainPageShops(true,true);
					}

					@Override
					public void locationFailed() {
						getMainPageShops(true,true);
					}
				});
				glu.startConnect();
			}
		}
	};


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode,permissions,grantResults);
		switch (requestCode){
			// Code 1 is the location request made in initData. The body runs once per entry in
			// grantResults, and an empty array, as when the request is dismissed, does nothing; a
			// refusal shows a toast, while a grant starts the same lookup as mHandler when no
			// location is cached.
			case 1:
				for(int i = 0;i < grantResults.length;i++){
					if(!Tools.isAllGranted(this,grantResults)) {
						Tools.showToast(getApplicationContext(), "请允许必要权限，否则APP无法正常运行");
						break;
					}else {
						if(CommonApplication.baseLocation == null){
							GetLocationUtil glu = new GetLocationUtil(MainPageNew.this);
							glu.setLocationResultListener(new GetLocationUtil.LocationResultListener() {
								@Override
								public void locationResult(Location location) {
									CommonApplication.baseLocation = location;
									getMainPageShops(true,true);
								}

								@Override
								public void locationFailed() {
									getMainPageShops(true,true);
								}
							});
							glu.startConnect();
						}
					}
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode,permissions,grantResults);
				break;
		}
	}

	//判断gps是否无法定位
	public void isGpsOpen() {
		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		boolean GPS_status = lm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
		boolean NETWORK_status = lm.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
		// The prompt appears only when neither the GPS nor the network provider is enabled. The
		// dialog is built once and then reused, and its action opens the system location settings
		// with request code 0, which onActivityResult uses to dismiss it.
		if (!GPS_status && !NETWORK_status) {
			if (gpsNoticeDialog == null) {
				gpsNoticeDialog = new NewCustomDialog(this, R.style.myDialogTheme);
				gpsNoticeDialog.setContentText("是否打开定位服务？");
				gpsNoticeDialog.setToDoListener(new NewCustomDialog.ToDoListener() {
					@Override
					public void doSomething() {
						Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						startActivityForResult(intent,0);
					}
				});
			}
			gpsNoticeDialog.show();
		}
	}	
	
	private void GetMainPagePic(){
		GetMainPagePicAsyncTask getMainPagePicAsyncTask = new GetMainPagePicAsyncTask(MainPageNew.this);
		getMainPagePicAsyncTask.setGetPicListener(new GetMainPagePicAsyncTask.GetPicListener() {
			
			@Override
			public void getPicResult(ArrayList<MainPagePicModel> result) {
				// Each picture is routed by its trimmed sort value: "2" fills the centre image,
				// "1" the advert image and "3" the top image, also storing the URL, picture and
				// title that the click listeners read. Entries with a null sort or any other value
				// are skipped, and a later entry with the same sort overwrites an earlier one.
				for(MainPagePicModel mainPagePicModel : result){
					if(mainPagePicModel.getSort() != null){
						if(mainPagePicModel.getSort().trim().equals("2")){
							// Each matched image is made visible here, while getModuleIsShow also
							// sets the visibility of these three images, so the final state
							// depends on which of the two callbacks finishes last.
							mainPageCenterImg.setVisibility(View.VISIBLE);
							Picasso.with(MainPageNew.this)
							.load(Tools.getSmallPicUrl(mainPagePicModel.getPicurl(), 1))
							.placeholder(R.drawable.goods_shop_list_default_img)
							.error(R.drawable.goods_shop_list_default_img)
							.into(mainPageCenterImg);
						}
						if(mainPagePicModel.getSort().trim().equals("1")){
							advertUrl = mainPagePicModel.getVisiturl();
							advertImgUrl = mainPagePicModel.getPicurl();
							advertTitle = mainPagePicModel.getNewsdesc();
							mainPageAdvertImg.setVisibility(View.VISIBLE);
							Picasso.with(MainPageNew.this)
							.load(Tools.getSmallPicUrl(mainPagePicModel.getPicurl(), 1))
							.placeholder(R.drawable.goods_shop_list_default_img)
							.error(R.drawable.goods_shop_list_default_img)
							.into(mainPageAdvertImg);
						}
						
						if(mainPagePicModel.getSort().trim().equals("3")){
							topAdUrl = mainPagePicModel.getVisiturl();
							topAdImgUrl = mainPagePicModel.getPicurl();
							topAdTitle = mainPagePicModel.getNewsdesc();
							mainpageADImg.setVisibility(View.VISIBLE);
							Picasso.with(MainPageNew.this)
							.load(Tools.getSmallPicUrl(mainPagePicModel.getPicurl(), 1))
							.placeholder(R.drawable.goods_shop_list_default_img)
							.error(R.drawable.goods_shop_list_default_img)
							.into(mainpageADImg);
						}
					}
				}
			}
		});
		getMainPagePicAsyncTask.execute((Void) null);
	}
	
	
	private void getActivityFromNet(){
		GetActivityFromNet getActivityFromNet = new GetActivityFromNet(MainPageNew.this);
		getActivityFromNet.setActivityListener(new GetActivityFromNet.ActivityListener() {

			@Override
			public void getActivitys(ArrayList<ActivityModel> activityModels) {
				// A null list leaves the banner untouched, with no pages, no dots and no
				// auto-play.
				if(activityModels != null){
					initAdViewPager(activityModels);
				}
			}
		});
		getActivityFromNet.execute((Void) null);
	}
	
	/**
	 * 初始化轮播视图
	 * @param activityModels
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void initAdViewPager(ArrayList<ActivityModel> activityModels){
		// Builds one image page per model. A null model keeps the default picture and still gets a
		// click listener, which then only logs the analytics event.
		List<View> advPics = new ArrayList<View>();
		
		for(int i = 0; i < activityModels.size(); i++){
			ActivityModel activityModel = activityModels.get(i);
			final ImageView networkImageView = new ImageView(this);
			networkImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			networkImageView.setImageResource(R.drawable.goods_shop_list_default_img);
			if(activityModel != null){
				String newUrl = Tools.getSmallPicUrl(activityModel.getActivityPic(), 1);
				Picasso.with(this)
				.load(newUrl)
				.placeholder(R.drawable.goods_shop_list_default_img)
				.error(R.drawable.goods_shop_list_default_img)
				.into(networkImageView);
			}
			networkImageView.setOnClickListener(new AdViewOnClick(activityModel));
			advPics.add(networkImageView);
		}
		
		// Dots are 10 by 10 pixels with 5 on each side; dot 0 starts highlighted, matching page 0
		// and the initial value of what.
		imageViews = new ImageView[advPics.size()];
		for(int i = 0; i < advPics.size(); i++){
			imageView = new ImageView(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(10, 10);
			lp.setMargins(5, 0, 5, 0);
			imageView.setLayoutParams(lp);
			
			imageViews[i] = imageView;
			if(i == 0){
				imageViews[i].setImageResource(R.drawable.banner_dot_focus);
			}else{
				imageViews[i].setImageResource(R.drawable.banner_dot_custom);
			}
			
        	group.addView(imageViews[i]);
		}

		AdViewPager.setAdapter(new AdViewPagerAdapter(advPics));
		AdViewPager.setOnPageChangeListener(new GuidePageChangeListener());
		
		// The auto-play thread is started only here, once the pages and dots exist, because
		// whatOption reads imageViews.length.
		autoPlayThread.start();
		AdViewPager.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch other than down or move resumes auto-play. Returning false leaves the
				// event to the pager, so swiping keeps working.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					isContinue = false;
					break;
				case MotionEvent.ACTION_UP:
					isContinue = true;
					break;
				default:
					isContinue = true;
					break;
				}
				return false;
			}
		});
	}
	
	private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * Copies the selected page into what, so auto-play carries on from a page the user swiped
		 * to, and highlights the dot of that page while resetting every other dot.
		 */
		public void onPageSelected(int arg0) {
			what.getAndSet(arg0);
			for (int i = 0; i < imageViews.length; i++) {
				imageViews[arg0].setImageResource(R.drawable.banner_dot_focus);
				if (arg0 != i) {
					imageViews[i].setImageResource(R.drawable.banner_dot_custom);
				}
			}
		}
	}
	
    /**
     * The auto-play thread cannot change views itself, so it posts the page number as the
     * message's what value and this handler switches the pager on the main thread.
     */
    private Handler viewHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
        	AdViewPager.setCurrentItem(msg.what);
            super.handleMessage(msg);
        }
    };
    
    
    /**
     * 轮播图点击监听器
     */
    private class AdViewOnClick implements View.OnClickListener {
		private ActivityModel activityModel;
		
		public AdViewOnClick(ActivityModel activityModel) {
			this.activityModel = activityModel;
		}

		@Override
        public void onClick(View v) {
			MobclickAgent.onEvent(MainPageNew.this, "banner");
			CountEvent cEvent = new CountEvent("banner");
			JAnalyticsInterface.onEvent(MainPageNew.this, cEvent);
			if(activityModel == null){
				return;
			}
			// Visit URLs containing "jumptype" open a native screen through urlFilter instead of
			// the web view.
			if(activityModel.getVisitUrl().contains("jumptype")){
				urlFilter(activityModel.getVisitUrl());
				return;
			}
            
            String userKey = "";
    		// A null or empty USER_KEY leaves userKey empty, so the parameter is still sent, just
    		// blank.
    		if(CommonApplication.USER_KEY != null && !CommonApplication.USER_KEY.equals("")){
    			userKey = CommonApplication.USER_KEY;
    		}
    		
    		Intent phoneIntent = new Intent(MainPageNew.this, JumpToGoodsShopWebView.class);
    		phoneIntent.putExtra("title",activityModel.getActivityName());
    		phoneIntent.putExtra("flag", 1);
    		phoneIntent.putExtra("sharePicUrl", activityModel.getActivityPic());
    		phoneIntent.putExtra("activityKey", activityModel.getActivityKey());
    		
    		// The appended parameters start with "&", extending the query that the visit URL
    		// already carries; the opened URL adds infoType=6, the user key and the app version,
    		// while the share URL carries only the mobile and activity key.
    		String url = activityModel.getVisitUrl()+"&infoType=6&mobile="+CommonApplication.USER_NAME+"&userkey="+userKey+"&activitykey="+
    		activityModel.getActivityKey()+"&appversion="+CommonApplication.VERSION_NAME;
    		String shareUrl = activityModel.getVisitUrl()+"&mobile="+CommonApplication.USER_NAME+"&activitykey="+
    		activityModel.getActivityKey();
    		phoneIntent.putExtra("url", url);
    		phoneIntent.putExtra("shareUrl", shareUrl);
    		CommonApplication.startActvityWithAnim(MainPageNew.this, phoneIntent);
        }
    }
	
	/**
	 * Index of the banner page to show next; it is shared by the auto-play thread and the
	 * page-change listener, so it is atomic.
	 */
	private AtomicInteger what = new AtomicInteger(0);
	 private Thread autoPlayThread = new Thread(new Runnable() {

			@Override
			public void run() {
				// The loop runs until the thread is interrupted. While paused it does nothing but
				// keep checking isContinue, and when running it posts the current index and then
				// advances it.
				while (!Thread.currentThread().isInterrupted()) {
					if(isContinue){
						viewHandler.sendEmptyMessage(what.get());
						whatOption();
					}
				}
				
			}
		});
	 
	 /**
	  * Advances the index, wrapping past the last page, then waits 5 seconds before the next post.
	  * With 3 pages and what at 2: increment gives 3, 3 > 2, subtracting 3 gives 0, so page 0
	  * follows page 2.
	  */
	 private void whatOption() {
	        what.incrementAndGet();
	        if (what.get() > imageViews.length - 1) {
	        	what.getAndAdd(-imageViews.length);
	        }
	        try {
	            Thread.sleep(5000);
	        } catch (InterruptedException e) {
	        	// The sleep clears the interrupt flag when it throws, so setting it again is what
	        	// lets the loop condition in autoPlayThread see it and end the thread after
	        	// onDestroy.
	        	Thread.currentThread().interrupt();
	        }
	    }

	private void getModuleIsShow(){
		GetModuleIsShowAsyncTask getModuleIsShowAsyncTask = new GetModuleIsShowAsyncTask(this, "");
		getModuleIsShowAsyncTask.setGetModuleShowListener(new GetModuleIsShowAsyncTask.GetModuleShowListener() {
			
			@Override
			public void getModuleShowListener(ArrayList<ModuleModel> moduleModels) {
				// A module key missing from the response leaves its flag empty, which counts as
				// not "1" and keeps that image visible.
				String adIsShow = "";
				String groupIsShow = "";
				String topAdIsShow = "";
				if(moduleModels != null){
					for(ModuleModel moduleModel : moduleModels){
						if(moduleModel.getModuleKey() != null && moduleModel.getModuleKey().equals("home_middle_groupbuy")){
							groupIsShow = moduleModel.getIsShow();
						} else if(moduleModel.getModuleKey() != null && moduleModel.getModuleKey().equals("home_middle_ad")){
							adIsShow = moduleModel.getIsShow();
						} else if(moduleModel.getModuleKey() != null && moduleModel.getModuleKey().equals("home_top_ad")){
							topAdIsShow = moduleModel.getIsShow();
						}
					}
					
					// A flag of "1" hides the image and any other value shows it. When
					// moduleModels is null none of the three images is changed.
					if(groupIsShow != null && groupIsShow.equals("1")){
						mainPageCenterImg.setVisibility(View.GONE);
					}else{
						mainPageCenterImg.setVisibility(View.VISIBLE);
					}
					
					if(adIsShow != null && adIsShow.equals("1")){
						mainPageAdvertImg.setVisibility(View.GONE);
					}else{
						mainPageAdvertImg.setVisibility(View.VISIBLE);
					}
					
					if(topAdIsShow != null && topAdIsShow.equals("1")){
						mainpageADImg.setVisibility(View.GONE);
					}else{
						mainpageADImg.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		getModuleIsShowAsyncTask.execute((Void) null);
	}
	
	private void getMainPageCommend(){
		GetMainPagePicsAsyncTask_New getMainPagePicsAsyncTask_New = new GetMainPagePicsAsyncTask_New(MainPageNew.this);
		getMainPagePicsAsyncTask_New.setGetCommendListListener(new GetMainPagePicsAsyncTask_New.GetCommendListListener() {
			
			@Override
			public void getCommendResult(ArrayList<MainPageCommendModel> commendModels) {
				// Each model is placed by its orderflag into the promo slot of the same number,
				// ad0 to ad9; flags outside 0 to 9 are ignored. A flag used twice lets the later
				// model replace both picture and click target.
				for(int i = 0; i < commendModels.size(); i++){
					MainPageCommendModel commendModel = commendModels.get(i);
					String url = Tools.getSmallPicUrl(commendModel.getDataPic(), -1);
					switch(commendModel.getOrderflag()){
						case 0:
							Picasso.with(MainPageNew.this)
							.load(url)
							.placeholder(R.drawable.goods_shop_list_default_img)
							.error(R.drawable.goods_shop_list_default_img)
							.into(ad0);
							// Slot 0 passes -1 rather than 0 as its position, so its tap is logged
							// as "ad_show-1".
							ad0.setOnClickListener(new MainPageImageOnClick(commendModel, -1));
							break;
						case 1:
							Picasso.with(MainPageNew.this)
							.load(url)
							.placeholder(R.drawable.goods_shop_list_default_img)
							.error(R.drawable.goods_shop_list_default_img)
							.into(ad1);
							ad1.setOnClickListener(new MainPageImageOnClick(commendModel, 1));
							break;
						case 2:
							Picasso.with(MainPageNew.this)
							.load(url)
							.placeholder(R.drawable.goods_shop_list_default_img)
							.error(R.drawable.goods_shop_list_default_img)
							.into(ad2);
							ad2.setOnClickListener(new MainPageImageOnClick(commendModel, 2));
							break;
						case 3:
							Picasso.with(MainPageNew.this)
							.load(url)
							.placeholder(R.drawable.goods_shop_list_default_img)
							.error(R.drawable.goods_shop_list_default_img)
							.into(ad3);
							ad3.setOnClickListener(new MainPageImageOnClick(commendModel, 3));
							break;
						case 4:
							Picasso.with(MainPageNew.this)
							.load(url)
							.placeholder(R.drawable.goods_shop_list_default_img)
							.error(R.drawable.goods_shop_list_default_img)
							.into(ad4);
							ad4.setOnClickListener(new MainPageImageOnClick(commendModel, 4));
							break;
						case 5:
							Picasso.with(MainPageNew.this)
							.load(url)
							.placeholder(R.drawable.goods_shop_list_default_img)
							.error(R.drawable.goods_shop_list_default_img)
							.into(ad5);
							ad5.setOnClickListener(new MainPageImageOnClick(commendModel, 5));
							break;
						case 6:
							Picasso.with(MainPageNew.this)
							.load(url)
							.placeholder(R.drawable.goods_shop_list_default_img)
							.error(R.drawable.goods_shop_list_default_img)
							.into(ad6);
							ad6.setOnClickListener(new MainPageImageOnClick(commendModel, 6));
							break;
						case 7:
							Picasso.with(MainPageNew.this)
							.load(url)
							.placeholder(R.drawable.goods_shop_list_default_img)
							.error(R.drawable.goods_shop_list_default_img)
							.into(ad7);
							ad7.setOnClickListener(new MainPageImageOnClick(commendModel, 7));
							break;
						case 8:
							Picasso.with(MainPageNew.this)
							.load(url)
							.placeholder(R.drawable.goods_shop_list_default_img)
							.error(R.drawable.goods_shop_list_default_img)
							.into(ad8);
							ad8.setOnClickListener(new MainPageImageOnClick(commendModel, 8));
							break;
						case 9:
							Picasso.with(MainPageNew.this)
							.load(url)
							.placeholder(R.drawable.goods_shop_list_default_img)
							.error(R.drawable.goods_shop_list_default_img)
							.into(ad9);
							ad9.setOnClickListener(new MainPageImageOnClick(commendModel, 9));
							break;
						default:
							break;
					}
				}
			}
		});
		getMainPagePicsAsyncTask_New.execute((Void) null);
	}

	/**
	 * 初始化视图
	 * @param view
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void initView(View view) {
		// Views inside the inflated list header are looked up through view; the title bar,
		// back-to-top button and the other views come from the activity's content layout.
		tehuiAdViewPager = (ViewPager) view.findViewById(R.id.tehui_adv_pager);
		AdViewPager = (ViewPager) view.findViewById(R.id.adv_pager);
		group = (ViewGroup) view.findViewById(R.id.viewGroup);
		group1 = (ViewGroup) view.findViewById(R.id.viewGroup1);
		desc = (TextView) view.findViewById(R.id.desc);
		newsNumber = (TextView) findViewById(R.id.news_number);
		ad0 = (ImageView)view.findViewById(R.id.ad0);
		ad1 = (ImageView)view.findViewById(R.id.ad1);
		ad2 = (ImageView)view.findViewById(R.id.ad2);
		ad3 = (ImageView)view.findViewById(R.id.ad3);
		ad4 = (ImageView)view.findViewById(R.id.ad4);
		ad5 = (ImageView)view.findViewById(R.id.ad5);
		ad6 = (ImageView)view.findViewById(R.id.ad6);
		ad7 = (ImageView)view.findViewById(R.id.ad7);
		ad8 = (ImageView)view.findViewById(R.id.ad8);
		ad9 = (ImageView)view.findViewById(R.id.ad9);
		backTopImg = (ImageView) findViewById(R.id.back_top_img);
		backTopImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Jumps straight to row 0, the header, and hides the button at once rather than
				// waiting for a scroll-state change.
				main_page_goods_gird.setSelection(0);
				backTopImg.setVisibility(View.GONE);
			}
		});
		
		mainPageCenterImg = (ImageView) view.findViewById(R.id.mainpage_centenr_ad_img);
		mainPageCenterImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(MainPageNew.this, "banner_3");
				CountEvent cEvent = new CountEvent("banner_3");
				JAnalyticsInterface.onEvent(MainPageNew.this, cEvent);
				Intent adIntent = new Intent(MainPageNew.this, GroupPurchaseListActivity.class);
				CommonApplication.startActvityWithAnim(MainPageNew.this, adIntent);
			}
		});
		
		mainPageAdvertImg = (ImageView) findViewById(R.id.mainpage_advert_ad_img);
		mainPageAdvertImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(MainPageNew.this, "banner_4");
				CountEvent cEvent = new CountEvent("banner_4");
				JAnalyticsInterface.onEvent(MainPageNew.this, cEvent);
				Intent adIntent = new Intent(MainPageNew.this, JumpToGoodsShopWebView.class);
				adIntent.putExtra("url", advertUrl);
				adIntent.putExtra("shareUrl", advertUrl + "&infoType=6");
				adIntent.putExtra("title", advertTitle);
				adIntent.putExtra("sharePicUrl", advertImgUrl);
				adIntent.putExtra("flag", 1);
				CommonApplication.startActvityWithAnim(MainPageNew.this, adIntent);
			}
		});
		
		mSystemMessage = (ImageView) findViewById(R.id.search_title_news);
		mSystemMessage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A signed-in user, meaning a non-empty USER_KEY, goes to the message screen;
				// anyone else goes to login, started for a result with request code 1.
				if (CommonApplication.USER_KEY != null && !CommonApplication.USER_KEY.equals("")) {
					Intent intent = new Intent(MainPageNew.this, MessageTypeActivity.class);
					startActivity(intent);
				} else {
					Intent loginIntent = new Intent(MainPageNew.this, LoginNewActivity.class);
					CommonApplication.startActvityResultWithAnim(MainPageNew.this, loginIntent, 1);
				}
			}
		});

		main_type_layout = (LinearLayout) findViewById(R.id.main_type_layout);
		
		//全部分类
		findViewById(R.id.all_type).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent searchIntent = new Intent(MainPageNew.this, AllTypeActivity.class);
				CommonApplication.startActvityWithAnim(MainPageNew.this, searchIntent);
			}
		});

		// 点击搜索页面
		search_input_edit = (EditText) findViewById(R.id.search_input_edit);
		search_input_edit.setHint(CommonApplication.MAIN_SEARCH_HINTSTR);
		search_input_edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(MainPageNew.this, "search");
				CountEvent cEvent = new CountEvent("search");
				JAnalyticsInterface.onEvent(MainPageNew.this, cEvent);
				Intent searchIntent = new Intent(MainPageNew.this,SearchActivity.class);
				searchIntent.putExtra("type", "");
				CommonApplication.startActvityWithAnim(MainPageNew.this, searchIntent);
			}
		});

		// 九宫格控件
		goodTypeGrid = (DefineGridView) findViewById(R.id.goods_type_grid);
		goodTypeGrid.setOnItemClickListener(new GoodTypeOnItemClickListener());

		mainpageADImg = (ImageView) findViewById(R.id.mainpage_activity_img);
		mainpageADImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(MainPageNew.this, "banner_2");
				CountEvent cEvent = new CountEvent("banner_2");
				JAnalyticsInterface.onEvent(MainPageNew.this, cEvent);
				Intent adIntent = new Intent(MainPageNew.this, JumpToGoodsShopWebView.class);
				adIntent.putExtra("url", topAdUrl);
				adIntent.putExtra("shareUrl", topAdUrl + "&infoType=6");
				adIntent.putExtra("title", topAdTitle);
				adIntent.putExtra("sharePicUrl", topAdImgUrl);
				adIntent.putExtra("flag", 1);
				CommonApplication.startActvityWithAnim(MainPageNew.this, adIntent);
			}
		});
		// The category grid load is started from initView, so unlike the other loads it runs even
		// before the Play services check completes.
		initGoodsTypeGrid();
	}

	private void initGoodsTypeGrid(){
		GetMainClassifyFromNet getMainClassifyFromNet = new GetMainClassifyFromNet(this);
		getMainClassifyFromNet.setMainClassifyListener(new GetMainClassifyFromNet.MainClassifyListener() {
			@Override
			public void getMainClassifyModels(ArrayList<MainClassifyModel> mainClassifyModels) {
				// A null result hides the whole category section. The first non-null result
				// creates the adapter with that list; an adapter that already exists is only
				// notified.
				if(mainClassifyModels != null){
					if(goodsTypeGirdAdapter == null){
						goodsTypeGirdAdapter = new GoodsTypeGirdAdapter(MainPageNew.this,mainClassifyModels);
						goodTypeGrid.setAdapter(goodsTypeGirdAdapter);
					}else {
						goodsTypeGirdAdapter.notifyDataSetChanged();
					}
				}else {
					main_type_layout.setVisibility(View.GONE);
				}
			}
		});
		getMainClassifyFromNet.execute((Void) null);
	}

	/**
	 * isRefresh resets the page counter and drops the adapter, so the next result creates a new
	 * adapter that replaces the list; otherwise the new rows go to refleashShopList. The range is
	 * one-based and inclusive: page 0 asks for rows 1 to 50 and page 1 for rows 51 to 100.
	 */
	private void getMainPageShops( boolean isRefresh, boolean isShowLoading){
		if(isRefresh){
			currentPage = 0;
			mainPageShopListAdapter = null;
		}
		fromNum = currentPage*dataNum+1;
		toNum = fromNum+dataNum-1;
		// isShowLoading is passed through to the task; initData and the location callbacks pass
		// true, while the pull gestures pass false.
		GetMainPageShopsyncTask getMainPageShopsyncTask = new GetMainPageShopsyncTask(this, isShowLoading, fromNum, toNum);
		getMainPageShopsyncTask.setQueryRecommendShopListener(new GetMainPageShopsyncTask.QueryRecommendShopListener() {
			@Override
			public void recommendShopResult(ArrayList<MainShopModel> mainShopModels) {
				if(mainShopModels != null){
					// The page counter advances only on a non-null result, so a failed page is
					// requested again on the next pull-up.
					currentPage = currentPage+1;
					if(mainPageShopListAdapter == null){
						mainPageShopListAdapter = new MainPageShopListAdapter(MainPageNew.this, mainShopModels);
						main_page_goods_gird.setAdapter(mainPageShopListAdapter);
					}else {
						mainPageShopListAdapter.refleashShopList(mainShopModels);
					}
				}
				boolean isHasMoreData = false;
				// A full page of dataNum rows means more may follow. A shorter page, or a null
				// result, ends pull-up loading.
				if(mainShopModels != null && mainShopModels.size() >= dataNum){
					isHasMoreData = true;
				}
				setRefreshViewState(isHasMoreData);
			}
		});
		getMainPageShopsyncTask.execute();
	}

	/**
	 * 设置下拉刷新的状态
	 */
	public void setRefreshViewState(boolean hasMoreData){
		// Both pull directions are completed whichever one started the load, so a single call
		// suits initial loads, refreshes and next pages alike.
		refreshListView.onPullDownRefreshComplete();
		refreshListView.onPullUpRefreshComplete();
		refreshListView.setHasMoreData(hasMoreData);
		refreshListView.setLastUpdatedLabel(CommonApplication.formatDateTime());
	}

	/**
	 * GoodTypeGird点击监听事件类
	 *
	 */
	private class GoodTypeOnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// 第一个九宫格统计
			MobclickAgent.onEvent(MainPageNew.this, "entrance" + (position + 1));
			CountEvent cEvent = new CountEvent("entrance" + (position + 1));
			JAnalyticsInterface.onEvent(MainPageNew.this, cEvent);

			MainClassifyModel mainClassifyModel = (MainClassifyModel) parent.getAdapter().getItem(position);

			// An isgoodstype of "0" opens the native item list with the category key and end flag;
			// any other value opens the category's URL in the web view, sharing it with
			// "&infoType=6" appended.
			if (mainClassifyModel.getIsgoodstype().equals("0")) {
				Intent intent = new Intent(MainPageNew.this, ShopItemList.class);
				intent.putExtra("key", mainClassifyModel.getGoodstypekey());
				intent.putExtra("isend", mainClassifyModel.getIsend());
				CommonApplication.startActvityWithAnim(MainPageNew.this, intent);
			} else {
				String url = mainClassifyModel.getUrl();

				Intent standardIntent = new Intent(MainPageNew.this, JumpToGoodsShopWebView.class);
				standardIntent.putExtra("url", url);
				standardIntent.putExtra("shareUrl", mainClassifyModel.getUrl() + "&infoType=6");
				standardIntent.putExtra("title", mainClassifyModel.getClassifyname());
				standardIntent.putExtra("sharePicUrl", mainClassifyModel.getPicurl());
				standardIntent.putExtra("flag", 1);
				CommonApplication.startActvityWithAnim(MainPageNew.this, standardIntent);
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Re-queried on every resume, so the unread badge updates after returning from the message
		// or login screens.
		getNotReadNewsNum_New();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Interrupting ends the auto-play loop, and clearing pending messages keeps a queued page
		// switch from reaching the pager after destruction.
		autoPlayThread.interrupt();
		viewHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull down reloads from page one without the loading indicator; pull up below requests
		// the next page.
		getMainPageShops(true,false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		getMainPageShops(false,false);
	}
	
	private void getNotReadNewsNum_New() {
		// Without a signed-in user no request is made and the badge stays hidden.
		if(CommonApplication.USER_KEY!=null&&!CommonApplication.USER_KEY.equals("")){
			GetNotReadNewsNumFromNet_New getNotReadNewsNumFromNet_New=new GetNotReadNewsNumFromNet_New(CommonApplication.USER_KEY);
			getNotReadNewsNumFromNet_New.setGetNotReadNewsNumListener(new GetNotReadNewsNumFromNet_New.GetNotReadNewsNumListener() {
				@Override
				public void queryNotReadNewsNumResult(NotReadNumModel notReadNumModel) {
					String count = notReadNumModel.getCount();
					// The badge is only shown or hidden, never filled with the count; a null count
					// or "0" hides it.
					if(count!=null&&!count.equals("0")){
						newsNumber.setVisibility(View.VISIBLE);
					}else{
						newsNumber.setVisibility(View.GONE);
					}
				}
			});
			getNotReadNewsNumFromNet_New.execute((Void) null);
		}else{
			newsNumber.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * 广告url过滤
	 * 
	 * @param url
	 */
	private void urlFilter(String url) {
		// The first matching path wins, and jumptype=6 is checked only when no path matches. For
		// each target the URL is split on "&" and the text after the first "=" of the last piece
		// containing the key is used, so "…/cate/food.do?jumptype=1&goodkey=abc" yields goodsKey
		// "abc". A missing key is passed as an empty string, and a URL matching no branch opens
		// nothing.
		if (url.contains("jumptype")) {
			if (url.contains("/cate/food.do")) {
				String goodsKey = "";
				String[] strs = url.split("&");
				for (int i = 0; i < strs.length; i++) {
					if (strs[i].contains("goodkey=")) {
						goodsKey = strs[i].substring(strs[i].indexOf("=") + 1);
					}
				}
				Intent goodsIntent = new Intent(MainPageNew.this, GoodsItemDetail.class);
				goodsIntent.putExtra("goodsKey", goodsKey);
				CommonApplication.startActvityWithAnim(MainPageNew.this, goodsIntent);
			} else if (url.contains("/shopInfo/queryShopInfo.do")) {
				String shopkey = "";
				String[] strs = url.split("&");
				for (int i = 0; i < strs.length; i++) {
					if (strs[i].contains("shopkey=")) {
						shopkey = strs[i].substring(strs[i].indexOf("=") + 1);
					}
				}
				Intent appriseIntent = new Intent(MainPageNew.this, ShopDetailInfo_New.class);
				appriseIntent.putExtra("shopKey", shopkey);
				CommonApplication.startActvityWithAnim(MainPageNew.this, appriseIntent);
			} else if (url.contains("/shopInfo/showShopDetail.do")) {
				String shopkey = "";
				String[] strs = url.split("&");
				for (int i = 0; i < strs.length; i++) {
					if (strs[i].contains("shopkey=")) {
						shopkey = strs[i].substring(strs[i].indexOf("=") + 1);
					}
				}
				Intent appriseIntent = new Intent(MainPageNew.this, ShopDetailInfo.class);
				appriseIntent.putExtra("shopKey", shopkey);
				CommonApplication.startActvityWithAnim(MainPageNew.this, appriseIntent);
			} else if (url.contains("/payment/showPayPage.do")) {
				String codeValue = "";
				String[] strs = url.split("&");
				for (int i = 0; i < strs.length; i++) {
					if (strs[i].contains("codeValue=")) {
						codeValue = strs[i].substring(strs[i].indexOf("=") + 1);
					}
				}
				Intent payIntent = new Intent(MainPageNew.this, ShoppingPaymentType.class);
				payIntent.putExtra("orderValue", codeValue);
				CommonApplication.startActvityWithAnim(MainPageNew.this, payIntent);
			} else if(url.contains("jumptype=6")){
				// Within jumptype=6 a plateKey takes precedence over a topicKey; a URL with
				// neither opens nothing.
				if(url.contains("plateKey")){
					String plateKey = "";
					String[] strs = url.split("&");
					for (int i = 0; i < strs.length; i++) {
						if (strs[i].contains("plateKey=")) {
							plateKey = strs[i].substring(strs[i].indexOf("=") + 1);
						}
					}
					Intent payIntent = new Intent(MainPageNew.this, BBSLocalDiscountActivity.class);
					payIntent.putExtra("plateKey", plateKey);
					CommonApplication.startActvityWithAnim(MainPageNew.this, payIntent);
					
				}else if(url.contains("topicKey")){
					String topicKey = "";
					String[] strs = url.split("&");
					for (int i = 0; i < strs.length; i++) {
						if (strs[i].contains("topicKey=")) {
							topicKey = strs[i].substring(strs[i].indexOf("=") + 1);
						}
					}
					Intent payIntent = new Intent(MainPageNew.this, BBSHotDetailInfo.class);
					payIntent.putExtra("topic_key", topicKey);
					CommonApplication.startActvityWithAnim(MainPageNew.this, payIntent);
				}
			}
		}
	}
	
	/**
	 * Click target of one promo slot: it logs the slot position and opens a screen chosen by the
	 * model's data type.
	 */
	private class MainPageImageOnClick implements View.OnClickListener{
		MainPageCommendModel mainPageCommendModel = null;
		int pos;
		
		
		public MainPageImageOnClick(MainPageCommendModel mainPageCommendModel,		int pos) {
			this.mainPageCommendModel = mainPageCommendModel;
			this.pos = pos;
		}


		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(MainPageNew.this, "ad_show"+pos);
			CountEvent cEvent = new CountEvent("ad_show"+pos);
			JAnalyticsInterface.onEvent(MainPageNew.this, cEvent);
			if(mainPageCommendModel != null){
				// Data type 0 opens the web view, 1 the goods detail and 2 the shop detail, the
				// last two only when an object key is present; any other number does nothing.
				switch(Integer.parseInt(mainPageCommendModel.getDataType())){
					case 0:
						Intent adIntent = new Intent(MainPageNew.this, JumpToGoodsShopWebView.class);
						String url0 = "";
						String shareUrl0 = "";
						// The opened URL is the same either way; only the share URL differs, with
						// infoType=6 and the user's mobile added when signed in and an empty
						// mobile otherwise.
						if(CommonApplication.USER_KEY != null && !CommonApplication.USER_KEY.equals("")){
							url0 = mainPageCommendModel.getDataUrl()+"&activitykey="+mainPageCommendModel.getDatakey();
							shareUrl0 = mainPageCommendModel.getDataUrl()+"&infoType=6&activitykey="+mainPageCommendModel.getDatakey()+"&mobile="+CommonApplication.USER_NAME;
						}else{
							url0 = mainPageCommendModel.getDataUrl()+"&activitykey="+mainPageCommendModel.getDatakey();
							shareUrl0 = mainPageCommendModel.getDataUrl()+"&activitykey="+mainPageCommendModel.getDatakey()+"&mobile=";
						}
						adIntent.putExtra("url", url0);
						adIntent.putExtra("title", mainPageCommendModel.getDataName());
						adIntent.putExtra("shareUrl", shareUrl0);
						adIntent.putExtra("sharePicUrl", mainPageCommendModel.getDataPic());
						adIntent.putExtra("flag", 1);
						CommonApplication.startActvityWithAnim(MainPageNew.this, adIntent);
						break;
					case 1:
						if(mainPageCommendModel.getObjkey() != null){
							Intent goodsIntent = new Intent(MainPageNew.this, GoodsItemDetail.class);
							goodsIntent.putExtra("goodsKey", mainPageCommendModel.getObjkey());
							CommonApplication.startActvityWithAnim(MainPageNew.this, goodsIntent);
						}
						break;
					case 2:
						if(mainPageCommendModel.getObjkey() != null){
							Intent shopIntent = new Intent(MainPageNew.this, ShopDetailNew3.class);
							shopIntent.putExtra("shopKey", mainPageCommendModel.getObjkey());
							CommonApplication.startActvityWithAnim(MainPageNew.this, shopIntent);
						}
						break;
				}
			}
			
		}
		
	}
}
