/*
 * Shows one shopping order's detail screen. The order code comes from the launching intent. On
 * every resume the screen fetches the order detail through an XML request and runs a separate
 * dispatch query, both in the background, then fills in prices, the consignee, status, goods rows
 * and the delivery section. The most recently fetched order stays in baseOrderDetailInfoModel, and
 * click handlers read it later, so those handlers assume a fetch has already finished. The order
 * status and pay-method codes decide which bottom action layouts are visible, and each goods row
 * gets its own refund, review and navigation handlers. Leaving through the title back image or the
 * back key sends the refreshflag code to the application's refresh handler.
 */
package com.norsalia.flb.client.activity.mainpage.shopping;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.norsalia.flb.client.activity.LoginNewActivity;
import com.norsalia.flb.client.activity.mainpage.BitmapCache;
import com.norsalia.flb.client.activity.mainpage.model.ResultModel;
import com.norsalia.flb.client.activity.mainpage.shop.GoodsItemDetail;
import com.norsalia.flb.client.activity.mainpage.shop.JumpToGoodsShopWebView;
import com.norsalia.flb.client.activity.mainpage.shop.model.GoodsModel_New;
import com.norsalia.flb.client.activity.mainpage.shopping.analysis.GetOrderDetailInfoAnalysis;
import com.norsalia.flb.client.activity.mainpage.shopping.model.DispatchInfoModel;
import com.norsalia.flb.client.activity.mainpage.shopping.model.GroupBuyDetailInfoModel;
import com.norsalia.flb.client.activity.mainpage.shopping.model.MyOrderGoodsModel;
import com.norsalia.flb.client.activity.mainpage.shopping.model.PayCheckInfoModel;
import com.norsalia.flb.client.activity.mainpage.shopping.model.ShoppingOrderDetailModel;
import com.norsalia.flb.client.activity.mainpage.shopping.net.CancelRefundAsyncTask;
import com.norsalia.flb.client.activity.mainpage.shopping.net.CloseOrderAsyncTask;
import com.norsalia.flb.client.activity.mainpage.shopping.net.ConfirmReceiveAsyncTask;
import com.norsalia.flb.client.activity.mainpage.shopping.net.GetDispatchInfoAsyncTask;
import com.norsalia.flb.client.activity.mainpage.shopping.net.GetPayCheckAsyncTask;
import com.norsalia.flb.client.activity.mainpage.user.model.ParameterModel;
import com.norsalia.flb.client.activity.mainpage.user.net.GetParameterValueFromNet;
import com.norsalia.flb.client.common.BaseActivity;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.common.view.CancelReturnDialog;
import com.norsalia.flb.client.common.view.QrCodeDialog;
import com.norsalia.flb.client.common.view.ReturnDialog;
import com.norsalia.flb.client.common.view.ReturnTipDialog;
import com.norsalia.flb.client.common.view.SimpleCustomDialog;
import com.norsalia.flb.client.common.view.SureReceiveDialog;
import com.norsalia.flb.client.main.R;
import com.norsalia.flb.client.main.wxapi.pay.PaySuccessActivity;
import com.norsalia.flb.client.model.HeadModel;
import com.norsalia.jy.base.common.Common;
import com.norsalia.jy.base.utils.Tools;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serves as its own listener for view clicks and for several dialogs and background tasks, so
 * every callback below works on the shared fields declared here and runs on the UI thread.
 */
