/*
 * Shows one shop product's detail page, keyed by the "goodsKey" extra, and lets the user buy it,
 * add it to the cart, collect it, share it, call or message the shop, and open related pages.
 * onCreate binds every view in initView and then starts the detail request; only when that request
 * succeeds does setGoodsInfo store parentGoodsModel, fill the page and start the follow-up
 * requests (related goods, SKU list, cart count). Most click cases in the single onClick switch
 * read parentGoodsModel, and the buy and add-to-cart popup also needs the scaleModels list that
 * the SKU request fills. onResume refreshes the cart badge, the collect state and the
 * unread-message badges. mHandler is handed to the selection popup, and an ADDCARTGETNUMBER
 * message plays a fly-to-cart animation and re-reads the cart count.
 */
package com.norsalia.flb.client.activity.mainpage.shop;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.umeng.socialize.UMShareAPI;
import com.norsalia.flb.client.activity.ChooseLoginRegistPage;
import com.norsalia.flb.client.activity.mainpage.adapter.AdViewPagerAdapter;
import com.norsalia.flb.client.activity.mainpage.bianming.BiammingWebView;
import com.norsalia.flb.client.activity.mainpage.shop.adapter.AboutGoodsGridAdapter;
import com.norsalia.flb.client.activity.mainpage.shop.adapter.ActivityListAdapter;
import com.norsalia.flb.client.activity.mainpage.shop.model.ActivityListModel;
import com.norsalia.flb.client.activity.mainpage.shop.model.GoodAppraiseModel;
import com.norsalia.flb.client.activity.mainpage.shop.model.GoodsModel;
import com.norsalia.flb.client.activity.mainpage.shop.model.GoodsModel2;
import com.norsalia.flb.client.activity.mainpage.shop.model.GoodsModel_New;
import com.norsalia.flb.client.activity.mainpage.shop.model.LikeGoodsModel;
import com.norsalia.flb.client.activity.mainpage.shop.model.ScaleModel;
import com.norsalia.flb.client.activity.mainpage.shop.net.AddGoodsCollectAsyncTask;
import com.norsalia.flb.client.activity.mainpage.shop.net.AddGoodsCollectAsyncTask.AddGoodsCollectListener;
import com.norsalia.flb.client.activity.mainpage.shop.net.CancelGoodsCollectAsyncTask;
import com.norsalia.flb.client.activity.mainpage.shop.net.CancelGoodsCollectAsyncTask.CancelGoodsCollectListener;
import com.norsalia.flb.client.activity.mainpage.shop.net.GetGoodIsCollectAsyncTask;
import com.norsalia.flb.client.activity.mainpage.shop.net.GetGoodIsCollectAsyncTask.GetIsCollectedListener;
import com.norsalia.flb.client.activity.mainpage.shop.net.GetGoodsDetailAsyncTask;
import com.norsalia.flb.client.activity.mainpage.shop.net.GetGoodsDetailAsyncTask.getGoodsDetailListener;
import com.norsalia.flb.client.activity.mainpage.shop.net.GetGoodsScaleAsyncTask;
import com.norsalia.flb.client.activity.mainpage.shop.net.GetGoodsScaleAsyncTask.GetScaleListener;
import com.norsalia.flb.client.activity.mainpage.shop.net.GetLikeGoodsFromNet;
import com.norsalia.flb.client.activity.mainpage.shop.net.GetLikeGoodsFromNet.GetLikeGoodsResult;
import com.norsalia.flb.client.activity.mainpage.shop.net.IsSurppotAddressAsyncTask;
import com.norsalia.flb.client.activity.mainpage.shop.net.IsSurppotAddressAsyncTask.QueryIsSupportListener;
import com.norsalia.flb.client.activity.mainpage.shopping.AreaList_New;
import com.norsalia.flb.client.activity.mainpage.shopping.ShoppingCartExpandableList;
import com.norsalia.flb.client.activity.mainpage.shopping.model.ReceiveAddressModel;
import com.norsalia.flb.client.activity.mainpage.shopping.net.GetCarCountFromNet;
import com.norsalia.flb.client.activity.mainpage.shopping.net.GetCarCountFromNet.GetCartCountListener;
import com.norsalia.flb.client.activity.mainpage.user.ConsultListActivity;
import com.norsalia.flb.client.activity.mainpage.user.message.MessageTypeActivity;
import com.norsalia.flb.client.activity.mainpage.user.model.NotReadNumModel;
import com.norsalia.flb.client.activity.mainpage.user.net.GetNotReadNewsNumFromNet_New;
import com.norsalia.flb.client.activity.mainpage.user.net.GetNotReadNewsNumFromNet_New.GetNotReadNewsNumListener;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.ShareUtils;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.view.BuySelectionPopup;
import com.norsalia.flb.client.common.view.GoodDetailPopup;
import com.norsalia.flb.client.common.view.ImagePagerActivity;
import com.norsalia.flb.client.common.view.SendSmsDialog;
import com.norsalia.flb.client.common.view.SimpleCustomDialog;
import com.norsalia.flb.client.common.view.SimpleCustomDialog.OkBtnClickListener;
import com.norsalia.flb.client.main.R;
import com.norsalia.jy.base.utils.JsonUtils;
import com.norsalia.jy.base.utils.Tools;
import com.norsalia.jy.base.view.DefineGridView;
import com.norsalia.jy.base.view.DefineListView;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The suppressions cover the two JavaScript-enabled WebViews and the layouts inflated with a null
 * parent (the popup menu and each appraise row); this activity is also its own click listener for
 * most views, and onClick routes them by view id.
 */
@SuppressLint({"SetJavaScriptEnabled", "InflateParams"})
public class GoodsItemDetail extends Activity implements OnClickListener {
	private String phoneNum = "";// 拨打号码

	private TextView sms_txt;

	private ImageView backImg;
	private TextView goods_old_price;
	private TextView goods_now_price;
	private ImageView operateImg;
	// Despite the Text suffix this is the collect icon; its background flips between the collected
	// and not-collected drawables, while collect_txt carries the matching label.
	private ImageView collectText;
	private TextView collect_txt;// 收藏商品文字
	private LinearLayout apprise_layout;
	private ViewPager goodsDetailViewPager;
	private TextView currentShopName;
	private ImageView shopLogo;
	private TextView goodsName;
	private TextView goodsDesc;
	private TextView serviceinfo;
	private TextView message_txt;
	private ImageView kindlyPic;

	private TextView gotoShop;
	private TextView freedispatchfee_txt;
	private TextView dispatch_fee_txt;
	private Button buy_button, add_cart_btn;
	private int completeInterface = 0;
	private TextView satisfied_score;
	private TextView service_score;
	private TextView delivery_score;
	private DefineGridView likeGoodsGrid;
	// Local copy of the server's collect state, read by the collect click to choose between the
	// add request and cancelGoodsCollect; it is written by getIsCollected and by both the add and
	// cancel callbacks.
	private boolean isCollected = false;
	private TextView goods_limit;
	private RatingBar commentRatingBar;
	private LinearLayout standard_layout, imagetext_detail_layout,
			product_parameters_layout;
	private WebView webView, webView1;

	private ScrollView goods_detail_scroll;
	private TextView business_hour_txt;
	private LinearLayout score_layout;
	private LinearLayout shop_layout;
	private LinearLayout mopre_apprise_layout;
	private LinearLayout leaveMessage;
	private LinearLayout messageLayout;
	private LinearLayout discount_layout;// 活动布局
	private View customView;
	private PopupWindow popupwindow;
	private TextView productParameters;// 商品参数
	// Screen size in pixels, read once in initView; mHandler starts the fly-to-cart image at
	// (width / 2, height / 2).
	private int width;
	private int height;
	// Overlay used by the cart animation; initView creates one, and each setAnim call creates and
	// attaches another full-screen transparent layer to the decor view.
	private ViewGroup anim_mask_layout;// 动画层 

	private TextView apprise_num;

	private ShareUtils shareUtils1;

	private TextView good_sale_num;

	private LayoutInflater mInflater;
	// Read from the launching intent; it is the key sent with every request and built into every
	// WebView and share URL on this page.
	private String goodsKey;
	// Sale flag from the detail response; "0" greys out and disables both the buy and add-to-cart
	// buttons.
	private String check;
	// Filled asynchronously by getSku; showSelectionPop only shows a toast until this list is
	// non-null and non-empty.
	private ArrayList<ScaleModel> scaleModels;
	// Street picked on the area page; it is set only when that page returns result code 10, and
	// getIsSupport reads its area key.
	private ReceiveAddressModel streetModel;// 街道选择对象
	// Null until the detail request succeeds; many onClick cases and the appraise row click
	// dereference it without a check, so they rely on the page having loaded.
	private GoodsModel2 parentGoodsModel;
	private LinearLayout bottom_layout;
	private LinearLayout limit_layout;
	// Appraise count and grade kept as strings from the detail response and passed unchanged as
	// extras to ShopMoreApprise.
	private String appriseNum;
	private String gradenum;
	private int screenW; // 屏幕宽度
	private int bmpW; // 游标图片宽度

	// 弹出商品详情对话框
	GoodDetailPopup goodDetailPopup;

	// 加入购物车后播放动画并刷新数量的消息
	private static final int ADDCARTGETNUMBER = 3;

