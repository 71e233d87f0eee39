/*
 * Shows one shop's page for the "shopKey" extra: onCreate starts async tasks that load the shop
 * details and the goods category lists, and their callbacks fill the views. onResume refreshes the
 * favorite state and the unread-message badge whenever a user key is set. Every click is routed
 * through one onClick switch on the view id, which opens goods lists, shop info, messages or
 * login, starts sharing, runs the favorite add or delete task, or opens a call confirmation.
 * baseShopModel stays null until the detail callback runs, and several click branches do nothing
 * until then. isCollected, written by the favorite-state callback, decides whether a favorite
 * click adds or deletes.
 */
package com.norsalia.flb.client.activity.mainpage.shop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.umeng.socialize.UMShareAPI;
import com.norsalia.flb.client.activity.LoginNewActivity;
import com.norsalia.flb.client.activity.mainpage.model.GoodsTypeModel;
import com.norsalia.flb.client.activity.mainpage.net.QueryTypeListAsyncTask;
import com.norsalia.flb.client.activity.mainpage.net.QueryTypeListAsyncTask.GetTypeListListener;
import com.norsalia.flb.client.activity.mainpage.shop.model.ShopModel;
import com.norsalia.flb.client.activity.mainpage.shop.net.AddShopsCollectAsyncTask;
import com.norsalia.flb.client.activity.mainpage.shop.net.AddShopsCollectAsyncTask.AddShopsCollectListener;
import com.norsalia.flb.client.activity.mainpage.shop.net.DeleteShopsCollectAsyncTask;
import com.norsalia.flb.client.activity.mainpage.shop.net.DeleteShopsCollectAsyncTask.DeleteShopsCollectListener;
import com.norsalia.flb.client.activity.mainpage.shop.net.GetShopInfoAsyncTask;
import com.norsalia.flb.client.activity.mainpage.shop.net.GetShopInfoAsyncTask.GetShopDetailListener;
import com.norsalia.flb.client.activity.mainpage.shop.net.GetShopIsCollectAsyncTask;
import com.norsalia.flb.client.activity.mainpage.shop.net.GetShopIsCollectAsyncTask.GetIsShopCollectedListener;
import com.norsalia.flb.client.activity.mainpage.user.message.MessageTypeActivity;
import com.norsalia.flb.client.activity.mainpage.user.model.NotReadNumModel;
import com.norsalia.flb.client.activity.mainpage.user.net.GetNotReadNewsNumFromNet_New;
import com.norsalia.flb.client.activity.mainpage.user.net.GetNotReadNewsNumFromNet_New.GetNotReadNewsNumListener;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.ImageLoaderUtils;
import com.norsalia.flb.client.common.ShareUtils;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.view.CancelReturnDialog;
import com.norsalia.flb.client.common.view.CancelReturnDialog.CancelReturnListeners;
import com.norsalia.flb.client.common.view.NoticeDialog;
import com.norsalia.flb.client.common.view.NoticeDialog.SureBtnListener;
import com.norsalia.flb.client.main.R;
import com.norsalia.flb.client.mainpage.type.FatherTypeListAdapter;
import com.norsalia.flb.client.mainpage.type.SecondTypeListAdapter;
import com.norsalia.jy.base.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements the listener interfaces so the activity itself receives the click, category-row,
 * unread-count, favorite and call-dialog callbacks.
 */
@SuppressLint("WrongViewCast")
public class ShopDetailNew extends Activity implements OnClickListener,OnItemClickListener, GetNotReadNewsNumListener, GetIsShopCollectedListener, AddShopsCollectListener, DeleteShopsCollectListener, CancelReturnListeners{
	private TextView titleText;
	private ImageView shop_logo;
	private ImageView shop_head_img;
	private TextView shop_name;
	private TextView shopDesc;
	private TextView outsideNewsNumber;
	private ImageView backImg;
	private ImageView operateImg;
	private ImageView collectImg;

