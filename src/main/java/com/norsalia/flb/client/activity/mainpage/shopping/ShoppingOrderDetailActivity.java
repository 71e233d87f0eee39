/*
 * Shows one shopping order and lets the user act on it: pay, cancel, confirm receipt, or open a
 * listed item. Each onResume posts an XML request built from the ordercode and goodskey extras
 * through GetOrderDetailInfo. On success, setOrderDetailInfo fills the views, and initOrderStates
 * picks which buttons show from the status code. Button clicks open dialogs or start async tasks,
 * and their results come back through the listener methods this activity implements. The result
 * handlers show toasts or move on to another screen. After any other screen closes, the next
 * onResume loads the order again.
 */
package com.norsalia.flb.client.activity.mainpage.shopping;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norsalia.flb.client.activity.LoginNewActivity;
import com.norsalia.flb.client.activity.mainpage.model.ResultModel;
import com.norsalia.flb.client.activity.mainpage.shop.GoodsItemDetail;
import com.norsalia.flb.client.activity.mainpage.shop.model.GoodsModel_New;
import com.norsalia.flb.client.activity.mainpage.shopping.adapter.OrderDetailGoodsListAdapter;
import com.norsalia.flb.client.activity.mainpage.shopping.analysis.GetOrderDetailInfoAnalysis;
import com.norsalia.flb.client.activity.mainpage.shopping.model.GroupBuyDetailInfoModel;
import com.norsalia.flb.client.activity.mainpage.shopping.model.MyOrderGoodsModel;
import com.norsalia.flb.client.activity.mainpage.shopping.model.PayCheckInfoModel;
import com.norsalia.flb.client.activity.mainpage.shopping.model.ShoppingOrderDetailModel;
import com.norsalia.flb.client.activity.mainpage.shopping.net.CancelRefundAsyncTask;
import com.norsalia.flb.client.activity.mainpage.shopping.net.CloseOrderAsyncTask;
import com.norsalia.flb.client.activity.mainpage.shopping.net.ConfirmReceiveAsyncTask;
import com.norsalia.flb.client.activity.mainpage.shopping.net.GetPayCheckAsyncTask;
import com.norsalia.flb.client.common.BaseActivity;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.common.view.CancelReturnDialog;
import com.norsalia.flb.client.common.view.ReturnDialog;
import com.norsalia.flb.client.common.view.SimpleCustomDialog;
import com.norsalia.flb.client.common.view.SureReceiveDialog;
import com.norsalia.flb.client.main.R;
import com.norsalia.flb.client.main.wxapi.pay.PaySuccessActivity;
import com.norsalia.flb.client.model.HeadModel;
import com.norsalia.jy.base.common.Common;
import com.norsalia.jy.base.utils.Tools;
import com.norsalia.jy.base.view.DefineListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements the dialog and task listener interfaces itself, so it can pass `this` to each dialog
 * or task as the callback for its result.
 */