	private ImageView shopCart;
	private SendSmsDialog sendSmsDialog;
	// Replaced in onCreate by getStringExtra, which gives null when the launcher sent no
	// "activityKey"; it is used only to build the share URL.
	private String activityKey = "";// 活动标识
	// Both dialogs are created on first use and then reused; noticeDialog finishes the page when
	// its OK button is pressed.
	private SimpleCustomDialog noticeDialog;
	private SimpleCustomDialog takePhoneDialog;
	private TextView cartNumber;
	private LinearLayout good_appraise_layout;
	private TextView viewMoreText;
	private ImageView allHourCallImg;
	private LinearLayout show_detail_discount;
	private LinearLayout dispatch_layout;
	private TextView peisong_service_txt;
	private ImageView cursor;

	// Left margin of the tab cursor, computed in InitImageView and reused by the two tab clicks to
	// compute the cursor's start and end points.
	private int offset=0;// 动画图片偏移量
	private TextView messageText, distanceText,pleasedRate;
	private TextView newsNumber;
	private TextView outsideNewsNumber; // 未读消息数量
	private TextView consultText; 
	private TextView comment_score, comment_num;
	private TextView peisong_str;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: the extras are read first, initView binds every view, and only then does
		// getGoodsDetail start, because its callback writes into those views. getExtras() returns
		// null when the intent has no extras, so this page must be started with a "goodsKey"
		// extra.
		super.onCreate(savedInstanceState);
		mInflater = LayoutInflater.from(this);
		goodsKey = getIntent().getExtras().getString("goodsKey");
		activityKey = getIntent().getStringExtra("activityKey");
		setContentView(R.layout.main_page_food_detail_new);
		// Relaxing StrictMode stops it flagging network calls made on the main thread.
		if (Build.VERSION.SDK_INT > 9) {
			// 允许在主线程联网
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		initView();
		getGoodsDetail();

	}

	// 获取商品规格
	private void getSku(String goodsKey) {
		GetGoodsScaleAsyncTask getGoodsSkuAsyncTask = new GetGoodsScaleAsyncTask(
				this, goodsKey, "", false);
		getGoodsSkuAsyncTask.setGetScaleListener(new GetScaleListener() {

			@Override
			public void getScaleResult(String goodsKey,
					ArrayList<ScaleModel> result) {
				scaleModels = result;
			}
		});
		getGoodsSkuAsyncTask.execute((Void) null);
	}

	// Runs only for a logged-in user. The badge is hidden for a null, empty or "0" count, shows
	// the number below 100, and shows "···" from 100 up: "37" shows 37, "120" shows ···. A count
	// that is not an integer makes parseInt throw NumberFormatException.
	private void getCartNum() {
		if (CommonApplication.USER_KEY != null
				&& !CommonApplication.USER_KEY.equals("")) {
			GetCarCountFromNet getCarCountFromNet = new GetCarCountFromNet(
					CommonApplication.USER_KEY);
			getCarCountFromNet
					.setGetCartCountListener(new GetCartCountListener() {

						@Override
						public void GetCartCountResult(String goodstypenum) {
							if (goodstypenum != null
									&& !goodstypenum.equals("")) {
								// Subtracting 100 and testing for a negative result is the same as
								// testing count < 100.
								if (Integer.parseInt(goodstypenum) - 100 < 0) {
									if (!goodstypenum.equals("0")) {
										cartNumber.setVisibility(View.VISIBLE);
										cartNumber.setText(goodstypenum);
									} else {
										cartNumber.setVisibility(View.GONE);
									}
								} else {
									cartNumber.setVisibility(View.VISIBLE);
									cartNumber.setText("···");
								}
							} else {
								cartNumber.setVisibility(View.GONE);
							}

						}
					});
			getCarCountFromNet.execute((Void) null);
		}
	}