public class ShoppingOrderDetailActivity_NEW extends BaseActivity implements View.OnClickListener, ConfirmReceiveAsyncTask.ConfirmReceiveListener, 
	SureReceiveDialog.DoCancelListeners, SureReceiveDialog.CancelBtnListeners, CancelRefundAsyncTask.CancelRefundListener, CancelReturnDialog.CancelReturnListeners, CancelReturnDialog.CancelDialogListeners, ReturnDialog.NoListener, ReturnDialog.YesListener,
	GetPayCheckAsyncTask.GetPayCheckListener, GetDispatchInfoAsyncTask.GetDispatchInfoListener, GetParameterValueFromNet.GetParameterValueListener{
			
	/**
	 * Order identifier read from the "ordercode" extra. It goes into the detail request, the
	 * dispatch query and the close-order and confirm-receive tasks, and is passed to every screen
	 * opened from here.
	 */
	private String ordercode;
	private TextView orderCodeNum,confirmReceiveButton,cancel_order,shopName,receiveName,
		receivePhone,receiveAddress,orderTime,logisis_id,orderState,sendFee,return_tip,activity_rule,operateButton,reservation_time,
		totalPay,rmb_total_pay,dispachName,dispatcnTime,discountPrice,remarkText,promise_time,reservation_title,group_icon,goodsTotalPrice;
	private LinearLayout orderGoodsListLayout,return_all_layout,cancel_order_layout,tobuy_layout,cancel_buy_layout,
	confirm_layout,discount_price_layout,confirm_receive_button_layout,dispatch_fee_layout,dispatch_layout;
	/**
	 * Application instance assigned in initView. It supplies the refresh-order handler that is
	 * notified when the screen is left or the order is closed.
	 */
	private CommonApplication app;
	private ImageView finish_go,return_all_tip;
	private TextView payMoney,payType,returnDispatchNum,applyReturnButton,dispatchStatus;
	private LinearLayout paytype_layout,loadLinearLayout,pickGoodsLayout,noInfoLayout,returnDispatchLayout;
	private String payTypeStr;
	private LayoutInflater mInflater;
	private ImageLoader imLoader;
	private BitmapCache bitmapCache;
	private Dialog loadingDialog;
	/**
	 * Optional "refreshflag" extra. When it is non-empty, it is parsed with Integer.valueOf and
	 * sent as the "what" code of an empty message, so it must hold an integer string such as "2".
	 */
	private String refreshFlag;
	/**
	 * Most recent order detail received. It is null until the first GetOrderDetailInfo succeeds,
	 * and onClick, DiscountReturnGood, confirmReceiveCheck and the row listeners all read it.
	 */
	private ShoppingOrderDetailModel baseOrderDetailInfoModel;
	private CancelReturnDialog cancelReturnDialog;
	private ReturnDialog returnDialog;
	private SureReceiveDialog sureReceiveDialog;
	private SimpleCustomDialog cancelOrderDialog;
	private ReturnTipDialog returnTipDialog;
	/**
	 * Goods list of the latest fetched order, the same list that setOrderGoodsList renders.
	 */
	ArrayList<MyOrderGoodsModel> orderGoodsList;
	/**
	 * Result of the SERVICETEL lookup started in initView. getParameterResult only ever replaces
	 * it with a non-null model.
	 */
	private ParameterModel baseParameterModel = null;
	/**
	 * Copied from the latest order. A tradeType of "1" shows the group badges and sends row taps
	 * to the group purchase screen. isallrefunds is compared with "0" both in initOrderStates and
	 * in showRefundLayout.
	 */
	private String tradeType,addtime,sendtime,shopkey,isallrefunds;
	/**
	 * Parsed discount amount. It is 0 when the order carries no discount string.
	 */
	private double discountmoney;
	/**
	 * Original background of the confirm-receive button, captured before anything replaces it, so
	 * setOrderDetailInfo can put it back once no goods are under refund.
	 */
	private Drawable confirmReceiveBg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getExtras() must return a bundle, so the launching intent needs at least one extra. Both
		// values are read once here and never change.
		ordercode = getIntent().getExtras().getString("ordercode");
		refreshFlag = getIntent().getExtras().getString("refreshflag");  
		bitmapCache = BitmapCache.getInstance(ShoppingOrderDetailActivity_NEW.this);
		// Goods images load through the application's shared request queue, backed by the
		// singleton bitmap cache.
		imLoader = new ImageLoader(CommonApplication.mQueue, bitmapCache);
		// The content view has to be set before initBaseView and initView look up their views.
		setContentView(R.layout.shopping_order_detail_new);
		mInflater=LayoutInflater.from(this);
		this.setClickListener(this);
		initBaseView();
		initView();
	}
	

	private void initView() {
		app = (CommonApplication) this.getApplication();
		// Created once. GetOrderDetailInfo shows it before each fetch and dismisses it afterwards,
		// whether or not the fetch succeeds.
		loadingDialog=Common.LoadingDialog(this);
		showLeftRightImg(R.drawable.bbs_return, R.drawable.complain);
		setTitleText("订单详情");
		reservation_time = (TextView) findViewById(R.id.reservation_time);
		reservation_title = (TextView) findViewById(R.id.reservation_title);
		payMoney = (TextView) findViewById(R.id.buy_button);
		payMoney.setOnClickListener(this);
		tobuy_layout = (LinearLayout) findViewById(R.id.tobuy_layout);
		cancel_buy_layout = (LinearLayout) findViewById(R.id.cancel_buy_layout);
		cancel_buy_layout.setOnClickListener(this);
		confirmReceiveButton = (TextView) findViewById(R.id.confirm_receive_button);
		confirmReceiveButton.setOnClickListener(this);
		confirmReceiveBg = confirmReceiveButton.getBackground();
		applyReturnButton = (TextView) findViewById(R.id.return_goods_button);
		applyReturnButton.setOnClickListener(this);
		return_all_layout = (LinearLayout) findViewById(R.id.return_all_layout);
		cancel_order_layout = (LinearLayout) findViewById(R.id.cancel_order_layout);
		confirm_receive_button_layout = (LinearLayout) findViewById(R.id.confirm_receive_button_layout);
		orderCodeNum = (TextView) findViewById(R.id.order_num);
		orderState = (TextView) findViewById(R.id.order_state);
		confirm_layout = (LinearLayout) findViewById(R.id.confirm_layout);
		goodsTotalPrice = (TextView) findViewById(R.id.goods_total_price);
		discountPrice = (TextView) findViewById(R.id.discount_price);
		sendFee = (TextView) findViewById(R.id.send_fee);
		totalPay = (TextView) findViewById(R.id.total_pay);
		rmb_total_pay = (TextView) findViewById(R.id.rmb_total_pay);
		return_tip = (TextView) findViewById(R.id.return_tip);
		operateButton = (TextView) findViewById(R.id.operate_button);
		operateButton.setOnClickListener(this);
		shopName = (TextView) findViewById(R.id.shop_name);
		receiveName = (TextView) findViewById(R.id.receive_user_name);
		receivePhone = (TextView) findViewById(R.id.receive_user_phone);
		receiveAddress = (TextView) findViewById(R.id.receive_user_address);
		orderTime = (TextView) findViewById(R.id.order_time);
		group_icon = (TextView) findViewById(R.id.group_icon);
		remarkText = (TextView) findViewById(R.id.remark);
		returnDispatchNum = (TextView) findViewById(R.id.return_dispatch_num);
		returnDispatchLayout = (LinearLayout) findViewById(R.id.return_dispatch_layout);
		payType = (TextView) findViewById(R.id.pay_type);
		activity_rule = (TextView) findViewById(R.id.activity_rule);
		activity_rule.setOnClickListener(this);
		cancel_order = (TextView) findViewById(R.id.cancel_order);
		cancel_order.setOnClickListener(this);
		loadLinearLayout = (LinearLayout) findViewById(R.id.load_layout);
		paytype_layout = (LinearLayout) findViewById(R.id.paytype_layout);
		orderGoodsListLayout = (LinearLayout) findViewById(R.id.order_goods_layout);
		discount_price_layout = (LinearLayout) findViewById(R.id.discount_price_layout);
		pickGoodsLayout = (LinearLayout) findViewById(R.id.pick_goods_layout);
		pickGoodsLayout.setOnClickListener(this);
		noInfoLayout = (LinearLayout) findViewById(R.id.no_info_layout);
		noInfoLayout.setOnClickListener(this);
		dispatch_fee_layout = (LinearLayout) findViewById(R.id.dispatch_fee_layout);
		dispatch_layout = (LinearLayout) findViewById(R.id.dispatch_layout);
		// This status text view is looked up with an id from the com.google.android.gms R class,
		// not from the app's own R.
		dispatchStatus = (TextView) findViewById(com.google.android.gms.R.id.status_text);
		dispachName = (TextView) findViewById(R.id.pick_user_name);
		dispatcnTime = (TextView) findViewById(R.id.date_time);
		promise_time = (TextView) findViewById(R.id.promise_time);
		logisis_id = (TextView) findViewById(R.id.logisis_id);
		finish_go = (ImageView) findViewById(R.id.finish_go);
		return_all_tip = (ImageView) findViewById(R.id.return_all_tip);
		return_all_tip.setOnClickListener(this);
		// Looks up the SERVICETEL parameter in the background. The model arrives in
		// getParameterResult and is stored in baseParameterModel.
		GetParameterValueFromNet getPar = new GetParameterValueFromNet("SERVICETEL");
		getPar.setGetParameterValueListener(this);
		getPar.execute();
	}
	
	@SuppressWarnings("unchecked")
	private String getOrderDetailRequestStr() {
		HeadModel headM = new HeadModel(XFJYUtils.COMMENT_MODULAY, XFJYUtils.ORDER_DETAIL_INFO);
		HashMap<String, Object> resquestValue = new HashMap<String, Object>();
		resquestValue.put("userkey", CommonApplication.USER_KEY);
		resquestValue.put("ordercode", ordercode);
		return XmlUtils.createXML(headM, resquestValue, true, true, null, null);
	}
	
	/**
	 * Sets the status label and the bottom action layouts from the order status code. Codes "1"
	 * and "6" can offer the order-wide refund or cancel bar, "2" offers confirm receive, "0"
	 * offers order cancel, and "4" and "5" hide every action. Any other code changes nothing and
	 * keeps whatever the layout or an earlier fetch left. isallrefunds must already be assigned;
	 * setOrderDetailInfo does that before calling here.
	 */
	private void initOrderStates(String orderStatus,String payMethod,String returnStatus){
		if(orderStatus.equals("1")||orderStatus.equals("6")){
			if(orderStatus.equals("1")){
				orderState.setText("待发货");
			}else{
				orderState.setText("待接单");
			}
			operateButton.setVisibility(View.GONE);
			reservation_title.setText("预计送达时间：");
			activity_rule.setText("不清楚退款规则？");
			confirm_receive_button_layout.setVisibility(View.GONE);
			tobuy_layout.setVisibility(View.GONE);
			cancel_order_layout.setVisibility(View.GONE);
			// A non-empty refund status of "0" hides the whole bar. Otherwise the bar shows only
			// when isallrefunds is "0": pay method "0" gets return_all_layout and "1" gets
			// cancel_buy_layout. For example, status "1", empty refund status, isallrefunds "0"
			// and pay method "1" show cancel_buy_layout and hide return_all_layout.
			if(!TextUtils.isEmpty(returnStatus) && returnStatus.equals("0")){
				confirm_layout.setVisibility(View.GONE);
				cancel_buy_layout.setVisibility(View.GONE);
				return_all_layout.setVisibility(View.GONE);
			}else{
				if(isallrefunds.equals("0")){
					confirm_layout.setVisibility(View.VISIBLE);
					if(payMethod.equals("0")){
						return_all_layout.setVisibility(View.VISIBLE);
						cancel_buy_layout.setVisibility(View.GONE);
					}else if(payMethod.equals("1")){
						cancel_buy_layout.setVisibility(View.VISIBLE);
						return_all_layout.setVisibility(View.GONE);
					}
				}else{
					confirm_layout.setVisibility(View.GONE);
				}
			}
		}else if(orderStatus.equals("2")){
			// Awaiting receipt. Only the confirm-receive part of the bar is shown;
			// setOrderDetailInfo decides afterwards whether the button is enabled.
			orderState.setText("待收货");
			reservation_title.setText("预计送达时间：");
			operateButton.setVisibility(View.GONE);
			activity_rule.setText("不清楚退款规则？");
			confirm_layout.setVisibility(View.VISIBLE);
			confirm_receive_button_layout.setVisibility(View.VISIBLE);
			tobuy_layout.setVisibility(View.GONE);
			cancel_order_layout.setVisibility(View.GONE);
			return_all_layout.setVisibility(View.GONE);
			cancel_buy_layout.setVisibility(View.GONE);
		}else if(orderStatus.equals("0")){
			// Awaiting payment. The pay-type row is hidden, the cancel-order layout is shown, and
			// the rule text mentions activity rules; onClick's activity_rule branch picks its URL
			// from the same "0" status.
			orderState.setText("待付款");
			activity_rule.setText("不清楚活动规则？");
			paytype_layout.setVisibility(View.GONE);
			reservation_title.setText("预计送达时间：");
			operateButton.setVisibility(View.GONE);
			confirm_layout.setVisibility(View.VISIBLE);
			confirm_receive_button_layout.setVisibility(View.GONE);
			tobuy_layout.setVisibility(View.GONE);
			cancel_order_layout.setVisibility(View.VISIBLE);
			return_all_layout.setVisibility(View.GONE);
			cancel_buy_layout.setVisibility(View.GONE);
		}else if(orderStatus.equals("4")){
			// Only this succeeded state uses the arrived-time title instead of the
			// estimated-arrival title. Both this state and "5" also hide the return tip.
			orderState.setText("交易成功");
			operateButton.setVisibility(View.GONE);
			reservation_title.setText("送达时间：");
			activity_rule.setText("不清楚退款规则？");
			return_tip.setVisibility(View.GONE);
			confirm_layout.setVisibility(View.GONE);
			confirm_receive_button_layout.setVisibility(View.GONE);
			tobuy_layout.setVisibility(View.GONE);
			cancel_order_layout.setVisibility(View.GONE);
			return_all_layout.setVisibility(View.GONE);
			cancel_buy_layout.setVisibility(View.GONE);
		}else if(orderStatus.equals("5")){
			orderState.setText("交易关闭");
			operateButton.setVisibility(View.GONE);
			activity_rule.setText("不清楚退款规则？");
			reservation_title.setText("预计送达时间：");
			return_tip.setVisibility(View.GONE);
			confirm_layout.setVisibility(View.GONE);
			confirm_receive_button_layout.setVisibility(View.GONE);
			tobuy_layout.setVisibility(View.GONE);
			cancel_order_layout.setVisibility(View.GONE);
			return_all_layout.setVisibility(View.GONE);
			cancel_buy_layout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Copies a fetched order into fields and views, then applies the status layouts, rebuilds the
	 * goods rows and sets the confirm button's state. The order of steps matters:
	 * baseOrderDetailInfoModel and isallrefunds are assigned before initOrderStates and
	 * setOrderGoodsList, which read them. Return dispatch, discount, freight and transaction
	 * amount are parsed as numbers, so a non-numeric value throws NumberFormatException on the UI
	 * thread.
	 */
	public void setOrderDetailInfo(ShoppingOrderDetailModel shoppingOrderDetailInfoModel) {
		addtime = shoppingOrderDetailInfoModel.getAddtime();
		shopkey = shoppingOrderDetailInfoModel.getShopkey();
		sendtime = shoppingOrderDetailInfoModel.getSendtime();
		baseOrderDetailInfoModel = shoppingOrderDetailInfoModel; 
		String payMethod = baseOrderDetailInfoModel.getPay_method();
		isallrefunds = baseOrderDetailInfoModel.getIsallrefunds();
		String reservationTime = baseOrderDetailInfoModel.getReservation_time();
		reservation_time.setText(reservationTime);
		// A null return-dispatch value leaves the row as it is. A positive amount shows the row
		// with the peso prefix, and zero or a negative amount hides it.
		if(baseOrderDetailInfoModel.getReturndispatch()!=null){
			if(Float.parseFloat(baseOrderDetailInfoModel.getReturndispatch())>0){
				returnDispatchLayout.setVisibility(View.VISIBLE);
				returnDispatchNum.setText(getString(R.string.peso_str)+baseOrderDetailInfoModel.getReturndispatch());
			}else{
				returnDispatchLayout.setVisibility(View.GONE);
			}
		}
		// A null or empty discount only sets discountmoney to 0 and leaves the discount row's
		// visibility unchanged. A value such as "5" shows "-" plus the peso sign plus "5".
		if(shoppingOrderDetailInfoModel.getDiscountmoney()!=null && !shoppingOrderDetailInfoModel.getDiscountmoney().equals("")){
			discountmoney = Double.parseDouble(shoppingOrderDetailInfoModel.getDiscountmoney());
			if(discountmoney>0){
				discount_price_layout.setVisibility(View.VISIBLE);
				discountPrice.setText("-"+getString(R.string.peso_str) + shoppingOrderDetailInfoModel.getDiscountmoney());
			}else{
				discount_price_layout.setVisibility(View.GONE);
			}
		}else{
			discountmoney = 0;
		}
		orderCodeNum.setText(ordercode);
		payTypeStr = shoppingOrderDetailInfoModel.getPaytype();
		// Pay method "0" maps the stored pay-type code through the switch below; null, empty or
		// unknown codes show the none label. Any other pay method always shows the
		// cash-on-delivery label, the same label that code "4" gets.
		if(payMethod.equals("0")){
			if(payTypeStr==null||payTypeStr.equals("")){
				payType.setText("暂无");
			}else{
				switch (payTypeStr) {//付款类型1：银联，2：支付宝，3：微信，4：货到付款
				case "1":
					payType.setText("银联");
					break;
				case "2":
					payType.setText("支付宝");
					break;
					
				case "3":
					payType.setText("微信");
					break;
				case "4":
					payType.setText("货到付款");
					break;
				default:
					payType.setText("暂无");
					break;
				}
			}
		}else{
			payType.setText("货到付款");
		}
		goodsTotalPrice.setText(getString(R.string.peso_str)+shoppingOrderDetailInfoModel.getTotalmoney());
		// A missing, empty or non-positive freight hides the fee row. For example, "0.00" parses
		// to 0 and hides it, while "3.5" shows the peso sign followed by "3.5".
		if(shoppingOrderDetailInfoModel.getFreight()==null ||shoppingOrderDetailInfoModel.getFreight().equals("")){
			dispatch_fee_layout.setVisibility(View.GONE);
		}else{
			if(Float.parseFloat(shoppingOrderDetailInfoModel.getFreight()) > 0){
				dispatch_fee_layout.setVisibility(View.VISIBLE);
				sendFee.setText(getString(R.string.peso_str) + shoppingOrderDetailInfoModel.getFreight());
			}else{
				dispatch_fee_layout.setVisibility(View.GONE);
			}
		}
		// The transaction amount is reformatted with Tools.formatFloatNumber. The RMB amount is
		// shown exactly as received, after a ¥ sign.
		double realPay = Double.parseDouble(shoppingOrderDetailInfoModel.getTransactionamount());
		totalPay.setText(getString(R.string.peso_str) + Tools.formatFloatNumber(realPay));
		rmb_total_pay.setText("¥" + shoppingOrderDetailInfoModel.getRmb_transactionamount());
		shopName.setText(shoppingOrderDetailInfoModel.getShopname());
		String orderStatus = shoppingOrderDetailInfoModel.getOrderstatus();
		initOrderStates(orderStatus,payMethod,shoppingOrderDetailInfoModel.getRenfund_status());
		
		String receiveNameStr = shoppingOrderDetailInfoModel.getConsigneename();
		String receiveAddressStr = shoppingOrderDetailInfoModel.getConsigneeaddress();
		String receiveTel = shoppingOrderDetailInfoModel.getConsigneetel();
		String addTimeStr = shoppingOrderDetailInfoModel.getAddtime();

		tradeType = shoppingOrderDetailInfoModel.getTradetype();

		receiveName.setText(receiveNameStr);
		receivePhone.setText(receiveTel);
		receiveAddress.setText(receiveAddressStr);
		orderTime.setText(addTimeStr);
		// Only a null remark gets the placeholder text; an empty string is shown as it is.
		if(shoppingOrderDetailInfoModel.getRemark()!=null){
			remarkText.setText(shoppingOrderDetailInfoModel.getRemark());
		}else{
			remarkText.setText("无");
		}
		// This only ever turns the group icon visible; nothing here hides it.
		if(tradeType!=null && tradeType.equals("1")){
			group_icon.setVisibility(View.VISIBLE);
		} 
		orderGoodsList = shoppingOrderDetailInfoModel.getMyOrderGoodsModels();
		setOrderGoodsList(orderGoodsList);
		// Confirm-receive is disabled while any goods model has a refund status that is non-blank
		// and is neither "6" nor "7"; otherwise the saved background is restored and the button is
		// enabled. For example, statuses null, "6" and "3" put one model in refundOrderModels, so
		// the button is disabled. confirmReceiveCheck repeats the same test when the button is
		// tapped.
		ArrayList<MyOrderGoodsModel> myOrderGoodsModels = baseOrderDetailInfoModel.getMyOrderGoodsModels();
		if (myOrderGoodsModels != null) {
			ArrayList<MyOrderGoodsModel> refundOrderModels = new ArrayList<MyOrderGoodsModel>();
			for (int i = 0; i < myOrderGoodsModels.size(); i++) {
				MyOrderGoodsModel myOrderGoodsModel = myOrderGoodsModels.get(i);
				if (myOrderGoodsModel.getRefundstatus() == null
						|| myOrderGoodsModel.getRefundstatus().trim().equals("")) {

				} else if (myOrderGoodsModel.getRefundstatus().equals("6")||myOrderGoodsModel.getRefundstatus().equals("7")) {

				} else {
					refundOrderModels.add(myOrderGoodsModel);
				}
			}
			if (refundOrderModels.size() > 0) {
				confirmReceiveButton.setBackgroundResource(R.color.confirm_btn);
				confirmReceiveButton.setEnabled(false);
			} else {
				confirmReceiveButton.setBackgroundDrawable(confirmReceiveBg);
				confirmReceiveButton.setEnabled(true);
			}
		} 
	} 
	
	/**
	 * Clears the container and inflates one row per goods model, so a repeat fetch replaces the
	 * rows instead of stacking them. Each row's price line, refund area, review area and tap
	 * targets depend on the order status, the pay method, the trade type and the goods' own refund
	 * and comment flags. A null or empty list leaves the container empty.
	 */
	@SuppressLint("InflateParams") 
	private void setOrderGoodsList(ArrayList<MyOrderGoodsModel> orderGoodsList){
		String isAllRefuned = baseOrderDetailInfoModel.getIsallrefunds();
		String payMethod = baseOrderDetailInfoModel.getPay_method();
		orderGoodsListLayout.removeAllViews();
		if(orderGoodsList==null || orderGoodsList.size()==0){
			return;
		}
		for(int i=0;i<orderGoodsList.size();i++){
			// Unit transaction price times purchased quantity. For example, "12.50" and "2" give
			// 25.0. It is used only to decide whether a partly refunded goods item can still be
			// reviewed.
			Float totalPrice = 0f;
			final MyOrderGoodsModel myOrderGoodsModel = orderGoodsList.get(i);
			View view = mInflater.inflate(R.layout.order_detail_list_item,null);
			view.setTag(myOrderGoodsModel);
			NetworkImageView itemImg = (NetworkImageView) view.findViewById(R.id.goods_img);
			TextView itemName = (TextView) view.findViewById(R.id.goods_name);
			TextView itemPrice = (TextView) view.findViewById(R.id.goods_price);
			TextView item_old_price = (TextView) view.findViewById(R.id.item_old_price);
			// Draws the original price with a strike-through line.
			item_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			TextView itemNum = (TextView) view.findViewById(R.id.goods_num);
			TextView goods_spec = (TextView) view.findViewById(R.id.goods_spec);
			LinearLayout return_layout = (LinearLayout) view.findViewById(R.id.return_layout);
			LinearLayout apprise_layout = (LinearLayout) view.findViewById(R.id.apprise_layout);
			LinearLayout return_success_layout = (LinearLayout) view.findViewById(R.id.return_success_layout);
			TextView return_status_tv = (TextView) view.findViewById(R.id.return_status_tv);
			TextView return_money_tv = (TextView) view.findViewById(R.id.return_money_tv);
			ImageView group_buy_img = (ImageView) view.findViewById(R.id.group_buy_img);
			TextView return_goods_button = (TextView) view.findViewById(R.id.return_goods_button);
			TextView apprise_button = (TextView) view.findViewById(R.id.apprise_button);
			TextView returnMoneyNum = (TextView) view.findViewById(R.id.return_money_num);
			LinearLayout returningLayout = (LinearLayout) view.findViewById(R.id.returning_layout);
			TextView returning_txt = (TextView) view.findViewById(R.id.returning_txt);
			// The tradeType field is rewritten from the order for every row. The row listeners
			// read the field when tapped, not when the row is built.
			tradeType = baseOrderDetailInfoModel.getTradetype();
			String orderStatus = baseOrderDetailInfoModel.getOrderstatus();
			String isComment = myOrderGoodsModel.getIscomment();//是否已评论
			String refundStatus = myOrderGoodsModel.getRefundstatus();//退款状态
			// A null picture URL falls back to the logo background. Otherwise the small-picture
			// variant built by Tools.getSmallPicUrl is loaded.
			if (myOrderGoodsModel.getGoodspic() == null) {
				itemImg.setBackgroundResource(R.drawable.logo);
			} else {
				String newUrl = Tools.getSmallPicUrl(myOrderGoodsModel.getGoodspic(), 1);
				itemImg.setImageUrl(newUrl, imLoader);
			}
			goods_spec.setText(myOrderGoodsModel.getGoodsspec());
			itemNum.setText("数量:"+myOrderGoodsModel.getPurchasenum());
			itemName.setText(myOrderGoodsModel.getGoodsname());
			// Hides the old price while keeping its space (INVISIBLE). The comparison is on
			// strings, so "10" and "10.00" count as different and both prices stay visible.
			if(myOrderGoodsModel.getOriginalprice().equals(myOrderGoodsModel.getTranamount())){
				item_old_price.setVisibility(View.INVISIBLE);
			}
			itemPrice.setText(getString(R.string.peso_str)+myOrderGoodsModel.getTranamount());
			item_old_price.setText(getString(R.string.peso_str)+myOrderGoodsModel.getOriginalprice());
			totalPrice = Float.parseFloat(myOrderGoodsModel.getTranamount())*Integer.parseInt(myOrderGoodsModel.getPurchasenum()); 
			// Group-buy rows show the badge and hide the return entry. The refund branches below
			// run afterwards and can make that entry visible again through showRefundLayout.
			if(tradeType!=null && tradeType.equals("1")){
				group_buy_img.setVisibility(View.VISIBLE);
				return_layout.setVisibility(View.GONE);
			}
			// With a blank refund status, the return entry is offered only while the order status
			// is "1" or "6". Per the inline comments, "6" means the refund succeeded. "7" is
			// handled like no refund and offers the return entry again. Any other value counts as
			// in progress.
			if(refundStatus==null || refundStatus.equals("")){
				if(orderStatus.equals("1") ||orderStatus.equals("6")){
					showRefundLayout(payMethod, isAllRefuned, return_layout, return_goods_button);
				}else{
					
				}
			}else if(refundStatus.equals("6")){//退款成功
				// Refund succeeded. Pay method "0" shows the refunded amount, using 0.00 when it
				// is missing. Other pay methods hide the amount and show the cancel-succeeded
				// label instead.
				return_layout.setVisibility(View.GONE);
				returningLayout.setVisibility(View.GONE);
				return_success_layout.setVisibility(View.VISIBLE);
				if(payMethod.equals("0")){
					returnMoneyNum.setVisibility(View.VISIBLE);
					return_money_tv.setVisibility(View.VISIBLE);
					if(myOrderGoodsModel.getRefundmoney()==null||myOrderGoodsModel.getRefundmoney().equals("")){
						returnMoneyNum.setText(getString(R.string.peso_str)+" 0.00");
					}else{
						returnMoneyNum.setText(getString(R.string.peso_str)+myOrderGoodsModel.getRefundmoney());
					}
				}else{
					returnMoneyNum.setVisibility(View.GONE);
					return_money_tv.setVisibility(View.GONE);
					return_status_tv.setVisibility(View.VISIBLE);
					return_status_tv.setText("取消成功");
				}
			}else if(refundStatus.equals("7")){
				// Status "7" gets the same return entry as a goods item with no refund, subject to
				// the isallrefunds rule in showRefundLayout.
				showRefundLayout(payMethod, isAllRefuned, return_layout, return_goods_button);
			}else{//退款中
				// In progress. The label reads refunding for pay method "0" and cancelling
				// otherwise.
				return_layout.setVisibility(View.GONE);
				return_success_layout.setVisibility(View.GONE);
				returningLayout.setVisibility(View.VISIBLE);
				if(payMethod.equals("0")){
					returning_txt.setText("退款中");
				}else{
					returning_txt.setText("取消中");
				}
				// The listener keeps this row's goods model and, at tap time, opens the
				// waiting-return detail for that goods and SKU, together with the order's
				// isallrefunds and pay method.
				returningLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ShoppingOrderDetailActivity_NEW.this , WaitingReturnDetailActivity.class);
						intent.putExtra("ordercode" , ordercode);
						intent.putExtra("goodskey" , myOrderGoodsModel.getGoodskey());
						intent.putExtra("skukey" , myOrderGoodsModel.getSkukey());
						intent.putExtra("isallrefunds" , baseOrderDetailInfoModel.getIsallrefunds());
						intent.putExtra("paymethod" , baseOrderDetailInfoModel.getPay_method());
						CommonApplication.startActvityWithAnim(ShoppingOrderDetailActivity_NEW.this, intent);
					}
				});
			}
			//	0=待付款 , 1=待发货 , 2=待收货, 4=交易成功, 5=交易关闭, 6=待接单
			if(orderStatus.equals("4")){
				// The review entry appears only for order status "4" with a comment flag of "1".
				// With no refund, or a refund status of "7", it is shown. With "6" it is shown
				// only when the refunded money is below totalPrice. For example, 10 × 3 = 30: a
				// refund of 10 shows it and a refund of 30 hides it. A missing refund amount
				// leaves its visibility unchanged.
				if(isComment.equals("1")){//只有交易成功的才能评价
					if(refundStatus == null || refundStatus.trim().equals("")||refundStatus.equals("7")){
						apprise_layout.setVisibility(View.VISIBLE);
					}else if(refundStatus.trim().equals("6")){//退款成功
						return_layout.setVisibility(View.GONE);
						return_success_layout.setVisibility(View.VISIBLE);
						if(myOrderGoodsModel.getRefundmoney()==null||myOrderGoodsModel.getRefundmoney().equals("")){
							returnMoneyNum.setText(getString(R.string.peso_str)+"  0.00");
						}else{
							returnMoneyNum.setText(getString(R.string.peso_str)+myOrderGoodsModel.getRefundmoney());
							if(Float.parseFloat(myOrderGoodsModel.getRefundmoney()) < totalPrice){
								apprise_layout.setVisibility(View.VISIBLE);
							}else{
								apprise_layout.setVisibility(View.GONE);
							}
						}
					}
				}
			}
			
			//商品点击监听
			view.setTag(myOrderGoodsModel);
			// The goods model is read back from the view tag. For a group-buy order, a group-buy
			// model carrying only key and count is passed both as extras and as a serialized
			// bundle entry. Otherwise a GoodsModel_New is built from the row's key, name, picture
			// and prices, and the goods detail screen opens with the order's shop key.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					MyOrderGoodsModel tempGoodsModel = (MyOrderGoodsModel) arg0.getTag();
					if(tradeType!=null && tradeType.equals("1")){
						GroupBuyDetailInfoModel groupBuyDetailInfoModel = new GroupBuyDetailInfoModel();
						groupBuyDetailInfoModel.setGroupkey(tempGoodsModel.getGoodskey());
						groupBuyDetailInfoModel.setGroupcount(tempGoodsModel.getPurchasenum());
						Intent adIntent=new Intent(ShoppingOrderDetailActivity_NEW.this,GroupPurchaseDetailActivity.class);
						adIntent.putExtra("groupkey", groupBuyDetailInfoModel.getGroupkey());
						adIntent.putExtra("groupcount", groupBuyDetailInfoModel.getGroupcount());
						adIntent.putExtra("discount", groupBuyDetailInfoModel.getDiscount());
						adIntent.putExtra("shopkey",shopkey);
						Bundle bundle = new Bundle();
						bundle.putSerializable("groupBuyDetailInfoModel", (Serializable)groupBuyDetailInfoModel);
						adIntent.putExtras(bundle);
						CommonApplication.startActvityWithAnim(ShoppingOrderDetailActivity_NEW.this, adIntent);
					}else{
						GoodsModel_New goodsModel = new GoodsModel_New();
						goodsModel.setGoodsKey(tempGoodsModel.getGoodskey());
						goodsModel.setShopKey(shopkey);
						goodsModel.setGoodsName(tempGoodsModel.getGoodsname());
						goodsModel.setGoodsPics(tempGoodsModel.getGoodspic());
						goodsModel.setPriceOld(tempGoodsModel.getOriginalprice());
						goodsModel.setPriceLow(tempGoodsModel.getTranamount());
						Intent goodsIntent = new Intent(ShoppingOrderDetailActivity_NEW.this, GoodsItemDetail.class);
						goodsIntent.putExtra("goodsKey", tempGoodsModel.getGoodskey());
						goodsIntent.putExtra("typeStr", "");
						goodsIntent.putExtra("shopKey", shopkey);
						goodsIntent.putExtra("goodsModel", goodsModel);
						CommonApplication.startActvityWithAnim(ShoppingOrderDetailActivity_NEW.this, goodsIntent);
					}
				}
			});
			//退货点击事件
			return_goods_button.setOnClickListener(new ReturnGoodClickListener());
			// The tag tells the shared ReturnGoodClickListener which goods this button belongs to;
			// the review button below is tagged the same way.
			return_goods_button.setTag(myOrderGoodsModel);
			//评价点击事件
			apprise_button.setOnClickListener(new AppriseGoodClickListener());
			apprise_button.setTag(myOrderGoodsModel);
			// Rows are added in list order, so the on-screen order follows the server's goods
			// list.
			orderGoodsListLayout.addView(view);
		}
	}

	/**
	 * Shows a row's return entry only when isAllRefunds is not "0". This is the opposite of
	 * initOrderStates, which shows the order-wide bar only when the value is "0", so a return is
	 * offered either per goods item or for the whole order. Pay method "0" labels the button as
	 * return/refund and "1" as cancel purchase; any other value keeps the layout's text.
	 */
	private void showRefundLayout(String payMethod, String isAllRefunds,
			LinearLayout return_layout, TextView return_goods_button) {
		if(!isAllRefunds.equals("0")){
			return_layout.setVisibility(View.VISIBLE);
			if(payMethod.equals("0")){
				return_goods_button.setText("申请退货/退款");
			}else if(payMethod.equals("1")){
				return_goods_button.setText("取消购买");
			}
			return_goods_button.setEnabled(true);
		}
	}
	
     /**
     * 评价点击事件
     *
     */
    private class AppriseGoodClickListener implements View.OnClickListener{
        /**
         * Opens the review screen for the tagged goods with flag "0", passing the order's shop
         * key, trade type and refreshFlag along. It uses plain startActivity, without the
         * transition that other screens opened here get.
         */
        @Override
        public void onClick(View arg0) {
            MyOrderGoodsModel myOrderGoodsModel = (MyOrderGoodsModel) arg0.getTag();
                Intent intent = new Intent(ShoppingOrderDetailActivity_NEW.this,ShoppingGoodsApprise.class);
                intent.putExtra("ordercode", ordercode);
                intent.putExtra("flag", "0");
                intent.putExtra("goodskey", myOrderGoodsModel.getGoodskey());
                intent.putExtra("skukey", myOrderGoodsModel.getSkukey());
                intent.putExtra("shopkey", baseOrderDetailInfoModel.getShopkey());
                intent.putExtra("goodimg",myOrderGoodsModel.getGoodspic());
                intent.putExtra("goodname",myOrderGoodsModel.getGoodsname());
                intent.putExtra("goodspec", myOrderGoodsModel.getGoodsspec());
                intent.putExtra("tradetype",baseOrderDetailInfoModel.getTradetype());
                intent.putExtra("refreshflag", refreshFlag);
                startActivity(intent);
        }
    }
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_rule: 
			Intent helpIntent= new Intent(this,JumpToGoodsShopWebView.class);
			// Status "0" opens the activity rules page and every other status opens the return
			// rules page, matching the wording initOrderStates chose for the rule link.
			if (baseOrderDetailInfoModel.getOrderstatus().equals("0")) {
				helpIntent.putExtra("url", XFJYUtils.ruleUrl());
				helpIntent.putExtra("title", "规则说明");
				helpIntent.putExtra("shareUrl", XFJYUtils.ruleUrl());
			}else{
				helpIntent.putExtra("url", XFJYUtils.returnRuleUrl());
				helpIntent.putExtra("title", "规则说明");
				helpIntent.putExtra("shareUrl", XFJYUtils.returnRuleUrl());
			}
			CommonApplication.startActvityWithAnim(this, helpIntent);
			break;
		case R.id.title_left_img:
			// Notifies the order list through the refresh handler before closing, the same as the
			// back-key path in onKeyDown.
			if(refreshFlag!=null && !refreshFlag.equals("") && app.getRefreshOrderHandler()!=null){
				app.getRefreshOrderHandler().sendEmptyMessage(Integer.valueOf(refreshFlag));
			}
			finish();
			break;
		case R.id.buy_button:
			// Opens the payment-type screen directly with the order code; no stock or
			// purchase-limit check runs on this path.
			getPayCheck();
			break;
		case R.id.title_right_img:
			QrCodeDialog dialog = new QrCodeDialog(this, R.style.myDialogTheme);
			dialog.show();
			break;
		case R.id.cancel_order:
			// A user with no key is sent to login. Otherwise one confirmation dialog is created on
			// first use and reused, and its OK action starts the close-order task.
			if (CommonApplication.USER_KEY == null || CommonApplication.USER_KEY.equals("")) {
				Intent loginIntent = new Intent(this,LoginNewActivity.class);
				CommonApplication.startActvityWithAnim(ShoppingOrderDetailActivity_NEW.this, loginIntent);
			} else {
				if (cancelOrderDialog == null) {
					cancelOrderDialog = new SimpleCustomDialog(this,R.style.myDialogTheme);
					cancelOrderDialog.setContentText("是否取消此订单？");
					cancelOrderDialog.setOkBtnClickListener(new SimpleCustomDialog.OkBtnClickListener() {
						@Override
						public void okBtnClick(Object object) {
							CloseOrderAsyncTask CloseOrderAsyncTask = new CloseOrderAsyncTask(ShoppingOrderDetailActivity_NEW.this,ordercode);
							CloseOrderAsyncTask.setCloseOrderListener(new CloseOrderAsyncTask.CloseOrderListener() {
								@Override
								public void closeOrderResult(String resultCode) {
									// "000000" shows success, finishes the screen and then
									// notifies the refresh handler; the message still goes out
									// because finish only schedules closing. "900010" and "900015"
									// get specific messages, and every other code gets the generic
									// failure text.
									if (resultCode.equals("000000")) { 
										Tools.showToast(ShoppingOrderDetailActivity_NEW.this, "撤销订单成功"); 
										finish();
										if (refreshFlag != null && !refreshFlag.equals("") && app.getRefreshOrderHandler() != null) {
											app.getRefreshOrderHandler().sendEmptyMessage(Integer.valueOf(refreshFlag)); 
										}
									} else if (resultCode.equals("900010")) {
										Tools.showToast(ShoppingOrderDetailActivity_NEW.this, "拒绝撤销此订单");
									} else if (resultCode.equals("900015")) {
										Tools.showToast(ShoppingOrderDetailActivity_NEW.this, "该订单后台正在处理中");
									} else {
										Tools.showToast(ShoppingOrderDetailActivity_NEW.this, "撤销订单失败");
									}
								}
							});
							CloseOrderAsyncTask.execute((Void)null);
						}
					});
				}
				cancelOrderDialog.show();
			}
			break;
		case R.id.return_goods_button:
			// Both the order-wide return button and cancel_buy_layout lead to DiscountReturnGood.
			DiscountReturnGood();
			break;
		case R.id.pick_goods_layout:
			Intent phoneNumIntent=new Intent(this,JumpToGoodsShopWebView.class);
			phoneNumIntent.putExtra("url", XFJYUtils.getConveurl(ordercode));
			phoneNumIntent.putExtra("shareUrl", XFJYUtils.getConveurl(ordercode));
			phoneNumIntent.putExtra("title", "配送状态");
			CommonApplication.startActvityWithAnim(this, phoneNumIntent);
			break;
		case R.id.confirm_receive_button:
			confirmReceiveCheck();
			break;
		case R.id.cancel_buy_layout:
			DiscountReturnGood();
			break;
		case R.id.return_all_tip:
			// A new popup is built on every tap and anchored to the bottom, offset by the tip
			// icon's height.
			returnTipDialog = new ReturnTipDialog(this);
			returnTipDialog.showAtLocation(return_all_tip, Gravity.BOTTOM, 0, return_all_tip.getHeight());
			break;
		default:
			break;
		}
	}
	
	/**
	 * Opens the order-wide return screen with the order's first goods model as the selected item
	 * plus the whole order. A logged-in user key is required, and the goods list must be non-empty
	 * because get(0) is called.
	 */
	private void DiscountReturnGood() {
		if (CommonApplication.USER_KEY != null && !CommonApplication.USER_KEY.equals("")) {
			Intent aboutIntent = new Intent(this,ApplyReturnActivity2.class);
			aboutIntent.putExtra("flag", "0");
			aboutIntent.putExtra("myOrderGoodsModel", (Serializable) baseOrderDetailInfoModel.getMyOrderGoodsModels().get(0));
			aboutIntent.putExtra("orderDetrailInfoModel",baseOrderDetailInfoModel);
			aboutIntent.putExtra("ordercode", ordercode); 
			startActivity(aboutIntent);
		} else {
			Intent loginIntent = new Intent(this, LoginNewActivity.class);
			CommonApplication.startActvityWithAnim(ShoppingOrderDetailActivity_NEW.this, loginIntent);
		}
	}

	/**
	 * Opens the payment-type screen, keyed by "orderValue", for the order code.
	 */
	private void getPayCheck(){
		Intent butIntent = new Intent(this,ShoppingPaymentType.class);
		butIntent.putExtra("orderValue", ordercode);
		CommonApplication.startActvityWithAnim(ShoppingOrderDetailActivity_NEW.this, butIntent);
	}	

	
	/**
	 * Repeats the refund-in-progress test from setOrderDetailInfo against the current model at tap
	 * time. If any goods item is still refunding, the button is disabled with the other_type_bg
	 * background. Otherwise a single confirm dialog, created on first use, is shown, and its
	 * confirm action comes back to doCancels.
	 */
	private void confirmReceiveCheck(){
		ArrayList<MyOrderGoodsModel> myOrderGoodsModels = baseOrderDetailInfoModel.getMyOrderGoodsModels();
		ArrayList<MyOrderGoodsModel> refundOrderModels = new ArrayList<MyOrderGoodsModel>();
		for (int i = 0; i < myOrderGoodsModels.size(); i++) {
			MyOrderGoodsModel myOrderGoodsModel = myOrderGoodsModels.get(i);
			if (myOrderGoodsModel.getRefundstatus() == null
					|| myOrderGoodsModel.getRefundstatus().trim().equals("")) {

			} else if (myOrderGoodsModel.getRefundstatus().equals("6")||myOrderGoodsModel.getRefundstatus().equals("7")) {

			} else {
				refundOrderModels.add(myOrderGoodsModel);
			}
		}
		if (refundOrderModels.size() > 0) {
			confirmReceiveButton.setBackgroundResource(R.drawable.other_type_bg);	
			confirmReceiveButton.setEnabled(false);
		} else {
			if (sureReceiveDialog == null) {
				sureReceiveDialog = new SureReceiveDialog(this,R.style.myDialogTheme);
				sureReceiveDialog.setContentText("是否确认收货？");
				sureReceiveDialog.setDoCancelListener(this);
			}
			sureReceiveDialog.show();
		}
	}
	
	/**
	 * Fetches and parses the order detail off the UI thread. The XML string given to execute is
	 * sent through CommonApplication.getInfo with argument 6 and parsed by
	 * GetOrderDetailInfoAnalysis. An IOException yields null, which leaves the load layout visible
	 * and only dismisses the dialog.
	 */
	private class GetOrderDetailInfo extends AsyncTask<String, Void, ShoppingOrderDetailModel>{
		@Override
		protected ShoppingOrderDetailModel doInBackground(String... arg0) {
			ShoppingOrderDetailModel model = null;
			try {
				String result = CommonApplication.getInfo(arg0[0],6);
				GetOrderDetailInfoAnalysis getOrderDetailInfoAnalysis = new GetOrderDetailInfoAnalysis(result);
				model = getOrderDetailInfoAnalysis.GetOrderDetail();
			} catch (IOException e) {
				e.printStackTrace();
				model = null;
			}
			return model;
		}
		
		@Override
		protected void onPostExecute(ShoppingOrderDetailModel shoppingOrderDetailInfoModel) {
			super.onPostExecute(shoppingOrderDetailInfoModel);
			// On success, hides the loader, fills the order views and then fills the delivery
			// section from status fields carried on the same model.
			if(shoppingOrderDetailInfoModel!=null){
				loadLinearLayout.setVisibility(View.GONE);
				setOrderDetailInfo(shoppingOrderDetailInfoModel);
				setDispatchInfo(shoppingOrderDetailInfoModel);
			}
			loadingDialog.dismiss();
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadingDialog.show();
			loadLinearLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		new GetOrderDetailInfo().execute(getOrderDetailRequestStr());
		GetDispatchInfoAsyncTask getDispatchInfoAsyncTask = new GetDispatchInfoAsyncTask(this, ordercode);
		getDispatchInfoAsyncTask.setGetDispatchInfoListener(this);
		getDispatchInfoAsyncTask.execute((Void) null);
	}

	@Override
	public void confirmReceiveResult(String resultCode,String ordercode) {
		if (resultCode != null && resultCode.equals("000000")) {
			Toast.makeText(ShoppingOrderDetailActivity_NEW.this, "确认收货成功", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(this, PaySuccessActivity.class);
			intent.putExtra("payordercode", ordercode);
			intent.putExtra("flag", "0");
			CommonApplication.startActvityWithAnim(ShoppingOrderDetailActivity_NEW.this, intent);
		} else if (resultCode != null && resultCode.equals("900007")) {
			Toast.makeText(this, "无法确认收货", Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(ShoppingOrderDetailActivity_NEW.this, "确认收货失败", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 取消监听
	 */
	@Override
	public void cancelBtns() {
		sureReceiveDialog.dismiss();
	}

	
	/**
	 * 确定收货监听
	 */
	@Override
	public void doCancels() {
		// Closes the dialog, then starts the confirm-receive task with the current user key and
		// order code; the result comes back in confirmReceiveResult.
		sureReceiveDialog.dismiss();
		ConfirmReceiveAsyncTask confirmReceiveAsyncTask = new ConfirmReceiveAsyncTask(this, CommonApplication.USER_KEY, ordercode);
		confirmReceiveAsyncTask.setConfirmReceiveListener(this);
		confirmReceiveAsyncTask.execute((Void) null);
	}

	
	/**
	 * 撤销退款结果
	 */
	@Override
	public void cancelrefundResult(ResultModel resultModel) {
		if(resultModel.getResultCode()!=null){
			if(resultModel.getResultCode().equals("000000")){
				Toast.makeText(this, "撤销退款成功", Toast.LENGTH_SHORT).show();
			}else if(resultModel.getResultCode().equals("900005")){
				Toast.makeText(this, "无法退款", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(this, "撤销退款失败", Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(this, "无法退款", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 关闭对话框监听
	 */
	@Override
	public void cancelDialog() {
		cancelReturnDialog.dismiss();
	}
	
	/**
	 * 拨打电话监听
	 */
	@Override
	public void cancelReturn(String orderCode) {
		cancelReturnDialog.dismiss();
		String phoneNumber=baseParameterModel.getParametervalue();
		if (phoneNumber != null) {
			phoneNumber=phoneNumber.trim();
		}
		//拨打电话
		if (phoneNumber!=null && !phoneNumber.equals("")) {
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
			startActivity(intent);
		}
	}
	
	@Override
	public void YesCancel(String ordercode) {
		returnDialog.dismiss();
	}
	
	@Override
	public void noCancel() {
		returnDialog.dismiss();
	}
	
	@Override
	public void getPayCheckResult(ArrayList<PayCheckInfoModel> payCheckInfoModel) {
		if(payCheckInfoModel!=null){
			if(payCheckInfoModel.size()==0){
				Intent butIntent = new Intent(this,ShoppingPaymentType.class);
				butIntent.putExtra("orderValue", ordercode);
				CommonApplication.startActvityWithAnim(ShoppingOrderDetailActivity_NEW.this, butIntent);
			} else {
				String goodName = payCheckInfoModel.get(0).getGoodsname();
				String result = payCheckInfoModel.get(0).getCheckinfo();
				if (result != null && result.equals("100010")) {
					Toast.makeText(this, goodName + "已下架", Toast.LENGTH_SHORT).show();
				} else if (result != null && result.equals("100015")) {
					Toast.makeText(this, goodName + "无效", Toast.LENGTH_SHORT).show();
				} else if (result != null && result.equals("100012")) {
					Toast.makeText(this, goodName + "超过限购数量", Toast.LENGTH_SHORT).show();
				} else if (result != null && result.equals("100013")) {
					Toast.makeText(this, goodName + "库存不足", Toast.LENGTH_SHORT).show();
				} else if(result != null && result.equals("100018")){
					Toast.makeText(this, goodName + "超过用户限购数量", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(this, "校验失败", Toast.LENGTH_SHORT).show();
				}
			}
		}else{
			Toast.makeText(this, "校验失败", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Fills the delivery section from dispatch fields on the order model. A null status or "0",
	 * "4" or "5" shows the no-info layout. "1" and "2" show the courier's name and phone (none
	 * when the phone is empty), a time, the waybill number and the promised minutes. "3" shows
	 * completion and hides the courier row. Other codes reveal the section without changing its
	 * text. Status "1" shows the update time and "2" shows the add time.
	 */
	public void setDispatchInfo(ShoppingOrderDetailModel orderDetailInfoModel) {
		if(orderDetailInfoModel.getStatus()!=null){
			if(orderDetailInfoModel.getStatus().equals("0")||orderDetailInfoModel.getStatus().equals("4")||orderDetailInfoModel.getStatus().equals("5")){//没有配送信息
				pickGoodsLayout.setVisibility(View.GONE);
				noInfoLayout.setVisibility(View.VISIBLE);
			}else{
				pickGoodsLayout.setVisibility(View.VISIBLE);
				noInfoLayout.setVisibility(View.GONE);
				String status = orderDetailInfoModel.getStatus();
				if(status.equals("1")){//配送员开始配送取货
					dispatchStatus.setText("配送员开始取货");
					finish_go.setVisibility(View.GONE);
					if (orderDetailInfoModel.getAccountnum()!=null && !orderDetailInfoModel.getAccountnum().equals("")) {
						dispachName.setText("配送员："+orderDetailInfoModel.getName()+"      电话："+orderDetailInfoModel.getAccountnum());
					}else{
						dispachName.setText("配送员："+orderDetailInfoModel.getName()+"      电话：无");
					}
					dispatcnTime.setText(orderDetailInfoModel.getUpdatetime());
					logisis_id.setText("物流单号："+orderDetailInfoModel.getWaybillcode());
					// A null promise time hides the view. A value such as "30" reads as expected
					// delivery in 30 minutes.
					if(orderDetailInfoModel.getPromisetime()!=null){
						promise_time.setText("预计："+orderDetailInfoModel.getPromisetime()+"分钟送达");
					}else{
						promise_time.setVisibility(View.GONE);
					}
				}else if(status.equals("2")){//配送员正在配送
					dispatchStatus.setText("配送员正在配送");
					finish_go.setVisibility(View.GONE);
					if (orderDetailInfoModel.getAccountnum()!=null && !orderDetailInfoModel.getAccountnum().equals("")) {
						dispachName.setText("配送员："+orderDetailInfoModel.getName()+"      电话："+orderDetailInfoModel.getAccountnum());
					}else{
						dispachName.setText("配送员："+orderDetailInfoModel.getName()+"      电话：无");
					}
					dispatcnTime.setText(orderDetailInfoModel.getAddtime());
					logisis_id.setText("物流单号："+orderDetailInfoModel.getWaybillcode());
					if(orderDetailInfoModel.getPromisetime()!=null){
						promise_time.setText("预计："+orderDetailInfoModel.getPromisetime()+"分钟送达");
					}else{
						promise_time.setVisibility(View.GONE);
					}
				}else if(status.equals("3")){//配送完成
					dispatchStatus.setText("配送已完成");
					finish_go.setVisibility(View.VISIBLE);
					dispatch_layout.setVisibility(View.GONE);
					dispatcnTime.setText(orderDetailInfoModel.getUpdatetime());
					logisis_id.setText("物流单号："+orderDetailInfoModel.getWaybillcode());
					promise_time.setVisibility(View.GONE);
				}
			}
		}else{
			pickGoodsLayout.setVisibility(View.GONE);
			noInfoLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void getDispatchResult(DispatchInfoModel dispatchInfoModel) {
		if(dispatchInfoModel!=null){
			pickGoodsLayout.setVisibility(View.VISIBLE);
			noInfoLayout.setVisibility(View.GONE);
			String postStatus = dispatchInfoModel.getOperateFlag();
			if(postStatus.equals("2")){//配送员开始配送取货
				dispatchStatus.setText("配送员开始取货");
				finish_go.setVisibility(View.GONE);
				if (dispatchInfoModel.getAccountNum()!=null && !dispatchInfoModel.getAccountNum().equals("")) {
					dispachName.setText("配送员："+dispatchInfoModel.getName()+"      电话："+dispatchInfoModel.getAccountNum());
				}else{
					dispachName.setText("配送员："+dispatchInfoModel.getName()+"      电话：无");
				}
				dispatcnTime.setText(dispatchInfoModel.getAddtime());
				logisis_id.setText("物流单号："+dispatchInfoModel.getLogisticsNum());
				if(dispatchInfoModel.getPromiseTime()!=null){
					promise_time.setText("预计："+dispatchInfoModel.getPromiseTime()+"分钟送达");
				}else{
					promise_time.setVisibility(View.GONE);
				}
			}else if(postStatus.equals("3")){//配送员正在配送
				dispatchStatus.setText("配送员正在配送");
				finish_go.setVisibility(View.GONE);
				if (dispatchInfoModel.getAccountNum()!=null && !dispatchInfoModel.getAccountNum().equals("")) {
					dispachName.setText("配送员："+dispatchInfoModel.getName()+"      电话："+dispatchInfoModel.getAccountNum());
				}else{
					dispachName.setText("配送员："+dispatchInfoModel.getName()+"      电话：无");
				}
				dispatcnTime.setText(dispatchInfoModel.getAddtime());
				logisis_id.setText("物流单号："+dispatchInfoModel.getLogisticsNum());
				if(dispatchInfoModel.getPromiseTime()!=null){
					promise_time.setText("预计："+dispatchInfoModel.getPromiseTime()+"分钟送达");
				}else{
					promise_time.setVisibility(View.GONE);
				}
			}else if(postStatus.equals("4")||postStatus.equals("8")){//配送完成
				dispatchStatus.setText("配送已完成");
				finish_go.setVisibility(View.VISIBLE);
				dispatch_layout.setVisibility(View.GONE);
				dispatcnTime.setText(dispatchInfoModel.getAddtime());
				logisis_id.setText("物流单号："+dispatchInfoModel.getLogisticsNum());
				promise_time.setVisibility(View.GONE);
			}
		}else{
			pickGoodsLayout.setVisibility(View.GONE);
			noInfoLayout.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key does the same as the title back image, with an extra null check for the
		// application.
		if(keyCode == KeyEvent.KEYCODE_BACK && refreshFlag!=null && !refreshFlag.equals("") && app!=null && app.getRefreshOrderHandler()!=null){
			app.getRefreshOrderHandler().sendEmptyMessage(Integer.valueOf(refreshFlag)); 
		}
		// The event still goes to the default handling, so back closes the screen after the
		// refresh message is sent.
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Per-row version of DiscountReturnGood. It opens the return screen for the goods model tagged
	 * on the tapped button instead of the first goods item, and sends users without a user key to
	 * login.
	 */
	private class ReturnGoodClickListener implements View.OnClickListener{
		@Override
		public void onClick(View arg0) {
			if (CommonApplication.USER_KEY != null && !CommonApplication.USER_KEY.equals("")) {
				MyOrderGoodsModel myOrderGoodsModel = (MyOrderGoodsModel) arg0.getTag();
				Intent aboutIntent = new Intent(ShoppingOrderDetailActivity_NEW.this,ApplyReturnActivity2.class);
				aboutIntent.putExtra("flag", "0");
				aboutIntent.putExtra("myOrderGoodsModel", myOrderGoodsModel);
				aboutIntent.putExtra("orderDetrailInfoModel",baseOrderDetailInfoModel);
				aboutIntent.putExtra("ordercode", ordercode);
				startActivity(aboutIntent);
			} else {
				Intent loginIntent = new Intent(ShoppingOrderDetailActivity_NEW.this, LoginNewActivity.class);
				CommonApplication.startActvityWithAnim(ShoppingOrderDetailActivity_NEW.this, loginIntent);
			}
		}
	}
	@Override
	public void getParameterResult(ParameterModel shoplegalModel) {
		// A null result keeps any model stored earlier, so the service phone number survives a
		// failed later lookup.
		if(shoplegalModel!=null){
			baseParameterModel = shoplegalModel;
		}
	}
}