public class ShoppingOrderDetailActivity extends BaseActivity implements View.OnClickListener,ConfirmReceiveAsyncTask.ConfirmReceiveListener,SureReceiveDialog.DoCancelListeners,SureReceiveDialog.CancelBtnListeners,CancelRefundAsyncTask.CancelRefundListener,CancelReturnDialog.CancelReturnListeners,CancelReturnDialog.CancelDialogListeners, ReturnDialog.NoListener, ReturnDialog.YesListener, GetPayCheckAsyncTask.GetPayCheckListener
		{

	private DefineListView orderDetailGoodsList;
	private TextView payMoney;
	private Dialog loadingDialog;

	private TextView orderState;
	private LinearLayout confirm_layout;
	private TextView goodsTotalPrice;
	private TextView sendFee;
	private TextView totalPay;
	private TextView operateButton;
	/**
	 * Set from the loaded order and passed on as the shop key when a listed item is opened.
	 */
	private String shopkey;
	private TextView receiveName;
	private TextView receivePhone;
	private TextView receiveAddress;
	private TextView orderTime;
	private SureReceiveDialog sureReceiveDialog;
	private SimpleCustomDialog cancelOrderDialog;
	private TextView confirmReceiveButton;
	/**
	 * Saved in initView before any state change, so setOrderDetailInfo can put back the original
	 * look after a refund turned the button grey.
	 */
	private Drawable confirmReceiveBg;
	private TextView orderCodeNum;
	private TextView remarkText;
	private TextView payType;
	private String payTypeStr;
	private TextView shopName;
	private TextView cancel_order;
	//普通：0   团购：1
	private String tradeType;
	private TextView group_icon;
	private LinearLayout paytype_layout;
	private CancelReturnDialog cancelReturnDialog;
	private ReturnDialog returnDialog;
	/**
	 * Null until the first successful load. confirmReceiveCheck reads its goods list, so
	 * confirming receipt depends on a load having finished.
	 */
	private ShoppingOrderDetailModel baseOrderDetailInfoModel;
	private LinearLayout loadLinearLayout;
	/**
	 * ordercode and goodskey come from the launching intent. Together with the user key they make
	 * up the detail request, and ordercode is also sent by the cancel, confirm and payment
	 * actions.
	 */
	private String ordercode;
	private String goodskey;
	/**
	 * The goods rows of the last loaded order, the same list the adapter shows.
	 */
	ArrayList<MyOrderGoodsModel> orderGoodsList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getExtras() is read without a null check, so this activity has to be started with an
		// intent carrying extras.
		ordercode=getIntent().getExtras().getString("ordercode");
		goodskey=getIntent().getExtras().getString("goodskey");
		// The layout has to be set before initBaseView and initView, because both look up views
		// with findViewById.
		setContentView(R.layout.shopping_order_detail);
		setClickListener(this);
		initBaseView();
		initView();
	}

	private void initView() {
		// Created once here and shown or dismissed by GetOrderDetailInfo on every load.
		loadingDialog = Common.LoadingDialog(this);
		showLeftImg(R.drawable.bbs_return);
		setTitleText("订单详情");

		orderDetailGoodsList = (DefineListView) findViewById(R.id.goods_list);
		payMoney = (TextView)findViewById(R.id.buy_button);
		payMoney.setOnClickListener(this);
		confirmReceiveButton = (TextView)findViewById(R.id.confirm_receive_button);
		confirmReceiveButton.setOnClickListener(this);
		// Taken while the button still has its layout background.
		confirmReceiveBg = confirmReceiveButton.getBackground();
		orderCodeNum = (TextView)findViewById(R.id.order_num);
		orderState = (TextView)findViewById(R.id.order_state);
		confirm_layout = (LinearLayout)findViewById(R.id.confirm_layout);
		goodsTotalPrice = (TextView)findViewById(R.id.goods_total_price);
		sendFee = (TextView)findViewById(R.id.send_fee);
		totalPay = (TextView)findViewById(R.id.total_pay);
		operateButton = (TextView)findViewById(R.id.operate_button);
		operateButton.setOnClickListener(this);
		shopName = (TextView)findViewById(R.id.shop_name);
		receiveName = (TextView)findViewById(R.id.receive_user_name);
		receivePhone = (TextView)findViewById(R.id.receive_user_phone);
		receiveAddress = (TextView)findViewById(R.id.receive_user_address);
		orderTime = (TextView)findViewById(R.id.order_time);
		group_icon=(TextView) findViewById(R.id.group_icon);
		remarkText = (TextView)findViewById(R.id.remark);
		payType = (TextView)findViewById(R.id.pay_type);
		cancel_order = (TextView)findViewById(R.id.cancel_order);
		cancel_order.setOnClickListener(this);
		loadLinearLayout=(LinearLayout) findViewById(R.id.load_layout);
		paytype_layout=(LinearLayout)findViewById(R.id.paytype_layout);

	}
	/**
	 *	请求订单详情的请求报文
	 */

	private String getOrderDetailRequestStr(){
		
		// Builds the XML request from a head naming the order-detail service and three params. The
		// user key is read at call time, so a fresh login shows up on the next onResume.
		HeadModel headModel = new HeadModel(XFJYUtils.COMMENT_MODULAY,
				XFJYUtils.ORDER_DETAIL_INFO);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userkey", CommonApplication.USER_KEY);
		params.put("ordercode", ordercode);
		params.put("goodskey", goodskey);
		String requestStr = XmlUtils.createXML(headModel, params, true, true, null, null);
		return requestStr;
	
	}

	//判断订单状态
	private void initOrderStates(String orderstatus) {
		// Uses separate if blocks, not else-if. Each status only changes the views it names, and
		// everything else keeps its previous visibility. Because onResume reloads, changes build
		// up: a change seen as "0" then "2" keeps cancel_order visible. orderstatus must be
		// non-null. Status "3" or any other code matches no branch and leaves the state text as it
		// was.
		if(orderstatus.equals("0")){
			orderState.setText("待付款");
			paytype_layout.setVisibility(View.GONE);
			confirm_layout.setVisibility(View.VISIBLE);
			cancel_order.setVisibility(View.VISIBLE);
		}
		if(orderstatus.equals("1")){
			orderState.setText("已付款/待发货");
			confirm_layout.setVisibility(View.GONE);
			operateButton.setVisibility(View.GONE);
			payMoney.setVisibility(View.GONE);
		}
		if(orderstatus.equals("2")){
			orderState.setText("已发货");
			payMoney.setVisibility(View.GONE);
			operateButton.setVisibility(View.GONE);
			confirmReceiveButton.setVisibility(View.VISIBLE);
		}
		if(orderstatus.equals("4")){
			orderState.setText("交易成功");
			confirm_layout.setVisibility(View.GONE);
			operateButton.setVisibility(View.GONE);
			payMoney.setVisibility(View.GONE);
			confirmReceiveButton.setVisibility(View.GONE);
		}
		if(orderstatus.equals("5")){
			orderState.setText("交易关闭");
			operateButton.setVisibility(View.GONE);
			confirm_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * Called from GetOrderDetailInfo.onPostExecute on the UI thread with a non-null model. It
	 * stores the model, fills every text view, sets the status buttons, builds the goods list
	 * adapter, and turns the confirm-receipt button on or off.
	 */
	public void setOrderDetailInfo(ShoppingOrderDetailModel shoppingOrderDetailInfoModel){
		baseOrderDetailInfoModel=shoppingOrderDetailInfoModel;
		orderCodeNum.setText(ordercode);
		payTypeStr = shoppingOrderDetailInfoModel.getPaytype();
		// Maps pay type "1", "2" and "3" to UnionPay, Alipay and WeChat Pay labels. Null or any
		// other value shows "暂无" (none yet).
		if(payTypeStr != null && payTypeStr.equals("1")){
			payType.setText("银联");
		}else if (payTypeStr != null && payTypeStr.equals("2")){
			payType.setText("支付宝");
		}else if(payTypeStr != null && payTypeStr.equals("3")){
			payType.setText("微支付");
		}else{
			payType.setText("暂无");
		}
		// The goods amount is shown as the raw string after the currency sign, while the total
		// below goes through the formatter.
		goodsTotalPrice.setText("￥" + shoppingOrderDetailInfoModel.getTransactionamount());
		sendFee.setText(shoppingOrderDetailInfoModel.getFreight());
		// Both strings must be numeric; a null or non-numeric amount or freight throws here. The
		// amount goes through double before the sum, so "12.50" plus "3.00" gives 15.5, which is
		// then passed to the formatter.
		double totalPrice = Double.parseDouble(shoppingOrderDetailInfoModel.getTransactionamount()) + Double.parseDouble(shoppingOrderDetailInfoModel.getFreight());
		totalPay.setText("￥" + Tools.formatFloatNumber(totalPrice));
		shopName.setText(shoppingOrderDetailInfoModel.getShopname());
		initOrderStates(shoppingOrderDetailInfoModel.getOrderstatus());
		String receiveNameStr = shoppingOrderDetailInfoModel.getConsigneename();
		String receiveAddressStr = shoppingOrderDetailInfoModel.getConsigneeaddress();
		String receiveTel = shoppingOrderDetailInfoModel.getConsigneetel();
		String addTimeStr = shoppingOrderDetailInfoModel.getAddtime();
		tradeType = shoppingOrderDetailInfoModel.getTradetype();
		shopkey = shoppingOrderDetailInfoModel.getShopkey();
		receiveName.setText(receiveNameStr);
		receivePhone.setText(receiveTel);
		receiveAddress.setText(receiveAddressStr);
		orderTime.setText(addTimeStr);
		// Only null falls back to "无" (none); an empty remark shows as blank.
		if(shoppingOrderDetailInfoModel.getRemark() != null){
			remarkText.setText(shoppingOrderDetailInfoModel.getRemark());
		}else{
			remarkText.setText("无");
		}

		// The group-buy badge is only ever made visible here, never hidden again.
		if(tradeType !=null && tradeType.equals("1")){
			group_icon.setVisibility(View.VISIBLE);
		}

		orderGoodsList=shoppingOrderDetailInfoModel.getMyOrderGoodsModels();
		OrderDetailGoodsListAdapter orderDetailGoodsListAdapter=new OrderDetailGoodsListAdapter(ShoppingOrderDetailActivity.this,orderGoodsList,shoppingOrderDetailInfoModel,ordercode);
		orderDetailGoodsList.setAdapter(orderDetailGoodsListAdapter);
		orderDetailGoodsList.setOnItemClickListener(new OrderItemOnClickListener());
		
		ArrayList<MyOrderGoodsModel> myOrderGoodsModels=baseOrderDetailInfoModel.getMyOrderGoodsModels();
		ArrayList<MyOrderGoodsModel> refundOrderModels=new ArrayList<MyOrderGoodsModel>();//退款的商品
		// A goods line counts as under refund when its refundstatus is non-blank and neither "6"
		// nor "7". For example, statuses null, "6" and "2" give one match ("2"), so the button is
		// disabled. The goods list must be non-null.
		for (int i = 0; i < myOrderGoodsModels.size(); i++) {
			MyOrderGoodsModel myOrderGoodsModel=myOrderGoodsModels.get(i);
			
			if (myOrderGoodsModel.getRefundstatus()!=null&&!myOrderGoodsModel.getRefundstatus().trim().equals("")&&!myOrderGoodsModel.getRefundstatus().equals("6")&&!myOrderGoodsModel.getRefundstatus().equals("7")) {
				refundOrderModels.add(myOrderGoodsModel);
			}
		}
		if (refundOrderModels.size() > 0) {
			// A pending refund greys the button and disables it; with none, the saved background
			// is restored and the button is enabled again.
			confirmReceiveButton.setBackgroundResource(R.color.confirm_btn);
			confirmReceiveButton.setEnabled(false);
		} else {
			confirmReceiveButton.setBackgroundDrawable(confirmReceiveBg);
			confirmReceiveButton.setEnabled(true);
		}

	}

	/**
	 * Opens the group-purchase page when the order's tradeType is "1", and the normal goods detail
	 * page otherwise. In both cases it uses the row's own model from the adapter.
	 */
	class OrderItemOnClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (tradeType!=null&&tradeType.equals("1")) {
				MyOrderGoodsModel myOrderGoodsModel=(MyOrderGoodsModel) parent.getItemAtPosition(position);
				// Only groupkey and groupcount are copied from the row, taken from the row's goods
				// key and purchase count.
				GroupBuyDetailInfoModel  groupBuyDetailInfoModel=new GroupBuyDetailInfoModel();
				groupBuyDetailInfoModel.setGroupkey(myOrderGoodsModel.getGoodskey());
				groupBuyDetailInfoModel.setGroupcount(myOrderGoodsModel.getPurchasenum());
				Intent adIntent = new Intent(ShoppingOrderDetailActivity.this, GroupPurchaseDetailActivity.class);
				adIntent.putExtra("groupkey", groupBuyDetailInfoModel.getGroupkey());
				adIntent.putExtra("groupcount", groupBuyDetailInfoModel.getGroupcount());
				adIntent.putExtra("discount", groupBuyDetailInfoModel.getDiscount());
				adIntent.putExtra("shopkey", shopkey);
				Bundle bundle = new Bundle();
				// The same model is also sent as a Serializable extra, next to the separate string
				// extras.
				bundle.putSerializable("groupBuyDetailInfoModel", groupBuyDetailInfoModel);
				adIntent.putExtras(bundle);
				CommonApplication.startActvityWithAnim(ShoppingOrderDetailActivity.this, adIntent);
			}else{
				MyOrderGoodsModel myOrderGoodsModel=(MyOrderGoodsModel) parent.getItemAtPosition(position);
				
				// Builds a goods model from the order row so the detail page has a name, picture
				// and prices before it loads. The row's transaction amount is used as the low
				// price.
				GoodsModel_New goodsModel=new GoodsModel_New();
				goodsModel.setGoodsKey(myOrderGoodsModel.getGoodskey());
				goodsModel.setShopKey(shopkey);
				goodsModel.setGoodsName(myOrderGoodsModel.getGoodsname());
				goodsModel.setGoodsPics(myOrderGoodsModel.getGoodspic());
				goodsModel.setPriceOld(myOrderGoodsModel.getOriginalprice());
				goodsModel.setPriceLow(myOrderGoodsModel.getTranamount());

				Intent goodsIntent = new Intent(ShoppingOrderDetailActivity.this, GoodsItemDetail.class);
				goodsIntent.putExtra("goodsKey", myOrderGoodsModel.getGoodskey());
				goodsIntent.putExtra("typeStr", "");
				goodsIntent.putExtra("shopKey", shopkey);
				goodsIntent.putExtra("goodsModel", goodsModel);
				CommonApplication.startActvityWithAnim(ShoppingOrderDetailActivity.this, goodsIntent);
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_img:
			finish();
			break;
		case R.id.buy_button:
			// The pay button opens the payment-type screen straight away with ordercode as
			// "orderValue"; no stock or availability check runs first.
			getPayCheck();
			break;
		case R.id.cancel_order:
			// A null or empty user key sends the user to login instead of the cancel dialog.
			if(CommonApplication.USER_KEY == null || CommonApplication.USER_KEY.equals("")){
				Intent loginIntent = new Intent(this, LoginNewActivity.class);
				CommonApplication.startActvityWithAnim(this, loginIntent);
			}else {
				// The dialog is built once and reused. Its listener reads the ordercode field when
				// OK is clicked, not when the dialog is built.
				if(cancelOrderDialog == null){
					cancelOrderDialog = new SimpleCustomDialog(ShoppingOrderDetailActivity.this, R.style.myDialogTheme);
					cancelOrderDialog.setContentText("是否取消此订单？");
					cancelOrderDialog.setOkBtnClickListener(
							new SimpleCustomDialog.OkBtnClickListener() {
								@Override
								public void okBtnClick(Object object) {
									CloseOrderAsyncTask closeOrderAsyncTask = new CloseOrderAsyncTask(ShoppingOrderDetailActivity.this,ordercode);
									closeOrderAsyncTask.setCloseOrderListener(new CloseOrderAsyncTask.CloseOrderListener() {
										@Override
										public void closeOrderResult(String resultCode) {
											// "000000" shows success and closes this screen.
											// "900010" and "900015" each get their own message,
											// and any other code shows a generic failure.
											if(resultCode.equals("000000")){
												Tools.showToast(ShoppingOrderDetailActivity.this,"撤销订单成功");
												finish();
											}else if (resultCode.equals("900010")){
												Tools.showToast(ShoppingOrderDetailActivity.this,"拒绝撤销此订单");
											}
											else if(resultCode.equals("900015")){
												Tools.showToast(ShoppingOrderDetailActivity.this,"该订单后台正在处理中");
											}else{
												Tools.showToast(ShoppingOrderDetailActivity.this,"撤销订单失败");
											}
										}
									});
									closeOrderAsyncTask.execute((Void) null);
								}
							});
				}
				cancelOrderDialog.show();
			}

			break;
		case R.id.confirm_receive_button:

			confirmReceiveCheck();

			break;
		default:
			break;
		}
	}
	//跳转到支付方式选择页面
	private void getPayCheck() {
		Intent butIntent = new Intent(ShoppingOrderDetailActivity.this, ShoppingPaymentType.class);
		butIntent.putExtra("orderValue", ordercode);
		CommonApplication.startActvityWithAnim(ShoppingOrderDetailActivity.this, butIntent);
	}

	/**
	 * Scans the goods for pending refunds again at click time, using the same rule as
	 * setOrderDetailInfo. Only when none are found does it ask for confirmation; otherwise the
	 * button is disabled with a different background.
	 */
	private void confirmReceiveCheck() {
		ArrayList<MyOrderGoodsModel> myOrderGoodsModels=baseOrderDetailInfoModel.getMyOrderGoodsModels();
		ArrayList<MyOrderGoodsModel> refundOrderModels=new ArrayList<MyOrderGoodsModel>();//退款的商品
		for (int i = 0; i < myOrderGoodsModels.size(); i++) {
			MyOrderGoodsModel myOrderGoodsModel=myOrderGoodsModels.get(i);
			
			if (myOrderGoodsModel.getRefundstatus()!=null&&!myOrderGoodsModel.getRefundstatus().trim().equals("")&&!myOrderGoodsModel.getRefundstatus().equals("6")&&!myOrderGoodsModel.getRefundstatus().equals("7")) {
				refundOrderModels.add(myOrderGoodsModel);
			}
		}
		if (refundOrderModels.size() > 0) {
			confirmReceiveButton.setBackgroundResource(R.drawable.other_type_bg);
			confirmReceiveButton.setEnabled(false);
		}else {
			// Built once and reused. Only the confirm listener is registered here, and it leads to
			// doCancels.
			if (sureReceiveDialog == null) {
				sureReceiveDialog = new SureReceiveDialog(
						ShoppingOrderDetailActivity.this, R.style.myDialogTheme);
				sureReceiveDialog.setContentText("是否确认收货？");
				sureReceiveDialog.setDoCancelListener(ShoppingOrderDetailActivity.this);
			}
			sureReceiveDialog.show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, so the details refresh after payment, login or
		// another screen. Each time a new task starts with a freshly built request.
		new GetOrderDetailInfo().execute(new String[]{getOrderDetailRequestStr()});
	}

	/**
	 *	确认收货结果
	 */
	@Override
	public void confirmReceiveResult(String resultCode,String ordercode) {
		// The ordercode parameter hides the field. On success the result screen gets the order
		// code and flag "0". "900007" gets its own message, and null or any other code shows a
		// generic failure.
		if(resultCode != null && resultCode.equals("000000")){
			Toast.makeText(ShoppingOrderDetailActivity.this,"确认收货成功",Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(this,PaySuccessActivity.class);
			intent.putExtra("payordercode",ordercode);
			intent.putExtra("flag","0");
			CommonApplication.startActvityWithAnim(ShoppingOrderDetailActivity.this, intent);
		}else if (resultCode!=null && resultCode.equals("900007")){
			Toast.makeText(ShoppingOrderDetailActivity.this,"无法确认收货",Toast.LENGTH_SHORT).show();
		}else {
			Toast.makeText(ShoppingOrderDetailActivity.this,"确认收货失败",Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void cancelBtns() {
		// Dismisses the confirm-receipt dialog without sending anything.
		sureReceiveDialog.dismiss();
	}

	/**
	 *	确认收货时的对话框
	 */
	@Override
	public void doCancels() {
		// Closes the dialog first, then sends the confirm request with the current user key and
		// order code. The answer comes back in confirmReceiveResult.
		sureReceiveDialog.dismiss();
		ConfirmReceiveAsyncTask confirmReceiveAsyncTask = new ConfirmReceiveAsyncTask(
				ShoppingOrderDetailActivity.this,
				CommonApplication.USER_KEY, ordercode);
		confirmReceiveAsyncTask.setConfirmReceiveListener(ShoppingOrderDetailActivity.this);
		confirmReceiveAsyncTask.execute((Void) null);
	}

	/**
	 *	撤销退款结果
	 */
	@Override
	public void cancelrefundResult(ResultModel resultModel) {

		// A null result code shows the same "无法退款" (cannot refund) message as code "900005".
		if (resultModel.getResultCode()!=null) {
			if (resultModel.getResultCode().equals("000000")) {
				Toast.makeText(ShoppingOrderDetailActivity.this,"撤销退款成功",Toast.LENGTH_SHORT).show();
			}else if(resultModel.getResultCode().equals("900005")){
				Toast.makeText(ShoppingOrderDetailActivity.this,"无法退款",Toast.LENGTH_SHORT).show();
			}else {
				Toast.makeText(ShoppingOrderDetailActivity.this,"撤销退款失败",Toast.LENGTH_SHORT).show();
			}
		}else {
			Toast.makeText(ShoppingOrderDetailActivity.this,"无法退款",Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 *	撤销退款时取消按钮
	 */
	@Override
	public void cancelDialog() {
		// Dismisses the cancel-refund dialog without sending anything.
		cancelReturnDialog.dismiss();
	}

	/**
	 *	撤销退款时的对话框
	 */
	@Override
	public void cancelReturn(String orderCode) {
		// Sends the field ordercode rather than the orderCode argument, and the reply comes back
		// in confirmReceiveResult.
		cancelReturnDialog.dismiss();
		ConfirmReceiveAsyncTask confirmReceiveAsyncTask = new ConfirmReceiveAsyncTask(
				ShoppingOrderDetailActivity.this, CommonApplication.USER_KEY, ordercode);
		confirmReceiveAsyncTask.setConfirmReceiveListener(ShoppingOrderDetailActivity.this);
		confirmReceiveAsyncTask.execute((Void) null);
	}

	@Override
	public void YesCancel(String ordercode) {
		// Both ReturnDialog buttons only dismiss the dialog.
		returnDialog.dismiss();
	}

	@Override
	public void noCancel() {
		returnDialog.dismiss();
	}

	/**
	 * 	获取订单详情
	 *
	 */
	class GetOrderDetailInfo extends AsyncTask<String, Void, ShoppingOrderDetailModel>{

		@Override
		protected ShoppingOrderDetailModel doInBackground(String... params) {
			ShoppingOrderDetailModel shoppingOrderDetailInfoModel = null;
			try {
				// Passes 6 as the second argument of CommonApplication.getInfo. The response
				// string goes straight to the parser.
				String result = CommonApplication.getInfo(params[0], 6);
				GetOrderDetailInfoAnalysis getOrderDetailInfoAnalysis = new GetOrderDetailInfoAnalysis(result);
				shoppingOrderDetailInfoModel = getOrderDetailInfoAnalysis.GetOrderDetail();
			} catch (IOException e) {
				// An IOException is only printed, so the task returns null and onPostExecute
				// treats it as a failed load.
				e.printStackTrace();
			}
			return shoppingOrderDetailInfoModel;
		}

		@Override
		protected void onPostExecute(ShoppingOrderDetailModel shoppingOrderDetailInfoModel) {
			super.onPostExecute(shoppingOrderDetailInfoModel);
			// On failure the load layout stays visible and no views are changed, but the loading
			// dialog is still dismissed in both cases.
			if(shoppingOrderDetailInfoModel != null){
				loadLinearLayout.setVisibility(View.GONE);
				setOrderDetailInfo(shoppingOrderDetailInfoModel);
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
	public void getPayCheckResult( ArrayList<PayCheckInfoModel> payCheckInfoModel) {
		// Null shows "校验失败" (check failed). An empty list means no problems and opens the
		// payment-type screen. Otherwise only the first entry is used: its checkinfo code picks
		// the message and its goods name starts it. For example, a first entry with checkinfo
		// "100013" gives the name followed by "库存不足" (out of stock).
		if(payCheckInfoModel != null){
			if(payCheckInfoModel.size() == 0){
				Intent butIntent = new Intent(ShoppingOrderDetailActivity.this, ShoppingPaymentType.class);
				butIntent.putExtra("orderValue", ordercode);
				CommonApplication.startActvityWithAnim(ShoppingOrderDetailActivity.this, butIntent);
			}else {
				String goodName = payCheckInfoModel.get(0).getGoodsname();
				String result = payCheckInfoModel.get(0).getCheckinfo();
				if(result != null && result.equals("100010")){
					Toast.makeText(ShoppingOrderDetailActivity.this,goodName + "已下架",Toast.LENGTH_SHORT).show();
				}else if(result != null && result.equals("100015")){
					Toast.makeText(ShoppingOrderDetailActivity.this,goodName + "无效",Toast.LENGTH_SHORT).show();
				}else if(result != null && result.equals("100012")){
					Toast.makeText(ShoppingOrderDetailActivity.this,goodName + "超过限购数量",Toast.LENGTH_SHORT).show();
				}else if(result != null && result.equals("100013")){
					Toast.makeText(ShoppingOrderDetailActivity.this,goodName + "库存不足",Toast.LENGTH_SHORT).show();
				}else if(result != null && result.equals("100018")){
					Toast.makeText(ShoppingOrderDetailActivity.this,goodName + "超过用户限购数量",Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(ShoppingOrderDetailActivity.this,"校验失败",Toast.LENGTH_SHORT).show();
				}
			}
		}else {
			Toast.makeText(ShoppingOrderDetailActivity.this,"校验失败",Toast.LENGTH_SHORT).show();
		}
	}
}