	// Binds the views, wires click listeners and configures both WebViews, the popup menu and the
	// tab cursor; nothing here depends on server data.
	private void initView() {
		// Created here because initViewPager appends one page view per picture to this list.
		views = new ArrayList<View>();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;
		anim_mask_layout = createAnimLayout();
		cartNumber = (TextView) findViewById(R.id.cart_goods_number);
		sms_txt = (TextView) findViewById(R.id.sms_txt);
		sms_txt.setOnClickListener(this);
		backImg = (ImageView) findViewById(R.id.title_left_img);
		operateImg = (ImageView) findViewById(R.id.title_right_img);
		goods_detail_scroll = (ScrollView) findViewById(R.id.goods_detail_scroll);
		// The content stays hidden until setGoodsInfo makes it visible after a successful load, so
		// no half-filled page is shown.
		goods_detail_scroll.setVisibility(View.INVISIBLE);
		backImg.setOnClickListener(this);
		goodsName = (TextView) findViewById(R.id.item_title);
		goodsDesc = (TextView) findViewById(R.id.item_desc);
		collect_txt = (TextView) findViewById(R.id.collect_txt);
		good_appraise_layout = (LinearLayout) findViewById(R.id.good_appraise_layout);

		good_sale_num = (TextView) findViewById(R.id.good_sale_num);
		apprise_num = (TextView) findViewById(R.id.apprise_num);
		currentShopName = (TextView) findViewById(R.id.current_shop_name);
		shopLogo = (ImageView) findViewById(R.id.shop_logo);
		collectText = (ImageView) findViewById(R.id.collect_text);
		collectText.setOnClickListener(this);
		consultText = (TextView) findViewById(R.id.consult_icon);
		consultText.setOnClickListener(this);
		allHourCallImg = (ImageView) findViewById(R.id.all_hour_call);
		allHourCallImg.setOnClickListener(this);
		comment_num = (TextView) findViewById(R.id.comment_num);
		comment_score = (TextView) findViewById(R.id.comment_score);
		commentRatingBar = (RatingBar) findViewById(R.id.ratingBar);
		viewMoreText = (TextView) findViewById(R.id.view_more_apprise_text);
		viewMoreText.setOnClickListener(this);

		peisong_str = (TextView) findViewById(R.id.peisong_str);
		distanceText = (TextView) findViewById(R.id.distance_text);
		likeGoodsGrid = (DefineGridView) findViewById(R.id.like_goods_grid);
		likeGoodsGrid.setOnItemClickListener(new LikeGoodsItemClickListener());
		goodsDetailViewPager = (ViewPager) findViewById(R.id.goods_img_viewpager);
		// Container for the page-indicator dots that initViewPager adds.
		group = (ViewGroup) findViewById(R.id.news_top_viewgroup);

		apprise_layout = (LinearLayout) findViewById(R.id.apprise_layout);
		bottom_layout = (LinearLayout) findViewById(R.id.bottom_layout);

		limit_layout = (LinearLayout) findViewById(R.id.limit_layout);
		score_layout = (LinearLayout) findViewById(R.id.score_layout);
		discount_layout = (LinearLayout) findViewById(R.id.discount_layout);
		discount_layout.setOnClickListener(this);
		mopre_apprise_layout = (LinearLayout) findViewById(R.id.mopre_apprise_layout);
		mopre_apprise_layout.setOnClickListener(this);
		score_layout.setOnClickListener(this);
		buy_button = (Button) findViewById(R.id.buy_button);
		buy_button.setOnClickListener(this);
		apprise_layout.setOnClickListener(this);
		goods_now_price = (TextView) findViewById(R.id.good_now_price);
		goods_old_price = (TextView) findViewById(R.id.good_old_price);
		gotoShop = (TextView) findViewById(R.id.shopping_icon);
		gotoShop.setOnClickListener(this);

		satisfied_score = (TextView) findViewById(R.id.satisfied_score);
		service_score = (TextView) findViewById(R.id.service_score);
		delivery_score = (TextView) findViewById(R.id.delivery_score);
		business_hour_txt = (TextView) findViewById(R.id.business_hour_txt);

		dispatch_layout = (LinearLayout) findViewById(R.id.dispatch_layout);
		peisong_service_txt = (TextView) findViewById(R.id.peisong_service_txt);
		freedispatchfee_txt = (TextView) findViewById(R.id.freedispatchfee_txt);
		dispatch_fee_txt = (TextView) findViewById(R.id.dispatch_fee_txt);
		findViewById(R.id.dispatch_txt).setOnClickListener(this);
		goods_limit = (TextView) findViewById(R.id.goods_limit);
		standard_layout = (LinearLayout) findViewById(R.id.standard_layout);
		standard_layout.setOnClickListener(this);
		imagetext_detail_layout = (LinearLayout) findViewById(R.id.imagetext_detail_layout);
		imagetext_detail_layout.setOnClickListener(this);
		product_parameters_layout = (LinearLayout) findViewById(R.id.product_parameters_layout);
		product_parameters_layout.setOnClickListener(this);
		shop_layout = (LinearLayout) findViewById(R.id.goto_shop_layout);
		shop_layout.setOnClickListener(this);
		messageLayout = (LinearLayout) findViewById(R.id.leave_message_layout);
		messageLayout.setOnClickListener(this);
		show_detail_discount = (LinearLayout) findViewById(R.id.show_detail_discount);
		show_detail_discount.setOnClickListener(this);
		pleasedRate = (TextView) findViewById(R.id.pleased_rate);
		pleasedRate.setOnClickListener(this);
		outsideNewsNumber = (TextView) findViewById(R.id.outside_news_number);

		serviceinfo = (TextView) findViewById(R.id.service_txt);
		// Combining the flags keeps anti-aliasing while adding the strike-through for the old
		// price.
		goods_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		add_cart_btn = (Button) findViewById(R.id.add_cart_btn);
		add_cart_btn.setOnClickListener(this);
		shopCart = (ImageView) findViewById(R.id.shop_cart);
		shopCart.setOnClickListener(this);
		leaveMessage = (LinearLayout) findViewById(R.id.leave_message);
		leaveMessage.setOnClickListener(this);
		kindlyPic = (ImageView) findViewById(R.id.gentle_tip);
		imgTextDetail = (TextView) findViewById(R.id.img_text_tab);
		productParameters = (TextView) findViewById(R.id.product_parameters_text);
		imgTextDetail.setOnClickListener(this);
		productParameters.setOnClickListener(this);

		activityList = (DefineListView) findViewById(R.id.activity_list);

		// webView shows the picture-and-text detail and webView1 the product parameters; the two
		// tab clicks switch between them and both get the same settings.
		webView = (WebView) findViewById(R.id.web_view);

		// 设置WebView属性，能够执行Javascript脚本
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		webView.getSettings().setLoadsImagesAutomatically(true);//自动加载图片
		webView.getSettings().setDefaultTextEncodingName("UTF-8") ;//设置字符编码
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setSupportZoom(false);//不支持缩放
		webView.getSettings().setUseWideViewPort(true);//设置WebView初始显示。
		webView.requestFocusFromTouch();//获取焦点
		webView.getSettings().setLoadWithOverviewMode(true);//图像和屏幕大小适应
		//获取当前屏幕密度
		DisplayMetrics metrics  = new DisplayMetrics();   
	      getWindowManager().getDefaultDisplay().getMetrics(metrics);  

	        // Only three densities pick a default zoom: 120 dpi gives CLOSE, 160 gives MEDIUM and
	        // 240 gives FAR; any other value, such as 320 or 480, keeps the WebView's default.
	        int mDensity = metrics.densityDpi;  
	        if (mDensity==120) {
	        	webView.getSettings().setDefaultZoom(ZoomDensity.CLOSE);
			}else if (mDensity==160) {
				webView.getSettings().setDefaultZoom(ZoomDensity.MEDIUM);
			}else if (mDensity==240) {
				webView.getSettings().setDefaultZoom(ZoomDensity.FAR);
			}

		webView1 = (WebView) findViewById(R.id.web_view1);
		webView1.getSettings().setJavaScriptEnabled(true);//支持脚本
		webView1.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		webView1.getSettings().setLoadsImagesAutomatically(true);//自动加载图片
		webView1.getSettings().setDefaultTextEncodingName("UTF-8") ;//设置字符编码
		webView1.getSettings().setBuiltInZoomControls(false);
		webView1.getSettings().setSupportZoom(false);//不支持缩放
		webView1.getSettings().setUseWideViewPort(true);//设置WebView初始显示。
		webView1.requestFocusFromTouch();//获取焦点
		

		webView1.getSettings().setLoadWithOverviewMode(true);//图像和屏幕大小适应
		
		//获得屏幕密度
		getWindowManager().getDefaultDisplay().getMetrics(metrics);  
        // Reuses the density read above, so webView1 gets the same default zoom as webView.
        if (mDensity==120) {
        	webView1.getSettings().setDefaultZoom(ZoomDensity.CLOSE);
		}else if (mDensity==160) {
			webView1.getSettings().setDefaultZoom(ZoomDensity.MEDIUM);
		}else if (mDensity==240) {
			webView1.getSettings().setDefaultZoom(ZoomDensity.FAR);
		}

		// The popup must exist before the title-bar listener below runs, because its else branch
		// calls showAsDropDown on it without a null check.
		initmPopupWindowView();// 分享、消息
		operateImg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The title-bar image acts as a toggle: a tap closes the popup while it is showing
				// and otherwise opens it 20 dip right of the image.
				if (popupwindow != null && popupwindow.isShowing()) {
					popupwindow.dismiss();
				} else {
					popupwindow.showAsDropDown(v,
							Tools.dip2px(GoodsItemDetail.this, 20.0f), 0);
				}
			}

		});
		
		// Must run after the cursor view exists in the layout; it sets the cursor's starting
		// position under the first tab.
		InitImageView();// 图文、商品详情
		}
	

	/**
	 * 初始化图文详情/商品参数切换时下方游标的初始位置
	 */
	private void InitImageView() {
		cursor = (ImageView) findViewById(R.id.cursor);

		// 获取图片宽度
		bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.banner_change).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenW = dm.widthPixels;// 获取分辨率宽度
		offset = (screenW / 2 - bmpW) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);// 设置动画初始位置
	}


	// 默认显示图文详情
	private void setGoodsPicture() {
		webView.setVisibility(View.VISIBLE);
		imgTextDetail.setTextColor(ContextCompat.getColor(this, R.color.title_bar_bg));
		productParameters.setTextColor(ContextCompat.getColor(this, org.xtwl.xfjy.base.R.color.drak_gray));
		webView.loadUrl(XFJYUtils.getTuwenUrl(goodsKey));

	}


	@SuppressLint("InflateParams")
	protected void initmPopupWindowView() {
		customView = getLayoutInflater().inflate(R.layout.shopmenu, null,
				false);
		popupwindow = new PopupWindow(customView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupwindow.setOutsideTouchable(true);
		customView.setOnTouchListener(new OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch on the popup's root closes it; returning false leaves the event
				// unconsumed.
				if (popupwindow != null && popupwindow.isShowing()) {
					popupwindow.dismiss();
				}
				return false;
			}
		});
		
		TextView shareText = (TextView) customView.findViewById(R.id.share_text);
		customView.findViewById(R.id.tel_text).setOnClickListener(this);
		messageText = (TextView) customView.findViewById(R.id.message_text);
		newsNumber = (TextView) customView.findViewById(R.id.news_number);
		shareText.setOnClickListener(this);
		messageText.setOnClickListener(this);

	}

	// 导航圆点
	private ImageView[] dotImageViews = null;
	private ImageView dotImage = null;
	private ViewGroup group;
	private DefineListView activityList;
	private TextView imgTextDetail;
	private ArrayList<View> views;

	// 图片滑动初始化
	private void initViewPager(final String[] picStrs) {

		// Page width comes from the application's stored screen width rather than from the pager's
		// measured size.
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				CommonApplication.SEREEN_WIDTH, LinearLayout.LayoutParams.MATCH_PARENT);
		for (int i = 0; i < picStrs.length; i++) {
			ImageView networkImageView = new ImageView(this);
			networkImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			networkImageView.setLayoutParams(lp1);
			networkImageView.setAdjustViewBounds(false);

			String picUrl = picStrs[i];

			String newUrl = Tools.getSmallPicUrl(picUrl, 1);
			Picasso.with(this)
					.load(newUrl)
					.placeholder(R.drawable.goods_shop_list_default_img)
					.error(R.drawable.goods_shop_list_default_img)
					.into(networkImageView);
			networkImageView.setTag(picUrl);
			// Copied into a final local so the click listener can capture the page index.
			final int index = i;

			networkImageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(GoodsItemDetail.this,
							ImagePagerActivity.class);
					intent.putExtra("image_urls", picStrs);
					intent.putExtra("image_index", index);
					CommonApplication.startActvityWithAnim(GoodsItemDetail.this, intent);
				}
			});
			
			views.add(networkImageView);
		}

		// 设置圆点
		dotImageViews = new ImageView[picStrs.length];
		for (int i = 0; i < picStrs.length; i++) {
			dotImage = new ImageView(this);

			// 设置每个小圆点的间距
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(10, 10);
			lp.setMargins(5, 0, 5, 0);
			dotImage.setLayoutParams(lp);

			// 给数组元素一一赋值
			dotImageViews[i] = dotImage;
			// 第一个圆点为选中状态，其余为未选中
			if (i == 0) {
				dotImageViews[i].setImageResource(R.drawable.banner_dot_focus);
			} else {
				dotImageViews[i].setImageResource(R.drawable.banner_dot_custom);
			}
			// 添加view
			group.addView(dotImageViews[i]);
		}
		// 设置适配器
		goodsDetailViewPager.setAdapter(new AdViewPagerAdapter(views));
		goodsDetailViewPager
				.setOnPageChangeListener(new GuidePageChangeListener());
	}

	// Only page selection matters here; the scroll callbacks are intentionally empty.
	private final class GuidePageChangeListener implements
			OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		/**
		 * Highlights the dot at the new position and resets every other dot. Example: with three
		 * dots and position 1, dot 1 gets banner_dot_focus and dots 0 and 2 get banner_dot_custom.
		 */
		@Override
		public void onPageSelected(int position) {
			what.getAndSet(position);
			// 滑动时设置图片滚动点状态
			for (int i = 0; i < dotImageViews.length; i++) {
				// 设置当前位置的图片（选中的）
				dotImageViews[position]
						.setImageResource(R.drawable.banner_dot_focus);
				// 获取未选中的序号并变灰
				if (position != i) {
					dotImageViews[i]
							.setImageResource(R.drawable.banner_dot_custom);
				}
			}
		}

	}

	// Asks the server whether the current user has collected this product. Only result "0" counts
	// as collected; any other code, including null, shows the not-collected label and icon. It
	// runs from onResume, after a successful login result, and after each add-collect response.
	private void getIsCollected() {
		GetGoodIsCollectAsyncTask getGoodIsCollectAsyncTask = new GetGoodIsCollectAsyncTask(
				CommonApplication.USER_KEY, goodsKey);
		getGoodIsCollectAsyncTask
				.setGetIsCollectListener(new GetIsCollectedListener() {

					@Override
					public void getIsCollectedResult(String resultCode) {
						if (resultCode != null && resultCode.equals("0")) {
							isCollected = true;
							collect_txt.setText("已收藏");
							collectText.setBackgroundResource(R.drawable.yishoucang);
						} else {
							isCollected = false;
							collect_txt.setText("收藏");
							collectText.setBackgroundResource(R.drawable.havenot_collect);
						}
					}
				});
		getGoodIsCollectAsyncTask.execute((Void) null);
	}

	// Loads the product. A null model shows a network-failure notice. Result "0" fills the
	// activity list and the page. Each other code shows a notice: "000007" a fetch failure,
	// "100010" off the shelf, "100016" missing, and "100015" or any unknown code invalid. Every
	// notice closes the page when its OK button is pressed.
	private void getGoodsDetail() {
		GetGoodsDetailAsyncTask getGoodsDetailAsyncTask = new GetGoodsDetailAsyncTask(
				this, goodsKey);
		getGoodsDetailAsyncTask
				.setGetGoodsDetailListener(new getGoodsDetailListener() {

					@Override
					public void getGoodsDetailResult(
							GoodsModel2 goodsModel2) {
						if (goodsModel2 != null) {
							// Each comparison calls equals on getResultCode(), so the response is
							// expected to always carry a result code.
							if (goodsModel2.getResultCode().equals("0")) {
								if (goodsModel2.getActivityListModels() != null
										&& goodsModel2.getActivityListModels()
												.size() != 0) {
									discount_layout.setVisibility(View.VISIBLE);
									// Each row of the promotion list opens the same popup listing
									// every promotion, not only the one tapped.
									activityListAdapter = new ActivityListAdapter(
											GoodsItemDetail.this, goodsModel2
													.getActivityListModels());
									activityList.setAdapter(activityListAdapter);
									activityList
											.setOnItemClickListener(new AdapterView.OnItemClickListener() {

												@Override
												public void onItemClick(
														AdapterView<?> parent,
														View view, int position,
														long id) {
													goodDetailPopup = new GoodDetailPopup(
															GoodsItemDetail.this,
															activityListModels);

													goodDetailPopup
															.showAtLocation(
																	buy_button,
																	Gravity.BOTTOM,
																	0,
																	buy_button
																			.getHeight());
												}
											});
									// Stored after the listener is installed; the listener reads
									// the field when tapped, so it sees this list. When there are
									// no promotions the field keeps its previous value, null on
									// first load.
									activityListModels = goodsModel2
											.getActivityListModels();
								} else {
									discount_layout.setVisibility(View.GONE);
								}
								setGoodsInfo(goodsModel2);
								// Message 0 takes the handler's default branch, so it only
								// increments completeInterface.
								mHandler.sendEmptyMessage(0);
							} else if (goodsModel2.getResultCode().equals("000007")) {
								showNoticeDialog("商品信息获取失败");
							}
							else if(goodsModel2.getResultCode().equals("100010"))
							{
								showNoticeDialog("该商品已下架");
							}
							else if(goodsModel2.getResultCode().equals("100016"))
							{
								showNoticeDialog("该商品不存在");
							}
							else if(goodsModel2.getResultCode().equals("100015"))
							{
								showNoticeDialog("该商品无效");
							}
							else {
								showNoticeDialog("该商品无效");
							}
						} else {
							showNoticeDialog("商品信息获取失败,请检查网络连接");
						}
					}
				});
		
		getGoodsDetailAsyncTask.execute();
	}

	// Inflates one appraise row and appends it to good_appraise_layout. The attachment field is a
	// comma-separated URL list; null, an empty string or the literal "null" hides the image strip.
	// A tap on any picture opens the pager at that index, and a tap on the row opens the full
	// appraise list.
	private void initAppraiseLayout(GoodAppraiseModel goodAppraiseModel) {
		View convertView = mInflater.inflate(R.layout.good_detail_apprise_item,
				null);
		good_appraise_layout.addView(convertView);
		TextView appraiseContentTxt, appraiseTimeTxt, authorNameTxt;
		LinearLayout img_layout;
		appraiseContentTxt = (TextView) convertView
				.findViewById(R.id.good_apprise_content);
		authorNameTxt = (TextView) convertView.findViewById(R.id.nickname);
		img_layout = (LinearLayout) convertView.findViewById(R.id.img_layout);
		appraiseTimeTxt = (TextView) convertView.findViewById(R.id.add_time);
		final String appraiseDetail = goodAppraiseModel.getAppraisecontext();
		String authorName = goodAppraiseModel.getNickname();
		String appraiseImg = goodAppraiseModel.getAffixurl();
		String appraiseTime = goodAppraiseModel.getAddtime();
		String isanonymity = goodAppraiseModel.getIsanonymity();
		// 展示评论的所有图片
		if (appraiseImg != null && !appraiseImg.equals("")
				&& !appraiseImg.equals("null")) {
			img_layout.removeAllViews();
			img_layout.setVisibility(View.VISIBLE);
			final String[] strs = appraiseImg.split(",");
			for (int i = 0, length = strs.length; i < length; i++) {
				String newUrl = Tools.getSmallPicUrl(strs[i], 1);
				ImageView networkImageView = new ImageView(this);
				networkImageView.setScaleType(ImageView.ScaleType.FIT_XY);
				networkImageView
						.setImageResource(R.drawable.goods_shop_list_default_img);
				LinearLayout.LayoutParams lp;
				// With five or more pictures each gets weight 1.0, so the row's spare or missing
				// width is shared equally; with fewer, every picture keeps a fixed 60 x 50 dip
				// box, so three pictures take 180 dip plus margins.
				if (strs.length >= 5) {
					// 图片数量>=5时按权重平分宽度
					 lp = new LinearLayout.LayoutParams(Tools.dip2px(this, 60f),
							Tools.dip2px(this, 50f),1.0f);
				}else {
					 lp = new LinearLayout.LayoutParams(Tools.dip2px(this, 60f),
								Tools.dip2px(this, 50f));
				}
				lp.setMargins(0, 0, 10, 0);
				networkImageView.setLayoutParams(lp);
				img_layout.addView(networkImageView);

				Picasso.with(this).load(newUrl)
						.placeholder(R.drawable.goods_shop_list_default_img)
						.error(R.drawable.goods_shop_list_default_img)
						.into(networkImageView);

				final int index = i;
				networkImageView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent intent = new Intent(GoodsItemDetail.this,
								ImagePagerActivity.class);
						intent.putExtra("image_urls",
								strs);
						intent.putExtra("image_index",
								index);
						CommonApplication.startActvityWithAnim(GoodsItemDetail.this, intent);
					}
				});
			}
		} else {
			img_layout.setVisibility(View.GONE);
		}
		// An isanonymity value of "0" replaces the nickname with the anonymous-user label; any
		// other value, including null, shows the nickname.
		if (isanonymity != null && isanonymity.equals("0")) {
			authorNameTxt.setText("匿名用户");
		} else {
			authorNameTxt.setText(authorName);
		}
		appraiseTimeTxt.setText(appraiseTime);
		appraiseContentTxt.setText(appraiseDetail);
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent moreIntent=new Intent(GoodsItemDetail.this, ShopMoreApprise.class);
				moreIntent.putExtra("goodskey", goodsKey);
				moreIntent.putExtra("shopkey", parentGoodsModel.getShopkey());
				moreIntent.putExtra("appriseNum",appriseNum);
				moreIntent.putExtra("score", gradenum);
				CommonApplication.startActvityWithAnim(GoodsItemDetail.this, moreIntent);
				
			}
		});
	}

	// Fills the page from a successful detail response and starts the requests that depend on it:
	// cart count, related goods and SKU list. It must run only once per load, because
	// initViewPager and initAppraiseLayout append views rather than replacing them.
	private void setGoodsInfo(final GoodsModel2 goodsModel) {
		parentGoodsModel = goodsModel;
		check = goodsModel.getCheck();
		// Only the exact value "0" disables buying here; a later successful area check in
		// getIsSupport can enable the buttons again.
		if (check != null && check.equals("0")) {
			buy_button.setBackgroundResource(R.drawable.no_buy);
			add_cart_btn.setBackgroundResource(R.drawable.no_buy);
			buy_button.setEnabled(false);
			add_cart_btn.setEnabled(false);
		}
		
		getCartNum();
		
		
		
		// Pictures come as one string: "a.jpg,b.jpg" gives two pages, and a single URL gives one.
		// With no pictures initViewPager is skipped and the pager never gets an adapter.
		if (goodsModel.getAffurls() != null && !goodsModel.getAffurls().equals("")) {
			String [] picStrs;
			if (goodsModel.getAffurls().contains(",")) {
				picStrs = goodsModel.getAffurls().split(",");
			}else {
				 picStrs=new String[1];
				 picStrs[0]=goodsModel.getAffurls();
			}
		initViewPager(picStrs);
		}
		GetLikeGoodsFromNet getLikeGoodsFromNet = new GetLikeGoodsFromNet(goodsModel.getGoodstype(), goodsKey, CommonApplication.USER_KEY,
				"100", "2");
		getLikeGoodsFromNet.setGetLikeGoodsResult(new GetLikeGoodsResult() {
			
			@Override
			public void getLikeGoodsResult(ArrayList<LikeGoodsModel> goodsModels) {
				if (goodsModels != null) {
					AboutGoodsGridAdapter aboutGoodsGridAdapter = new AboutGoodsGridAdapter(
							GoodsItemDetail.this, goodsModels);
					likeGoodsGrid.setAdapter(aboutGoodsGridAdapter);
				}
				// Sent even when the related-goods result is null, so the handler's counter
				// advances either way.
				mHandler.sendEmptyMessage(0);
			}
		});
		getLikeGoodsFromNet.startGetGoods();
		setGoodsPicture();
		getSku(goodsKey);
		
		// An empty sale count shows 0; getSalenum() is expected to be non-null.
		if (goodsModel.getSalenum().equals("")) {
			good_sale_num.setText("已售 0");
		}else {
			good_sale_num.setText("已售"+goodsModel.getSalenum());
		}
		
		// The reminder picture loads the variant from getSmallPicUrl(..., 2), unlike the gallery
		// pages, which use variant 1.
		if (goodsModel.getReminderpic() != null && !goodsModel.getReminderpic().equals("")) {
		String newUrl = Tools.getSmallPicUrl(goodsModel.getReminderpic(), 2);
		Picasso.with(this).load(newUrl)
				.error(R.drawable.goods_shop_list_default_img)
				.placeholder(R.drawable.goods_shop_list_default_img)
				.into(kindlyPic);
		}
		
		if (goodsModel.getIsselfdispatch() != null && goodsModel.getIsselfdispatch().equals("0")) {
			peisong_service_txt.setText("由平台提供配送服务");
		}else {
			peisong_service_txt.setText("由("+goodsModel.getShopname()+")"+"提供配送服务");
		}
		business_hour_txt.setText(goodsModel.getBusinesshours());
		goodsName.setText(goodsModel.getGoodsname());
		goodsDesc.setText(goodsModel.getSaletitle());
		serviceinfo.setText(goodsModel.getServeinfo());
		
		currentShopName.setText(goodsModel.getShopname());
		String shopLogoUrl = goodsModel.getShoplogo();
		Picasso.with(this)
				.load(shopLogoUrl)
				.placeholder(R.drawable.goods_shop_list_default_img)
				.error(R.drawable.goods_shop_list_default_img)
				.into(shopLogo);
		
		// The activity price and list price are compared as strings; any difference adds the
		// "活动价:" prefix. A price may be a "min,max" range: equal ends show one number, different
		// ends show "min-max". Example: activity "12,18" and list "20,25" show 活动价: plus the
		// currency sign and 12-18. The old-price view stays invisible in every branch.
		String price = goodsModel.getActivityprice();
		String priceOld = goodsModel.getPrice();
		boolean isShowActFlag;
		goods_old_price.setVisibility(View.INVISIBLE);
		if (price.equals(priceOld)) {
			isShowActFlag = false;
		}else {
			isShowActFlag = true;
		}

		if (price.contains(",")) {
			String [] priceStrs=price.split(",");
			if (priceStrs[0].equals(priceStrs[1])) {
				if (isShowActFlag) {
					goods_now_price.setText("活动价:"+getString(R.string.peso_str)+priceStrs[0]);
				}else {
					goods_now_price.setText(getString(R.string.peso_str)+priceStrs[0]);
				}
			}else {
				if (isShowActFlag) {
					goods_now_price.setText("活动价:"+getString(R.string.peso_str)+priceStrs[0]+"-"+priceStrs[1]);
				}
				else {
					goods_old_price.setVisibility(View.INVISIBLE);
					goods_now_price.setText(getString(R.string.peso_str)+priceStrs[0]+"-"+priceStrs[1]);
				}
			}
			
		}else {
			if (isShowActFlag) {
				goods_now_price.setText("活动价:"+getString(R.string.peso_str)+price);
			}else {
				goods_now_price.setText(getString(R.string.peso_str)+price);
			}
		}
		
		bottom_layout.setVisibility(View.VISIBLE);

		// The dispatch range is in metres: null or "-1" means whole-territory delivery, and any
		// other value is shown in km with two decimals, so "3500" shows 3.50Km. A non-numeric
		// value makes Double.valueOf throw NumberFormatException.
		String peisongStr = goodsModel.getDispatchrange();
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		if (peisongStr != null) {
			if (peisongStr.equals("-1")) {
				peisong_str.setTextColor(ContextCompat.getColor(this, org.xtwl.xfjy.base.R.color.drak_gray));
				peisong_str.setText("全境配送");
			} else {
				peisong_str.setTextColor(ContextCompat.getColor(this, R.color.title_bar_bg));
				peisong_str.setText("商家周边"+ decimalFormat.format(Double.valueOf(peisongStr) / 1000)+ "Km内");

			}
		} else {
			peisong_str.setTextColor(ContextCompat.getColor(this, org.xtwl.xfjy.base.R.color.drak_gray));
			peisong_str.setText("全境配送");
		}

		// The content is revealed here, once prices and delivery text are set, and is scrolled
		// back to the top.
		goods_detail_scroll.setVisibility(View.VISIBLE);
		goods_detail_scroll.scrollTo(0, 0);
		String distance;
		// Distance is in metres. Anything over 1000 is shown in km and anything else in metres,
		// both with two decimals: 2500 shows 2.50Km, 850 shows 850.00m, and exactly 1000 shows
		// 1000.00m.
		if (goodsModel.getDistance()!=null) {
			distance = String.valueOf(Double.valueOf(goodsModel.getDistance()));
			if (distance != null && !distance.equals("")) {
				float dis = Float.parseFloat(distance);
				if (dis - 1000 > 0) {
					String p = decimalFormat.format(dis / 1000);
					distanceText.setText("离你" + p + "Km");
				} else {
					distanceText.setText("离你" + decimalFormat.format(dis) + "m");
				}
			}
		}else {
			distanceText.setText("无");
		}
		String satisfiedScoreStr = goodsModel.getDescribematch();
		final String serviceScoreStr = goodsModel.getServiceattitude();
		String deliveryScore = goodsModel.getDeliveryspeed();
		appriseNum = goodsModel.getAppraisenum();
		// Only one appraise is shown inline, so "view more" appears only for a count other than
		// null, "0" or "1".
		if (appriseNum == null) {
			apprise_num.setText("0");
			comment_num.setText("0"+"个评论");
			viewMoreText.setVisibility(View.GONE);
		} else {
			apprise_num.setText("(" + appriseNum + ")");
			comment_num.setText(appriseNum +"个评论");
			if (!appriseNum.equals("0") && !appriseNum.equals("1")) {
				viewMoreText.setVisibility(View.VISIBLE);
			}else {
				viewMoreText.setVisibility(View.GONE);
			}
		}
		
		if (satisfiedScoreStr != null && !satisfiedScoreStr.equals("")) {
			satisfied_score.setText("" + satisfiedScoreStr);
		} else {
			satisfied_score.setText("0.0");
		}

		if (serviceScoreStr != null && !serviceScoreStr.equals("")) {
			service_score.setText("" + serviceScoreStr);
		} else {
			service_score.setText("0.0");
		}

		if (deliveryScore != null && !deliveryScore.equals("")) {
			delivery_score.setText("" + deliveryScore);
		} else {
			delivery_score.setText("0.0");
		}

		// compareTo compares strings character by character, so "4.3" sorts before "4.5" and turns
		// green. The colour is only ever set to green here, never reset.
		if (satisfiedScoreStr != null&& satisfiedScoreStr.compareTo("4.5") < 0) {
			satisfied_score.setTextColor(ContextCompat.getColor(this, R.color.green_color));
		}

		if (serviceScoreStr != null&& serviceScoreStr.compareTo("4.5") < 0) {
			service_score.setTextColor(ContextCompat.getColor(this, R.color.green_color));
		}

		if (deliveryScore != null && deliveryScore.compareTo("4.5") < 0) {
			delivery_score.setTextColor(ContextCompat.getColor(this, R.color.green_color));
		}

		// An empty or null grade shows 0; any other value must parse as a float for the rating
		// bar.
		gradenum = goodsModel.getAppraisegrade();
		if (gradenum != null && !gradenum.equals("")) {
			comment_score.setText(gradenum+"分");
			commentRatingBar.setRating(Float.parseFloat(gradenum));
		}else 
		{
			comment_score.setText("0分");
			commentRatingBar.setRating(0);
		}

		String limitNum = goodsModel.getLimitnum();
		// A null limit or "-1" means no purchase limit and hides both views; any other value shows
		// the limit text but leaves limit_layout as the layout defines it.
		if (limitNum == null || limitNum.equals("-1")) {
			goods_limit.setVisibility(View.GONE);
			limit_layout.setVisibility(View.GONE);
		} else {
			goods_limit.setVisibility(View.VISIBLE);
			goods_limit.setText("限购期间每个ID限购" + limitNum + "份 ");
		}


		// The response carries at most one recent appraise, which is copied into a
		// GoodAppraiseModel so it can share the row builder.
		if (goodsModel.getAppraisecontext() != null
				&& !goodsModel.getAppraisecontext().equals("")) {
			GoodAppraiseModel goodsArriveModel = new GoodAppraiseModel();
			goodsArriveModel.setAppraisecontext(goodsModel.getAppraisecontext());
			goodsArriveModel.setAddtime(goodsModel.getCommentdate());
			goodsArriveModel.setNickname(goodsModel.getNickname());
			goodsArriveModel.setAffixurl(goodsModel.getAppraiseurls());
			initAppraiseLayout(goodsArriveModel);
		}
		// The fee must be an integer string: above 0 shows the fee, 0 shows the no-fee text, and
		// null or empty hides the whole dispatch block.
		if (goodsModel.getDispatchfee() != null
				&& !goodsModel.getDispatchfee().equals("")) {
			int dispatchFree = Integer.parseInt(goodsModel.getDispatchfee());
			if (dispatchFree > 0) {
				dispatch_layout.setVisibility(View.VISIBLE);
				dispatch_fee_txt.setText("配送费:" + getString(R.string.peso_str)+ goodsModel.getDispatchfee());
			} else {
				dispatch_fee_txt.setVisibility(View.VISIBLE);
				dispatch_fee_txt.setText("无配送费");
			}
		} else {
			dispatch_layout.setVisibility(View.GONE);
		}

		// A positive minimum order shows the minimum-spend line; 0, null or empty hides it. The
		// value must parse as an integer.
		if (goodsModel.getStartingprice() != null&& !goodsModel.getStartingprice().equals("")) {
			int startingprice = Integer.parseInt(goodsModel.getStartingprice());
			if (startingprice > 0) {
				freedispatchfee_txt.setVisibility(View.VISIBLE);
				freedispatchfee_txt.setText("店铺消费满" + getString(R.string.peso_str)+ startingprice + "起送");
			} else {
				freedispatchfee_txt.setVisibility(View.GONE);
			}
		} else {
			freedispatchfee_txt.setVisibility(View.GONE);
		}
		// isShown() is true only when the view and every ancestor are visible, so the final state
		// depends on the steps above. Example: an empty fee hides dispatch_layout first, which
		// makes both texts report not shown, so the layout stays gone even if the minimum-spend
		// line was set visible.
		if ((!dispatch_fee_txt.isShown()) && (!freedispatchfee_txt.isShown())) {
			dispatch_layout.setVisibility(View.GONE);
		} else {
			dispatch_layout.setVisibility(View.VISIBLE);
		}

	}

	// Removes this product from the user's collection. "-1" shows the network-error toast, "0"
	// switches the page to not collected, any other code keeps the collected label without
	// changing the icon, and null shows a failure toast.
	private void cancelGoodsCollect() {
		CancelGoodsCollectAsyncTask cancelGoodsCollectAsyncTask = new CancelGoodsCollectAsyncTask(
				goodsKey);
		cancelGoodsCollectAsyncTask
				.setCancelGoodsCollectListener(new CancelGoodsCollectListener() {

					@Override
					public void cancelGoodsCollectResult(String resultCode,
							String resultDesc) {
						if (resultCode != null) {
							if (resultCode.equals("-1")) {
								Tools.showToast(
										GoodsItemDetail.this,
										getResources().getString(
												R.string.network_error));

							} else {
								if (resultCode.equals("0")) {
									isCollected = false;
									collect_txt.setText("收藏");
									collectText.setBackgroundResource(R.drawable.havenot_collect);
								} else {
									isCollected = true;
									collect_txt.setText("已收藏");
								}
							}
						} else {
							Tools.showToast(GoodsItemDetail.this, "操作失败");
						}
					}
				});

		cancelGoodsCollectAsyncTask.execute();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.discount_layout:
			goodDetailPopup = new GoodDetailPopup(
					GoodsItemDetail.this, activityListModels);

			goodDetailPopup.showAtLocation(buy_button,
					Gravity.BOTTOM, 0, buy_button.getHeight());
			break;
		case R.id.shopping_icon:
			Intent goShopIntent=new Intent(this, ShopDetailNew3.class);
			goShopIntent.putExtra("shopKey", parentGoodsModel.getShopkey());
			CommonApplication.startActvityWithAnim(GoodsItemDetail.this, goShopIntent);
			break;
			
		// The share URL is built from the product key, its type and activityKey, then passed
		// through Tools.removeInfoType before the share sheet opens.
		case R.id.share_text:
			if (popupwindow != null && popupwindow.isShowing()) {
				popupwindow.dismiss();
			}
			if (shareUtils1 == null) {
				shareUtils1 = new ShareUtils(GoodsItemDetail.this);
			}
			String shareUrl=XFJYUtils.getShareGoodsUrl(goodsKey, parentGoodsModel.getGoodstype(),activityKey);
			shareUrl=Tools.removeInfoType(shareUrl);
			shareUtils1.showShare(GoodsItemDetail.this,
					parentGoodsModel.getSaletitle(), parentGoodsModel.getGoodsname(),
					shareUrl, parentGoodsModel.getGoodspics());
			break;
			
		// Logged-out users go to the login page with request code 1; a RESULT_OK return later
		// re-queries the collect state in onActivityResult.
		case R.id.message_text:
			// 判断现在是否登录，如果没有登录，弹出登录窗口
			popupwindow.dismiss();
			if (CommonApplication.USER_KEY != null && !CommonApplication.USER_KEY.equals("")) {
				
				Intent intent = new Intent(GoodsItemDetail.this,
						MessageTypeActivity.class);
				startActivity(intent);
			}else 
			{
				Intent loginIntent=new Intent(this,ChooseLoginRegistPage.class);
				CommonApplication.startActvityResultWithAnim(GoodsItemDetail.this, loginIntent, 1);

			}
			break;
			
		case R.id.title_left_img:
			finish();
			break;
		case R.id.collect_text:// 收藏商品、取消收藏
			if (popupwindow != null && popupwindow.isShowing()) {
				popupwindow.dismiss();
			}
			if (CommonApplication.USER_KEY != null
					&& !CommonApplication.USER_KEY.equals("")) {
				// Uncollected products send an add request with name, activity price and pictures;
				// collected ones go through cancelGoodsCollect.
				if (!isCollected) {
					AddGoodsCollectAsyncTask addGoodsCollectAsyncTask = new AddGoodsCollectAsyncTask(
							GoodsItemDetail.this,
							CommonApplication.USER_KEY,
							parentGoodsModel.getGoodstype(), goodsKey,parentGoodsModel.getGoodsname(),parentGoodsModel.getActivityprice(),parentGoodsModel.getGoodspics());
					addGoodsCollectAsyncTask
							.setAddGoodsCollectListener(new AddGoodsCollectListener() {

								@Override
								public void AddGoodsCollectResult(
										String resultCode) {
									if (resultCode != null) {
										if (resultCode.equals("-1")) {
											Tools.showToast(
													GoodsItemDetail.this,
													getResources()
															.getString(
																	R.string.network_error));
										} else {
											// The re-query finishes later and its callback
											// overwrites isCollected and the label again, so the
											// lines below only give immediate feedback until the
											// server answer arrives.
											getIsCollected();
											if (resultCode.equals("0")) {
												isCollected = true;
												collect_txt.setText("已收藏");
											} else {
												collect_txt.setText("收藏");
												isCollected = false;
											}
										}
									} else {
										Tools.showToast(GoodsItemDetail.this,
												"操作失败");
									}
								}
							});
					addGoodsCollectAsyncTask.execute((Void) null);

				} else {

					cancelGoodsCollect();
				}
			} else {
				Tools.showToast(this, "请先登录");
				Intent loginIntent=new Intent(this,ChooseLoginRegistPage.class);
				CommonApplication.startActvityResultWithAnim(GoodsItemDetail.this, loginIntent, 1);

			}
			break;
		// Buy and add-to-cart open the same selection popup; flag 1 marks buying and flag 2 marks
		// adding to the cart.
		case R.id.buy_button:
			if (CommonApplication.USER_KEY != null&& !CommonApplication.USER_KEY.equals("")) {
				if (parentGoodsModel != null
						&& parentGoodsModel.getGoodskey() != null
						&& !parentGoodsModel.getGoodskey().equals("")) {

					showSelectionPop(parentGoodsModel, 1);
				} else {
					Tools.showToast(this, "商品详情获取失败");
				}
			} else {
				Intent loginIntent=new Intent(this,ChooseLoginRegistPage.class);
				CommonApplication.startActvityWithAnim(GoodsItemDetail.this, loginIntent);
			}

			break;
		// The area page is expected to return result code 10 with the picked street;
		// onActivityResult switches on that result code.
		case R.id.dispatch_txt:
			Intent townIntent = new Intent(this,
					AreaList_New.class);
			startActivityForResult(townIntent, 10);
			break;
			
		// The cursor slides back from the second tab to the first. Example: offset 170 and bmpW
		// 200 give one = 540, so it animates from x 540 to 85. setFillAfter keeps it at the end
		// point, and the URL is reloaded on each tap.
		case R.id.img_text_tab:
		
			// 计算移动偏移量
			int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
			Animation animation = new TranslateAnimation(one, offset / 2, 0, 0);
			animation.setFillAfter(true);
			animation.setDuration(300);
			cursor.startAnimation(animation);// 给图画框设置动画
			imgTextDetail.setTextColor(ContextCompat.getColor(this, R.color.title_bar_bg));
			productParameters.setTextColor(ContextCompat.getColor(this, org.xtwl.xfjy.base.R.color.drak_gray));
			webView.setVisibility(View.VISIBLE);
			webView1.setVisibility(View.GONE);
			webView.loadUrl(XFJYUtils.getTuwenUrl(goodsKey));
			break;
		case R.id.product_parameters_text:

			// Mirror of the first tab: the cursor slides from offset to offset * 2 + bmpW, which
			// is 170 to 540 in the same example.
			int one1 = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量

			Animation animation1 = new TranslateAnimation(offset, one1, 0, 0);
			animation1.setFillAfter(true);
			animation1.setDuration(300);
			cursor.startAnimation(animation1);
			productParameters.setTextColor(ContextCompat.getColor(this, R.color.title_bar_bg));
			imgTextDetail.setTextColor(ContextCompat.getColor(this, org.xtwl.xfjy.base.R.color.drak_gray));
			webView1.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			webView1.loadUrl(XFJYUtils.getCanshu(goodsKey));
			break;
		// jump sends logged-out users to the login page instead of the cart.
		case R.id.shop_cart:
			jump(ShoppingCartExpandableList.class);
			break;

		case R.id.sms_txt:
			// The dialog is built once, but setData is called on every tap, so it always carries
			// this product and its shop.
			if (sendSmsDialog == null) {
				sendSmsDialog = new SendSmsDialog(GoodsItemDetail.this,
						R.style.myDialogTheme);
			}
			sendSmsDialog.setData(goodsKey, parentGoodsModel.getShopkey());
			sendSmsDialog.show();
			break;
		case R.id.add_cart_btn:
			if (CommonApplication.USER_KEY != null
					&& !CommonApplication.USER_KEY.equals("")) {
				if (parentGoodsModel != null
						&& parentGoodsModel.getGoodskey() != null
						&& !parentGoodsModel.getGoodskey().equals("")) {
					showSelectionPop(parentGoodsModel, 2);
				}
			} else {
				Intent loginIntent=new Intent(this,ChooseLoginRegistPage.class);
				CommonApplication.startActvityWithAnim(GoodsItemDetail.this, loginIntent);
			}

			break;
		case R.id.show_detail_discount:
			goodDetailPopup = new GoodDetailPopup(
					GoodsItemDetail.this, activityListModels);

			goodDetailPopup.showAtLocation(buy_button,
					Gravity.BOTTOM, 0, buy_button.getHeight());

			break;
		case R.id.standard_layout:
			Intent standardIntent=new Intent(GoodsItemDetail.this, BiammingWebView.class);
			standardIntent.putExtra("url", XFJYUtils.getGuiGeUrl(goodsKey));
			standardIntent.putExtra("title", "规格");
			CommonApplication.startActvityWithAnim(GoodsItemDetail.this, standardIntent);
			break;
		case R.id.imagetext_detail_layout:
			Intent imageIntent=new Intent(GoodsItemDetail.this, BiammingWebView.class);
			imageIntent.putExtra("url", XFJYUtils.getTuwenUrl(goodsKey));
			imageIntent.putExtra("title", "图文详情");
			CommonApplication.startActvityWithAnim(GoodsItemDetail.this, imageIntent);
			break;
		case R.id.product_parameters_layout:
			Intent productIntent=new Intent(GoodsItemDetail.this, BiammingWebView.class);
			productIntent.putExtra("url", XFJYUtils.getCanshu(goodsKey));
			productIntent.putExtra("title", "产品参数");
			CommonApplication.startActvityWithAnim(GoodsItemDetail.this, productIntent);
			break;
		case R.id.leave_message_layout:
			Intent lessageIntent=new Intent(GoodsItemDetail.this, ConsultListActivity.class);
			lessageIntent.putExtra("flag", "1");
			lessageIntent.putExtra("goodkey", goodsKey);
			lessageIntent.putExtra("shopkey", parentGoodsModel.getShopkey());
			CommonApplication.startActvityWithAnim(GoodsItemDetail.this, lessageIntent);
			break;
		case R.id.apprise_layout:
			Intent moreCommentIntent=new Intent(GoodsItemDetail.this, ShopMoreApprise.class);
			moreCommentIntent.putExtra("goodskey", goodsKey);
			moreCommentIntent.putExtra("shopkey", parentGoodsModel.getShopkey());
			moreCommentIntent.putExtra("appriseNum",appriseNum);
			moreCommentIntent.putExtra("score", gradenum);
			CommonApplication.startActvityWithAnim(GoodsItemDetail.this, moreCommentIntent);
			break;
		case R.id.pleased_rate:
			Intent commentIntent=new Intent(GoodsItemDetail.this, ShopMoreApprise.class);
			// This route sends flag "0", the goods name, the service info as "type", and the goods
			// key under the extra name "shopKey".
			commentIntent.putExtra("flag", "0");
			commentIntent.putExtra("name", parentGoodsModel.getGoodsname());
			commentIntent.putExtra("type", parentGoodsModel.getServeinfo());
			commentIntent.putExtra("shopKey", parentGoodsModel.getGoodskey());
			CommonApplication.startActvityWithAnim(GoodsItemDetail.this, commentIntent);
			break;
		case R.id.score_layout:
			Intent scoreIntent=new Intent(this, ShopMoreApprise.class);
			scoreIntent.putExtra("goodskey", goodsKey);
			scoreIntent.putExtra("shopkey", parentGoodsModel.getShopkey());
			scoreIntent.putExtra("appriseNum",appriseNum);
			scoreIntent.putExtra("score", gradenum);
			CommonApplication.startActvityWithAnim(GoodsItemDetail.this, scoreIntent);
			break;
		case R.id.mopre_apprise_layout:
			Intent aIntent=new Intent(this, ShopMoreApprise.class);
			aIntent.putExtra("goodskey", goodsKey);
			aIntent.putExtra("shopkey", parentGoodsModel.getShopkey());
			aIntent.putExtra("appriseNum",appriseNum);
			aIntent.putExtra("score", gradenum);
			CommonApplication.startActvityWithAnim(GoodsItemDetail.this, aIntent);
			break;	
		case R.id.view_more_apprise_text:
			Intent moreIntent=new Intent(this, ShopMoreApprise.class);
			moreIntent.putExtra("goodskey", goodsKey);
			moreIntent.putExtra("shopkey", parentGoodsModel.getShopkey());
			moreIntent.putExtra("appriseNum",appriseNum);
			moreIntent.putExtra("score", gradenum);
			CommonApplication.startActvityWithAnim(GoodsItemDetail.this, moreIntent);
			break;
		case R.id.goto_shop_layout:
			Intent shopIntent=new Intent(this, ShopDetailNew3.class);
			shopIntent.putExtra("shopKey", parentGoodsModel.getShopkey());
			CommonApplication.startActvityWithAnim(GoodsItemDetail.this, shopIntent);
			break;
		
		case R.id.tel_text:
			// The dialog is created on the first tap with the hotline text and then reused. Its
			// call button needs the CALL_PHONE permission already granted; without it, the code
			// shows a toast and closes the dialog rather than requesting it.
			String hotline = parentGoodsModel.getLinkmantel();
			if (hotline != null && !hotline.equals("")) {
				if (takePhoneDialog == null) {
					takePhoneDialog = new SimpleCustomDialog(GoodsItemDetail.this, R.style.myDialogTheme);
					takePhoneDialog.setContentText(String.valueOf(hotline));
					takePhoneDialog.setShowOkBtn(true, "呼叫");
					takePhoneDialog.setOkBtnClickListener(new OkBtnClickListener() {

						@Override
						public void okBtnClick(Object object) {
							if (ActivityCompat.checkSelfPermission(GoodsItemDetail.this,
									Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
								Intent intent = new Intent(Intent.ACTION_CALL, Uri
										.parse("tel:"+parentGoodsModel.getLinkmantel()));
								startActivity(intent);

							} else {
								Tools.showToast(GoodsItemDetail.this, "没有拨打电话权限");
								takePhoneDialog.dismiss();
							}
						}
					});
				}
				takePhoneDialog.show();
	
			} else {
				Tools.showToast(GoodsItemDetail.this, "暂无商家电话");
			}
			break;

		default:
			break;
		}
	}
	

	// Opens the given activity for a logged-in user and the login page otherwise.
	private void jump(Class<?> activity) {
		if (CommonApplication.USER_KEY != null&& !CommonApplication.USER_KEY.equals("")) {
			Intent favIntent=new Intent(this, activity);
			CommonApplication.startActvityWithAnim(GoodsItemDetail.this, favIntent);
			
		} else {
			Intent loginIntent=new Intent(this,ChooseLoginRegistPage.class);
			CommonApplication.startActvityWithAnim(GoodsItemDetail.this, loginIntent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		// This switches on the result code the child page set, not on the request code passed when
		// it was started. Code 10 carries the picked street address; a login (RESULT_OK)
		// re-queries the collect state.
		switch (resultCode) {

		case 10:
			streetModel = (ReceiveAddressModel) data.getSerializableExtra("streetAddressModel");
			getIsSupport();
			break;

		case RESULT_OK:
			getIsCollected();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		if (parentGoodsModel != null) {
			final String commentCountUrl = XFJYUtils.getCommentCountUrl(parentGoodsModel.getGoodstype(), goodsKey);
			new AsyncTask<Void, Void, Void>() {
				@Override
				protected Void doInBackground(Void... params) {
					try {
						// This runs in the background on each resume. An IOException is only printed.
						String commentnumJson = CommonApplication.getJson(commentCountUrl);
						if (commentnumJson != null) {
							JsonUtils.getInstance().parserJson(commentnumJson, "commentnumber");
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					return null;
				}
			}.execute();
		}
		getCartNum();
		if (!CommonApplication.USER_KEY.equals("")) {
			getIsCollected();
		}
		getNotReadNewsNum_New();
	}
	
	// Shows or hides the unread dot both inside the menu and on the title bar; only visibility
	// changes, and no count is written. A logged-out user always gets both hidden without a
	// request.
	private void getNotReadNewsNum_New()
	{
		if (CommonApplication.USER_KEY != null
				&& !CommonApplication.USER_KEY.equals("")) {
			GetNotReadNewsNumFromNet_New getNotReadNewsNumFromNet_New=new GetNotReadNewsNumFromNet_New(CommonApplication.USER_KEY);
			getNotReadNewsNumFromNet_New.setGetNotReadNewsNumListener(new GetNotReadNewsNumListener() {
				
				@Override
				public void queryNotReadNewsNumResult(
						NotReadNumModel notReadNumModel) {
					
					String count=notReadNumModel.getCount();
					// A null count or "0" hides the dots, and any other value shows them. The
					// model itself is expected to be non-null.
					if (count!=null&&!count.equals("0")) {
						newsNumber.setVisibility(View.VISIBLE);
						outsideNewsNumber.setVisibility(View.VISIBLE);
					}else {
						newsNumber.setVisibility(View.GONE);
						outsideNewsNumber.setVisibility(View.GONE);
					}
					
				}
			});
			getNotReadNewsNumFromNet_New.execute((Void) null);
		}else {
			newsNumber.setVisibility(View.GONE);
			outsideNewsNumber.setVisibility(View.GONE);
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ADDCARTGETNUMBER:
				int[] start_location = new int[] { width / 2, height / 2 };// 动画起点：屏幕中心的X、Y坐标
				ImageView buyImg = new ImageView(GoodsItemDetail.this);// buyImg是动画的图片（R.drawable.sign）
				buyImg.setImageResource(R.drawable.sign);// 设置buyImg的图片
				setAnim(buyImg, start_location);// 开始执行动画

				getCartNum();

				break;
			default:
				break;
			}
			// Every message, whatever its what value, increments this counter.
			completeInterface = completeInterface + 1;
			if (completeInterface == 4) {

			}
		}

	};
	private ActivityListAdapter activityListAdapter = null;
	private ArrayList<ActivityListModel> activityListModels = null;

	// Adds the marker view to a fresh overlay at start_location and animates it for 800 ms:
	// linearly along x by start x minus 200, and accelerating along y to the cart icon's window y.
	// Example: width 1080 and height 1920 start at (540, 960); with the cart at y 1800 the marker
	// moves 340 px right and 840 px down. When the animation ends the marker is hidden.
	private void setAnim(final View v, int[] start_location) {
		anim_mask_layout = null;
		anim_mask_layout = createAnimLayout();
		anim_mask_layout.addView(v);// 把动画小球添加到动画层
		final View view = addViewToAnimLayout(anim_mask_layout, v,
				start_location);
		int[] end_location = new int[2];// 这个数组用于存储购物车图标的坐标
		shopCart.getLocationInWindow(end_location);// shopCart是购物车图片

		// 计算位移
		int endX = start_location[0] - 200;// 动画位移的X坐标
		int endY = end_location[1] - start_location[1];// 动画位移的y坐标
		TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
		translateAnimationX.setInterpolator(new LinearInterpolator());
		translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationX.setFillAfter(true);

		TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
		translateAnimationY.setInterpolator(new AccelerateInterpolator());
		translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationX.setFillAfter(true);

		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimationY);
		set.addAnimation(translateAnimationX);
		set.setDuration(800);// 动画的执行时间
		view.startAnimation(set);
		// 动画监听事件
		set.setAnimationListener(new AnimationListener() {
			// 动画的开始
			@Override
			public void onAnimationStart(Animation animation) {
				v.setVisibility(View.VISIBLE);
			}

			// 动画的结束
			@Override
			public void onAnimationEnd(Animation animation) {
				v.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});

	}

	// Builds a full-size transparent LinearLayout, gives it the id Integer.MAX_VALUE and attaches
	// it to the window's decor view, so the animated marker can be drawn above the page content.
	private ViewGroup createAnimLayout() {
		ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
		LinearLayout animLayout = new LinearLayout(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		animLayout.setId(Integer.MAX_VALUE);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}

	// Positions the view through top and left margins equal to location; it does not add the view,
	// which setAnim has already done, and it returns the same view.
	private View addViewToAnimLayout(final ViewGroup vg, final View view,
			int[] location) {
		int x = location[0];
		int y = location[1];
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);
		return view;
	}

	// Opens another instance of this page for the tapped related product. onCreate reads only
	// "goodsKey" and "activityKey" from the intent; activityKey is not sent here, so the new page
	// gets null for it.
	class LikeGoodsItemClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			LikeGoodsModel likeGoodsModel = (LikeGoodsModel) parent
					.getAdapter().getItem(position);
			GoodsModel_New goodsModel_New=new GoodsModel_New();
			goodsModel_New.setGoodsKey(likeGoodsModel.getGoodsKey());
			goodsModel_New.setShopKey(likeGoodsModel.getShopKey());
			goodsModel_New.setGoodsPics(likeGoodsModel.getGoodsPics());
			goodsModel_New.setPriceOld(likeGoodsModel.getPriceOld());
			goodsModel_New.setPriceLow(likeGoodsModel.getPriceLow());

			Intent goodsIntent = new Intent(GoodsItemDetail.this,GoodsItemDetail.class);
			goodsIntent.putExtra("goodsKey", goodsModel_New.getGoodsKey());
			goodsIntent.putExtra("typeStr", goodsModel_New.getGoodsType());
			goodsIntent.putExtra("shopKey", goodsModel_New.getShopKey());
			goodsIntent.putExtra("goodsModel", goodsModel_New);
			CommonApplication.startActvityWithAnim(GoodsItemDetail.this,
					goodsIntent);
		}
	}

	// Opens the tapped product in a new instance of this page and finishes the current one, so the
	// product replaces the current page in the back stack.
	class GoodsListOnItemClick implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			final GoodsModel goodsModel = (GoodsModel) parent
					.getAdapter().getItem(position);
			Intent goodsIntent = new Intent(GoodsItemDetail.this,GoodsItemDetail.class);
			goodsIntent.putExtra("key", goodsModel.getServicetypekey());
			goodsIntent.putExtra("goodsKey", goodsModel.getGoodskey());
			goodsIntent.putExtra("shopKey", goodsModel.getShopkey());
			CommonApplication.startActvityWithAnim(GoodsItemDetail.this,
					goodsIntent);
			finish();
		}
	}

	// Checks whether the picked street's area can receive this product. "0" restores both button
	// backgrounds and enables them; any other result disables both and shows the unsupported-area
	// toast. The result is expected to be non-null.
	private void getIsSupport() {
		if (streetModel != null) {
			IsSurppotAddressAsyncTask isSurppotAddressAsyncTask = new IsSurppotAddressAsyncTask(
					this, "goods", goodsKey, streetModel.getAreaKey());
			isSurppotAddressAsyncTask
					.setQueryIsSupportListener(new QueryIsSupportListener() {

						@Override
						public void isSupport(String result) {

							if (result.equals("0")) {
								buy_button
										.setBackgroundResource(R.drawable.buy_now_btn_bg);
								add_cart_btn
										.setBackgroundResource(R.drawable.add_cart_btn_bg);
								buy_button.setEnabled(true);
								add_cart_btn.setEnabled(true);
							} else {
								buy_button
										.setBackgroundResource(R.drawable.no_buy);
								add_cart_btn
										.setBackgroundResource(R.drawable.no_buy);
								buy_button.setEnabled(false);
								add_cart_btn.setEnabled(false);
								Tools.showToast(GoodsItemDetail.this,
										"抱歉,该地区不支持配送");
							}
						}
					});
			isSurppotAddressAsyncTask.execute((Void) null);
		}
	}

	private AtomicInteger what = new AtomicInteger(0);

	private BuySelectionPopup buySelectionPopup;

	// The popup is built once with the product model and mHandler from the first call; the flag
	// and SKU list are reapplied on every show. While the SKU list is missing or empty, only the
	// still-loading toast is shown.
	private void showSelectionPop(GoodsModel2 goodsModel, int flag) {

		if (scaleModels != null && scaleModels.size() > 0) {
			if (buySelectionPopup == null) {
				buySelectionPopup = new BuySelectionPopup(GoodsItemDetail.this,
						R.style.myDialogTheme, goodsModel, mHandler);
			}
			buySelectionPopup.setFlag(flag);
			buySelectionPopup.setScaleModel(scaleModels, null);
			buySelectionPopup.show();

		} else {
			Tools.showToast(this, "正在获取商品属性");
		}
	}

	// 提示对话框，点击确定后关闭当前页面
	private void showNoticeDialog(String str) {
		// The isFinishing check keeps the dialog off a window that is already closing; the dialog
		// is built once without a cancel button, and only the message text changes between calls.
		if (!isFinishing()) {
			if (noticeDialog == null) {
				noticeDialog = new SimpleCustomDialog(GoodsItemDetail.this, R.style.myDialogTheme);
				noticeDialog.setShowCanBtn(false, null);
				noticeDialog.setOkBtnClickListener(new OkBtnClickListener() {

					@Override
					public void okBtnClick(Object object) {
						finish();
					}
				});
			}
			noticeDialog.setContentText(str);
			noticeDialog.show();
		}
	}

}