	private TextView newGoods;
	private TextView allGoods;
	private TextView shopAddress;
	private TextView shoppingDetail;
	private TextView collectText;
	private ImageView callImg;
	private TextView viewMap;
	private ImageView shareShopImg;
	private FatherTypeListAdapter fatherTypeListAdapter;
	private ListView fatherTypeList;
	private ListView childTypeList;
	/**
	 * Second-level adapters looked up by category type key in setSecondTypeList; a miss builds a
	 * fresh adapter from that category's children.
	 */
	private Map<String, SecondTypeListAdapter> secondTypeListMap;
	private PopupWindow popupwindow;
	private View customView;
	private TextView messageText;
	private TextView newsNumber;
	private String shopKey;
	/**
	 * Null until GetShopInfoAsyncTask delivers; the share and favorite branches break early while
	 * it is null.
	 */
	private ShopModel baseShopModel;
	/**
	 * Decides add versus delete on a favorite click; only getIsShopCollectedResult and a
	 * successful delete change it.
	 */
	private boolean isCollected = false;
	/**
	 * Starts empty, so tapping the call icon before the details arrive shows the missing-phone
	 * toast instead of a dialog.
	 */
	private String phoneNumber = "";
	/**
	 * Built on the first call tap with the phone number of that moment, then reused.
	 */
	private CancelReturnDialog cancelReturnDialog;
	private ShareUtils shareUtils1;
	private LinearLayout collect_layout;
	private NoticeDialog noticeDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The starter must put a "shopKey" string extra; every request and child intent on this
		// page uses it.
		Bundle bundle = getIntent().getExtras();
		shopKey = bundle.getString("shopKey");
		// The layout must be set before initView looks up views, and initView must run before the
		// fetches because their callbacks write into those views.
		setContentView(R.layout.main);
		initView();
		getShopDetailInfo();
		getTypeList();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards results to the UMeng share SDK so a share started from this page can finish.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@SuppressLint("CutPasteId")
	private void initView() {
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText("卖家店铺");
		shop_logo = (ImageView) findViewById(R.id.shop_logo);
		shop_head_img = (ImageView) findViewById(R.id.shop_head);
		shop_name = (TextView) findViewById(R.id.shop_name);
		
		shareShopImg=(ImageView) findViewById(R.id.title_right_img);
		shareShopImg.setOnClickListener(this);
		shopDesc = (TextView) findViewById(R.id.shop_desc);
		outsideNewsNumber = (TextView) findViewById(R.id.outside_news_number);
		backImg = (ImageView) findViewById(R.id.title_left_img);
		// Same view id as shareShopImg; the anonymous listener attached below replaces the
		// activity listener, so a tap on it toggles the menu.
		operateImg = (ImageView) findViewById(R.id.title_right_img);
		collect_layout = (LinearLayout) findViewById(R.id.collect_layout);
		collect_layout.setOnClickListener(this);
		backImg.setOnClickListener(this);
		collectText = (TextView) findViewById(R.id.collect_text);
		collectImg = (ImageView) findViewById(R.id.collect_img);
		collectImg.setOnClickListener(this);
		newGoods = (TextView) findViewById(R.id.new_goods);
		allGoods = (TextView) findViewById(R.id.all_goods_txt);
		shopAddress = (TextView) findViewById(R.id.shop_address);
		shoppingDetail = (TextView) findViewById(R.id.shopping_detail);
		newGoods.setOnClickListener(this);
		allGoods.setOnClickListener(this);
		shoppingDetail.setOnClickListener(this);
		callImg = (ImageView) findViewById(R.id.call_img);
		callImg.setOnClickListener(this);
		viewMap = (TextView) findViewById(R.id.look_map);
		viewMap.setOnClickListener(this);
		// Underlines the map link's text.
		viewMap.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		
		// The popup must exist before the listener below, which calls showAsDropDown on it.
		initmPopupWindowView();
		operateImg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles the menu: a second tap while it is showing closes it.
				if (popupwindow!=null&&popupwindow.isShowing()) {
					popupwindow.dismiss();
				} else {
					popupwindow.showAsDropDown(v, 0, 0);
				}
			}
		});
		// Created here so it exists before the category callback calls setSecondTypeList.
		secondTypeListMap = new HashMap<String, SecondTypeListAdapter>();
		fatherTypeList = (ListView) findViewById(R.id.father_type_list);
		fatherTypeList.setOnItemClickListener(this);
		childTypeList = (ListView) findViewById(R.id.child_type_list);
	}

	@SuppressLint("InflateParams")
	protected void initmPopupWindowView() {
		// Inflated with no parent, so the WRAP_CONTENT sizes given to the PopupWindow decide its
		// size.
		customView = getLayoutInflater().inflate(R.layout.shopmenu, null, false);
		popupwindow = new PopupWindow(customView, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		popupwindow.setOutsideTouchable(true);
		// Any touch on the menu closes it; returning false lets the share and message rows still
		// get their clicks.
		customView.setOnTouchListener(new OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if(popupwindow != null && popupwindow.isShowing()){
					popupwindow.dismiss();
				}
				return false;
			}
		});
		
		TextView shareText = (TextView) customView.findViewById(R.id.share_text);
		messageText = (TextView) customView.findViewById(R.id.message_text);
		newsNumber = (TextView) customView.findViewById(R.id.news_number);

		// Both menu rows go to the activity's onClick, which dismisses the popup first.
		shareText.setOnClickListener(this);
		messageText.setOnClickListener(this);
	}

	/**
	 * Loads the category tree; with three categories, the child list shows category 0's children
	 * and the parent list shows all three.
	 */
	private void getTypeList() {
		QueryTypeListAsyncTask queryTypeListAsyncTask = new QueryTypeListAsyncTask(this);
		queryTypeListAsyncTask.setGetTypeListListener(new GetTypeListListener() {

			@Override
			public void getTypeListResult(ArrayList<GoodsTypeModel> goodsTypeModels) {
				// A null result changes nothing; an empty list sets the parent adapter but leaves
				// the child list alone.
				if (goodsTypeModels != null) {
					if (goodsTypeModels.size() > 0) {
						setSecondTypeList(goodsTypeModels.get(0));
					}
					// The parent adapter is set only on the first result; if one already exists,
					// the toast shows and the new list is dropped.
					if (fatherTypeListAdapter == null) {
						fatherTypeListAdapter = new FatherTypeListAdapter(ShopDetailNew.this, goodsTypeModels);
						fatherTypeList.setAdapter(fatherTypeListAdapter);
					} else {
						Toast.makeText(ShopDetailNew.this, "类别获取失败，请重试", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		queryTypeListAsyncTask.execute();
	}

	/**
	 * Called with the first category on load and with the tapped category from onItemClick.
	 */
	private void setSecondTypeList(GoodsTypeModel goodsTypeModel) {
		String typeKey = goodsTypeModel.getTypeKey();
		SecondTypeListAdapter secondTypeListAdapter = secondTypeListMap.get(typeKey);
		if (secondTypeListAdapter == null) {
			secondTypeListAdapter = new SecondTypeListAdapter(this, goodsTypeModel.getChileGoodsTypes());
			childTypeList.setAdapter(secondTypeListAdapter);
		} else {
			childTypeList.setAdapter(secondTypeListAdapter);
		}
	}

	/**
	 * The (Void) null argument matches the task's Void parameter type; the result is stored before
	 * it is shown so the click branches can use it.
	 */
	private void getShopDetailInfo() {
		GetShopInfoAsyncTask getShopDetailAsyncTask = new GetShopInfoAsyncTask(this, shopKey);
		getShopDetailAsyncTask.setGetShopDetailListener(new GetShopDetailListener() {

			@Override
			public void getShopDetailResult(ShopModel shopModel) {
				baseShopModel = shopModel;
				setShopDetail(shopModel);
			}
		});
		getShopDetailAsyncTask.execute((Void) null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.share_text:
			if(popupwindow!=null&&popupwindow.isShowing()){
				popupwindow.dismiss();
			}
				// ShareUtils is created once and kept for later shares, even when the branch then
				// breaks for missing details.
				if(shareUtils1 == null){
					shareUtils1 = new ShareUtils(this);
				}
				if (baseShopModel == null) {
					break;
				}
				// The link is built from shopKey and the model's sub-service type key and passed
				// through Tools.removeInfoType; the shop name serves as both title and text.
				String shareUrl = Tools.removeInfoType(XFJYUtils.getShareShopUrl(shopKey,baseShopModel.getSubservicetypekey()));
				shareUtils1.showShare(this, baseShopModel.getShopName(), baseShopModel.getShopName(), shareUrl, baseShopModel.getShopPic());
				
				break;
			case R.id.message_text:
				popupwindow.dismiss();
				// A null or empty USER_KEY means not logged in; login starts with request code 1,
				// and the following onResume refreshes the badge and favorite state.
				if(CommonApplication.USER_KEY == null || CommonApplication.USER_KEY.equals("")){
					Intent loginIntent = new Intent(this, LoginNewActivity.class);
					CommonApplication.startActvityResultWithAnim(this, loginIntent, 1);
				}else{
				Intent messageIntent = new Intent(this, MessageTypeActivity.class);
				startActivity(messageIntent);
				}
				break;
			case R.id.title_left_img:
				finish();
				break;
			case R.id.new_goods:
				Intent newIntent = new Intent(this, AllGoodsActivity_New.class);
				newIntent.putExtra("shopKey", shopKey);
				// Sort column "2" is passed to the goods list; the all-goods branch below sends
				// the same value plus an empty search string.
				newIntent.putExtra("sortcol", "2");
				startActivity(newIntent);
				break;
			case R.id.collect_layout:
				if(popupwindow!=null&&popupwindow.isShowing()){
					popupwindow.dismiss();
				}
				// Favorites need a login, so a missing user key shows a toast and opens login
				// instead.
				if (CommonApplication.USER_KEY == null || CommonApplication.USER_KEY.equals("")) {
					Tools.showToast(this, "请先登录");
					Intent loginIntent = new Intent(this, LoginNewActivity.class);
					CommonApplication.startActvityResultWithAnim(this, loginIntent, 1);
				} else {
					if (baseShopModel == null) {
						break;
					}
					// isCollected picks the request; each result arrives in AddShopsCollectResult
					// or deleteShopsCollectResult.
					if (!isCollected) {
						AddShopsCollectAsyncTask addShopsCollectAsyncTask = new AddShopsCollectAsyncTask(this,
								CommonApplication.USER_KEY, baseShopModel.getTwotypekey(), baseShopModel.getShopKey(),
								baseShopModel.getShopName(), baseShopModel.getShopPic());
						addShopsCollectAsyncTask.setAddShopsCollectListener(this);
						addShopsCollectAsyncTask.execute((Void) null);
					} else {
						DeleteShopsCollectAsyncTask deleteShopsCollectAsyncTask = new DeleteShopsCollectAsyncTask(this,
								CommonApplication.USER_KEY, baseShopModel.getShopKey());
						deleteShopsCollectAsyncTask.setDeleteShopsCollectListener(this);
						deleteShopsCollectAsyncTask.execute((Void) null);
					}
				}
				break;
			case R.id.look_map:
				// Only the missing-location case has a reaction: a toast when no details or no
				// latitude are loaded.
				if (baseShopModel!=null&&baseShopModel.getLatitude()!=null) {
				} else {
					Tools.showToast(this, "商家位置获取失败");
				}
				break;
			case R.id.call_img:
				// A null or empty number shows a toast; otherwise the confirm dialog opens, and
				// confirming reaches cancelReturn.
				if (phoneNumber == null || phoneNumber.equals("")) {
					Tools.showToast(this, "商家电话缺失");
				} else {
					if (cancelReturnDialog == null) {
						cancelReturnDialog = new CancelReturnDialog(this, R.style.myDialogTheme, 1);
						cancelReturnDialog.setContentText("是否拨打：" + phoneNumber);
						cancelReturnDialog.setCancelReturnListeners(this);
					}
					cancelReturnDialog.show();
				}
				break;
			case R.id.all_goods_txt:
				Intent allIntent = new Intent(this, AllGoodsActivity_New.class);
				allIntent.putExtra("shopKey", shopKey);
				allIntent.putExtra("sortcol", "2");
				allIntent.putExtra("searchstr", "");
				startActivity(allIntent);
				
				break;
			case R.id.shopping_detail:
				Intent shoppingIntent = new Intent(this, ShoppingDetailInfo.class);
				shoppingIntent.putExtra("shopKey", shopKey);
				startActivity(shoppingIntent);
				break;
			default:
				break;
		}
	}

	/**
	 * A null model and a status of "1" both show a closing notice; status is checked after the
	 * result code, so a shop with result "0" and status "1" fills the views and then shows the
	 * notice.
	 */
	private void setShopDetail(ShopModel shopModel) {
		if (shopModel != null) {
			if (shopModel.getResultCode().equals("0")) {
				shop_name.setText(shopModel.getShopName());
				shopDesc.setText(shopModel.getShopDesc());
				phoneNumber = shopModel.getServicetel();
				shopAddress.setText(shopModel.getShopAddress());
				
				String shopHeadImgPic = shopModel.getHeadPic();

				// The header picture goes into shop_logo at size variant 2, and Picasso shows the
				// default goods image while loading and on error.
				Picasso.with(this).load(Tools.getSmallPicUrl(shopHeadImgPic, 2))
						.placeholder(R.drawable.goods_shop_list_default_img).error(R.drawable.goods_shop_list_default_img)
						.into(shop_logo);

				String shopLogoPic = shopModel.getShopLogo();
				// An empty or null logo shows the default user icon; otherwise a size-1 URL is
				// loaded as a round image into shop_head_img.
				if (shopLogoPic == null || shopLogoPic.equals("")) {
					shop_head_img.setImageResource(R.drawable.user_icon_default);
				} else {
					shopLogoPic = Tools.getSmallPicUrl(shopLogoPic, 1);
					ImageLoaderUtils.getInstance().setImageRoundBackground(shopLogoPic, shop_head_img);
				}
			} else if (shopModel.getResultCode().equals("090001")) {
				showDialog("找不到该商家");
			} else if (shopModel.getResultCode().equals("090001")) {
				showDialog("该商家已失效");
			}

			if (shopModel.getStatus() != null && shopModel.getStatus().equals("1")) {
				showDialog("该商家已失效");
			}

		} else {
			showDialog("店铺信息获取失败");
		}
	}

	private void showDialog(String noticeStr) {
		// Skipped while finishing, since a dialog cannot be shown for a closing activity.
		if (!isFinishing()) {
			// The dialog and its text are set only on first creation, so a later call shows the
			// first call's text again.
			if (noticeDialog == null) {
				noticeDialog = new NoticeDialog(this, R.style.myDialogTheme);
				noticeDialog.setSureBtnListener(new SureBtnListener() {

					@Override
					public void sure() {
						// Confirming closes the whole page, not just the dialog.
						ShopDetailNew.this.finish();
						noticeDialog.dismiss();
					}
				});
				noticeDialog.setNoticeStr(noticeStr);
			}
			noticeDialog.show();
		}
	}

	/**
	 * Reads the favorite state for the current user and shop; the answer arrives in
	 * getIsShopCollectedResult.
	 */
	private void getIsShopCollected() {
		GetShopIsCollectAsyncTask getShopIsCollectAsyncTask = new GetShopIsCollectAsyncTask(
				CommonApplication.USER_KEY, shopKey);
		getShopIsCollectAsyncTask.setGetIsShopCollectListener(this);
		getShopIsCollectAsyncTask.execute((Void) null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on each return to the page, so a login or a favorite change made elsewhere shows up
		// here.
		if (CommonApplication.USER_KEY != null && !CommonApplication.USER_KEY.equals("")) {
			getIsShopCollected();
		}
		getNotReadNewsNum_New();
	}

	private void getNotReadNewsNum_New() {
		if(CommonApplication.USER_KEY!=null&&!CommonApplication.USER_KEY.equals("")){
			GetNotReadNewsNumFromNet_New getNotReadNewsNum = new GetNotReadNewsNumFromNet_New(CommonApplication.USER_KEY);
			getNotReadNewsNum.setGetNotReadNewsNumListener(this);
			getNotReadNewsNum.execute((Void) null);
		}else{
			// With no user both badges are hidden, since there is no count to fetch.
			newsNumber.setVisibility(View.GONE);
			outsideNewsNumber.setVisibility(View.GONE);
		}
	}

	@Override
	public void getIsShopCollectedResult(String resultCode) {
		// Only result code "0" counts as collected; any other code or null resets the icon, label
		// and color to the not-collected look.
		if (resultCode != null && resultCode.equals("0")) {
			isCollected = true;
			collectImg.setBackgroundResource(R.drawable.shop_collected);
			collectText.setText("已收藏");
			collectText.setTextColor(ContextCompat.getColor(this, R.color.title_bar_bg));
		} else {
			isCollected = false;
			collectImg.setBackgroundResource(R.drawable.shop_not_collect);
			collectText.setText("收藏");
			collectText.setTextColor(ContextCompat.getColor(this, org.xtwl.xfjy.base.R.color.middle_gray));
		}
	}

	@Override
	public void queryNotReadNewsNumResult(NotReadNumModel notReadNumModel) {
		String count = notReadNumModel.getCount();
		// A null or "0" count hides both badges; any other string shows them, and the number text
		// itself is not set here.
		if (count == null || count.equals("0")) {
			newsNumber.setVisibility(View.GONE);
			outsideNewsNumber.setVisibility(View.GONE);
		} else {
			newsNumber.setVisibility(View.VISIBLE);
			outsideNewsNumber.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void deleteShopsCollectResult(String resultCode) {
		// On failure isCollected stays as it was and the icon switches to the collected drawable.
		if (resultCode.equals("0")) {
			isCollected = false;
			collectImg.setBackgroundResource(R.drawable.shop_not_collect);
			Tools.showToast(this, "取消收藏成功");
			collectText.setText("收藏");
			collectText.setTextColor(ContextCompat.getColor(this, org.xtwl.xfjy.base.R.color.middle_gray));
		} else {
			collectImg.setBackgroundResource(R.drawable.collected);
			Tools.showToast(this, "取消收藏失败");
			collectText.setText("已收藏");
			collectText.setTextColor(ContextCompat.getColor(this, R.color.title_bar_bg));
		}
	}

	@Override
	public void AddShopsCollectResult(String resultCode, String desc) {
		// Re-reads the state from the server, because this method never sets isCollected itself;
		// the icon and label below update at once.
		getIsShopCollected();
		if (resultCode.equals("0")) {
			Tools.showToast(this, "收藏成功");
			collectImg.setBackgroundResource(R.drawable.shop_collected);
			collectText.setText("已收藏");
			collectText.setTextColor(ContextCompat.getColor(this, R.color.title_bar_bg));
		} else {
			collectImg.setBackgroundResource(R.drawable.shop_not_collect);
			collectText.setText("收藏");
			collectText.setTextColor(ContextCompat.getColor(this, org.xtwl.xfjy.base.R.color.middle_gray));
		}
	}

	@Override
	public void cancelReturn(String orderCode) {
		cancelReturnDialog.dismiss();
		// Trims the number before building the tel: URI; ACTION_CALL dials directly and needs the
		// CALL_PHONE permission.
		phoneNumber = phoneNumber.trim();
		if (phoneNumber != null && !phoneNumber.equals("")) {
			Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+phoneNumber));
			startActivity(intent);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// pos indexes the parent adapter; the row is marked selected and its children fill the
		// child list.
		fatherTypeListAdapter.setSelectPos(pos);
		GoodsTypeModel goodsTypeModel = (GoodsTypeModel) fatherTypeListAdapter.getItem(pos);
		setSecondTypeList(goodsTypeModel);
	}
}
