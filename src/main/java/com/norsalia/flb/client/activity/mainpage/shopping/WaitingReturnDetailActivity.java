/*
 * Shows the details of one refund or purchase-cancellation request and lets the buyer act on it.
 * onCreate reads the order and key extras, then starts three background requests: the refund
 * detail, the remaining handling time and the SERVICETEL parameter. Each request reports back
 * through a listener or onPostExecute. The detail response goes to setRefundDetailInfo, which
 * fills the text views and shows or hides layouts by refundstatus and pay_method. Taps can
 * withdraw the refund through a confirm dialog and CancelReturnAsyncTask, open the edit screen,
 * show a QR dialog, or submit shipping info. Shipping info passes through a server-time query and
 * then UpdateBuyerRefundAsyncTask, linked by callbacks.
 */
package com.norsalia.flb.client.activity.mainpage.shopping;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norsalia.flb.client.activity.LoginNewActivity;
import com.norsalia.flb.client.activity.mainpage.model.ResultModel;
import com.norsalia.flb.client.activity.mainpage.shopping.analysis.GetReturnMoneyResultAnalysis;
import com.norsalia.flb.client.activity.mainpage.shopping.analysis.RefundDetailAnalysis;
import com.norsalia.flb.client.activity.mainpage.shopping.model.RefundDetailModel;
import com.norsalia.flb.client.activity.mainpage.shopping.model.RefundTimeModel;
import com.norsalia.flb.client.activity.mainpage.shopping.net.QueryServerTimeFromNet;
import com.norsalia.flb.client.activity.mainpage.shopping.net.RefundTimeAsyncTask;
import com.norsalia.flb.client.activity.mainpage.shopping.net.UpdateBuyerRefundAsyncTask;
import com.norsalia.flb.client.activity.mainpage.user.model.ParameterModel;
import com.norsalia.flb.client.activity.mainpage.user.net.GetParameterValueFromNet;
import com.norsalia.flb.client.common.BaseActivity;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.common.view.CancelReturnDialog;
import com.norsalia.flb.client.common.view.QrCodeDialog;
import com.norsalia.flb.client.common.view.SimpleCustomDialog;
import com.norsalia.flb.client.common.view.UserSendDialog;
import com.norsalia.flb.client.main.R;
import com.norsalia.flb.client.model.HeadModel;
import com.norsalia.jy.base.utils.Tools;

import java.io.IOException;
import java.util.HashMap;

/**
 * 退货详情
 */
public class WaitingReturnDetailActivity extends BaseActivity implements View.OnClickListener,CancelReturnDialog.CancelDialogListeners, RefundTimeAsyncTask.RefundTimeListener,UserSendDialog.ToDoSendListener, UpdateBuyerRefundAsyncTask.UpdateBuyerInfoListener,QueryServerTimeFromNet.GetServerTimeListener,GetParameterValueFromNet.GetParameterValueListener{
	private LinearLayout return_tip_layout;
	private LinearLayout return_monery_tip;
	private LinearLayout bottom_layout;
	private LinearLayout refuse_layout;
	private LinearLayout send_layout;
	private LinearLayout shop_reply_layout;
	private LinearLayout system_layout;

	/**
	 * Created on the first tap of send_text and reused after that; updateBuyerInfoResult dismisses
	 * it, so that callback only runs after this field has been set.
	 */
	private UserSendDialog userSendDialog;
	private SimpleCustomDialog cancelReturnDialog;
	
	private TextView refundState;
	private TextView refundCode;
	private TextView refundTime;
	private TextView which_reply;
	private TextView shop_address;
	private TextView applyStyle;
	private TextView receiveGoodsState;
	private TextView returnMoneyNum;
	private TextView returnTip;
	private TextView applyReason;
	private TextView returnDetail;
	private TextView replyReturn;
	private TextView refuse_reason;
	private TextView remain_time;
	private TextView returnSucces;
	private TextView canceReturnMoney;
	private TextView nodifyApply;
	private TextView customIntervene;
	private TextView send_text;

	/**
	 * Last detail received from the server; null until the first successful
	 * GetRefundDetailAsyncTask, and while it is null the nodify_apply tap does nothing.
	 */
	private RefundDetailModel baseRefundDetailModel;
	/**
	 * Built on the first cancel tap and kept; its OK listener builds the request when tapped, so
	 * it sends the refundkey and refundstatus current at that moment.
	 */
	private SimpleCustomDialog cancelOrderDialog;
	/**
	 * Holds the SERVICETEL parameter once a non-null result arrives.
	 */
	private ParameterModel baseParameterModel = null;
	
	/**
	 * numberStr and companyStr carry the user's shipping input from toSendResult to
	 * getgetServerTimeResult, which runs later on another callback.
	 */
	private String numberStr;
	private String companyStr;
	private String ordercode;
	private String goodskey;
	private String skukey;
	private String pricemarkkey;
	/**
	 * refundkey and refundstatus are copied from the detail response and stay null until it
	 * arrives; the cancel request sends both.
	 */
	private String refundkey;
	private String refundstatus;
	private String affixurl;
	/**
	 * When this equals "0", the detail and refund-time requests send "-1" in place of the goods
	 * and sku keys.
	 */
	private String isallrefunds;
	private String orderstatus;
	private LinearLayout shop_address_layout;
	private String refundMaxMoney;
	private String paymethod;
	
	private String applyReasonStr;
	private String returnDetailStr;
	private String returnNumStr;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The intent must carry extras, and isallrefunds must be non-null, because equals is
		// called on it here and in refundDetailRequestStr.
		ordercode = this.getIntent().getExtras().getString("ordercode");
		goodskey = this.getIntent().getExtras().getString("goodskey");
		skukey = this.getIntent().getExtras().getString("skukey");
		paymethod = this.getIntent().getExtras().getString("paymethod");
		isallrefunds = this.getIntent().getExtras().getString("isallrefunds");
		setContentView(R.layout.return_money_detail);
		setClickListener(this);
		initBaseView();
		initView();
		// onResume starts a second fetch right after onCreate, so on first display two requests
		// run and the last one to finish fills the screen.
		new GetRefundDetailAsyncTask().execute(refundDetailRequestStr());
		RefundTimeAsyncTask refundTimeAsyncTask ;
		// For example, isallrefunds "0" with skukey "S1" queries the time with "-1"; any other
		// value queries with "S1".
		if(isallrefunds.equals("0")){
			 refundTimeAsyncTask =  new RefundTimeAsyncTask(ordercode,"-1");
		}else{
			 refundTimeAsyncTask =  new RefundTimeAsyncTask(ordercode,skukey);
		}
		refundTimeAsyncTask.setRefundTimeListener( this);
		// Runs with a single null Void argument; the result arrives in queryRefundTimeResult.
		refundTimeAsyncTask.execute(new Void[]{(Void) null});
		
		// Result arrives in getParameterResult.
		GetParameterValueFromNet getParameterValueFromNet = new GetParameterValueFromNet("SERVICETEL");
		getParameterValueFromNet.setGetParameterValueListener(this);
		getParameterValueFromNet.execute();
	}

	private void initView() {
		// "0" picks the return/refund title; any other value, including a null extra, picks the
		// cancel-purchase title.
		if(paymethod != null && paymethod.equals("0")){
			setTitleText("退货/退款详情");
		}else{
			setTitleText("取消购买详情");
		}
		showLeftImg(R.drawable.bbs_return);
		refundState = (TextView) this.findViewById(R.id.refund_state);
		refundCode = (TextView) this.findViewById(R.id.refund_code);
		refundTime = (TextView) this.findViewById(R.id.refund_time);
		applyStyle = (TextView) this.findViewById(R.id.apply_style);
		receiveGoodsState = (TextView) this.findViewById(R.id.receive_goods);
		returnMoneyNum = (TextView) this.findViewById(R.id.return_money_num);
		returnTip = (TextView) this.findViewById(R.id.return_tip);
		applyReason = (TextView) this.findViewById(R.id.apply_reason);
		returnDetail = (TextView) this.findViewById(R.id.return_detail);
		replyReturn = (TextView) this.findViewById(R.id.system_return);
		system_layout = (LinearLayout) this.findViewById(R.id.system_layout);
		return_tip_layout = (LinearLayout) this.findViewById(R.id.return_tip_layout);
		return_monery_tip = (LinearLayout) this.findViewById(R.id.return_monery_tip);
		bottom_layout = (LinearLayout) this.findViewById(R.id.bottom_layout);
		refuse_layout = (LinearLayout) this.findViewById(R.id.refuse_layout);
		send_layout = (LinearLayout) this.findViewById(R.id.send_layout);
		shop_reply_layout = (LinearLayout) this.findViewById(R.id.shop_reply_layout);
		shop_address_layout = (LinearLayout) this.findViewById(R.id.shop_address_layout);
		canceReturnMoney = (TextView) this.findViewById(R.id.cancel_return_money);
		shop_address = (TextView) this.findViewById(R.id.shop_address);
		nodifyApply = (TextView) this.findViewById(R.id.nodify_apply);
		customIntervene = (TextView) this.findViewById(R.id.custom_intervene);
		which_reply = (TextView) this.findViewById(R.id.which_reply);
		refuse_reason = (TextView) this.findViewById(R.id.refuse_reason);
		remain_time = (TextView) this.findViewById(R.id.remain_time);
		returnSucces = (TextView) this.findViewById(R.id.return_success_detail);
		send_text = (TextView) this.findViewById(R.id.send_text);
		
		// Only these four views are wired here; the title's back image reaches onClick through the
		// base class.
		canceReturnMoney.setOnClickListener(this);
		nodifyApply.setOnClickListener(this);
		customIntervene.setOnClickListener(this);
		send_text.setOnClickListener(this);
	}

	/**
	 * Builds the detail request XML: the refund module header and detail interface, plus ordercode
	 * and the goods and sku keys. For example, isallrefunds "0" gives goodskey "-1" and skukey
	 * "-1", and any other value passes the intent keys through.
	 */
	private String refundDetailRequestStr() {
		HeadModel headModel = new HeadModel(XFJYUtils.REFUND_MODULAY,XFJYUtils.INTERFACE_REFUND_DETAIL);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("ordercode", ordercode);
		if(isallrefunds.equals("0")){
			params.put("goodskey", "-1");
			params.put("skukey", "-1");
		}else{
			params.put("goodskey", goodskey);
			params.put("skukey", skukey);
		}
		String resultStr = XmlUtils.createXML(headModel, params,false,true, null, null);
		return resultStr;
	}

	/**
	 * Runs on the UI thread from onPostExecute. pay_method and refundstatus must be non-null
	 * because equals is called on both. The local paymethod shadows the field, so this screen's
	 * body follows the server value while the title follows the intent value. Each status block
	 * only sets the views it names, so a visibility set by an earlier load stays until a later
	 * status changes it.
	 */
	public void setRefundDetailInfo(RefundDetailModel refundDetailModel) {
		this.baseRefundDetailModel = refundDetailModel;
		String paymethod = refundDetailModel.getPay_method();
		String refundCodeStr = refundDetailModel.getOrdercode();
		String refundTimeStr = refundDetailModel.getRefundtime();
		String applyStyleStr = refundDetailModel.getRefundtypename();
		String moneyInfoStr =  refundDetailModel.getMoneyinfo();
		String shopAddress = refundDetailModel.getAddress();
		this.pricemarkkey =refundDetailModel.getPricemarkkey();
		this.applyReasonStr = refundDetailModel.getApplycausename();
		this.returnDetailStr = refundDetailModel.getRefundreason();
		String goodsstatusStr = refundDetailModel.getGoodsstatus();
		this.affixurl = refundDetailModel.getAffixurl();
		this.orderstatus =   refundDetailModel.getOrderstatus();
		refundCode.setText(refundCodeStr);
		refundTime.setText(refundTimeStr);
		applyStyle.setText(applyStyleStr);
		// Pay method "0" shows the money tip rows and writes "无" when moneyinfo is missing; other
		// methods hide both rows.
		if(paymethod.equals("0")){
			return_monery_tip.setVisibility(View.VISIBLE);
			return_tip_layout.setVisibility(View.VISIBLE);
			if(moneyInfoStr != null){
				returnTip.setText(moneyInfoStr);
			}else{
				returnTip.setText("无");
			}
		}else{
			return_monery_tip.setVisibility(View.GONE);
			return_tip_layout.setVisibility(View.GONE);
		}
		// "0" shows goods received and "1" shows not received; any other value leaves the text as
		// it was.
		if(goodsstatusStr != null && goodsstatusStr.equals("0")){
			receiveGoodsState.setText("收到货物");
		}else if(goodsstatusStr != null && goodsstatusStr.equals("1")){
			receiveGoodsState.setText("未收到货");
		}
		// Shown with the peso_str prefix; returnNumStr changes only when the server sends an
		// amount.
		if(refundDetailModel.getRefundmoney() != null){
			returnNumStr = refundDetailModel.getRefundmoney();
			returnMoneyNum.setText(getString(R.string.peso_str) + refundDetailModel.getRefundmoney());
		}
		applyReason.setText(applyReasonStr);
		returnDetail.setText(returnDetailStr);
		this.refundkey = refundDetailModel.getRefundkey();
		this.refundstatus = refundDetailModel.getRefundstatus();
		this.refundMaxMoney = refundDetailModel.getRefundmaxmoney();
		// Status "0": the request is pending, and the system reply says it is waiting for the
		// merchant.
		if(refundstatus.equals("0")){
			if(paymethod.equals("0")){
				refundState.setText("退款中");
			}else{
				refundState.setText("取消中");
			}
			which_reply.setText("系统回复 :");
			replyReturn.setText("待商家处理");
			shop_reply_layout.setVisibility(View.VISIBLE);
			system_layout.setVisibility(View.VISIBLE);
		}
		// Status "1": the merchant refused, and the refusal reason row is shown.
		if(refundstatus.equals("1")){
			if(paymethod.equals("0")){
				refundState.setText("退款中");
			}else{
				refundState.setText("取消中");
			}
			which_reply.setText("商家回复 :");
			replyReturn.setText("商家拒绝");
			shop_reply_layout.setVisibility(View.VISIBLE);
			refuse_layout.setVisibility(View.VISIBLE);
			refuse_reason.setText(refundDetailModel.getRefuseexplain());
		}
		// Status "2": the merchant agreed. The shop address and send_layout appear so the buyer
		// can enter shipping details, and the bottom action bar is hidden.
		if(refundstatus.equals("2")){
			if(paymethod.equals("0")){
				refundState.setText("退款中");
			}else{
				refundState.setText("取消中");
			}
			which_reply.setText("商家回复 :");
			replyReturn.setText("商家同意");
			shop_reply_layout.setVisibility(View.VISIBLE);
			bottom_layout.setVisibility(View.GONE);
			system_layout.setVisibility(View.VISIBLE);
			send_layout.setVisibility(View.VISIBLE);
			shop_address_layout.setVisibility(View.VISIBLE);
			shop_address.setText(shopAddress);
		}
		// Status "3": same as "2" except send_layout is hidden, so no shipping entry is offered.
		if(refundstatus.equals("3")){
			if(paymethod.equals("0")){
				refundState.setText("退款中");
			}else{
				refundState.setText("取消中");
			}
			which_reply.setText("商家回复 :");
			replyReturn.setText("商家同意");
			shop_reply_layout.setVisibility(View.VISIBLE);
			bottom_layout.setVisibility(View.GONE);
			system_layout.setVisibility(View.VISIBLE);
			send_layout.setVisibility(View.GONE);
			shop_address_layout.setVisibility(View.VISIBLE);
			shop_address.setText(shopAddress);
		}
		// Status "4": pending, with a system reply; the layouts match status "0".
		if(refundstatus.equals("4")){
			if(paymethod.equals("0")){
				refundState.setText("退款中");
			}else{
				refundState.setText("取消中");
			}
			which_reply.setText("系统回复 :");
			replyReturn.setText("待处理中");
			shop_reply_layout.setVisibility(View.VISIBLE);
			system_layout.setVisibility(View.VISIBLE);
		}
		// Status "5": the amount is being returned; the system and bottom layouts are hidden.
		if(refundstatus.equals("5")){
			if(paymethod.equals("0")){
				refundState.setText("退款中");
			}else{
				refundState.setText("取消中");
			}
			which_reply.setText("系统回复 :");
			replyReturn.setText("退还金额");
			shop_reply_layout.setVisibility(View.VISIBLE);
			system_layout.setVisibility(View.GONE);
			bottom_layout.setVisibility(View.GONE);
		}
		// Status "6": success. The header and reply both switch between refund and cancel wording
		// by pay method, and the success detail is shown.
		if(refundstatus.equals("6")){
			if(paymethod.equals("0")){
				refundState.setText("退款成功");
				replyReturn.setText("退款成功");
			}else{
				refundState.setText("取消成功");
				replyReturn.setText("取消成功");
			}		
			which_reply.setText("系统回复 :");
			returnSucces.setVisibility(View.VISIBLE);
			shop_reply_layout.setVisibility(View.VISIBLE);
			system_layout.setVisibility(View.GONE);
			bottom_layout.setVisibility(View.GONE);
		}if(refundstatus.equals("7")){
			if(paymethod.equals("0")){
				replyReturn.setText("退款关闭");
			}else{
				replyReturn.setText("取消关闭");
			}		
			// Status "7" sets a closed-transaction header whatever the pay method; only the reply
			// text depends on it.
			refundState.setText("交易关闭");
			which_reply.setText("系统回复 :");
			returnSucces.setVisibility(View.GONE);
			shop_reply_layout.setVisibility(View.VISIBLE);
			system_layout.setVisibility(View.GONE);
			bottom_layout.setVisibility(View.GONE);
		}
	}
	


	
	/**
	 * Sends refundkey, ordercode, refundstatus and goodskey but no skukey. goodskey here is the
	 * intent value even when isallrefunds is "0", unlike the detail request.
	 */
	private String cancelReturnRequestStr(){
		HeadModel headModel = new HeadModel(XFJYUtils.REFUND_MODULAY,XFJYUtils.CANCEL_RETURN_MONEY);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("refundkey", refundkey);
		params.put("ordercode", ordercode);
		params.put("refundstatus", refundstatus);
		params.put("goodskey", goodskey);
		String resultStr = XmlUtils.createXML(headModel, params,false,true, null, null);
		return resultStr;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_left_img:
			this.finish();
			break;
		case R.id.cancel_return_money:
			// The dialog only opens when CommonApplication.USER_KEY is non-null and non-empty;
			// otherwise the login screen opens.
			if(CommonApplication.USER_KEY != null && !CommonApplication.USER_KEY.equals("")){
				if(cancelOrderDialog == null){
					cancelOrderDialog = new SimpleCustomDialog(WaitingReturnDetailActivity.this, R.style.myDialogTheme);
					cancelOrderDialog.setContentText("是否撤销退款？");
					cancelOrderDialog.setOkBtnClickListener(new SimpleCustomDialog.OkBtnClickListener() {
						@Override
						public void okBtnClick(Object object) {
							new CancelReturnAsyncTask().execute(cancelReturnRequestStr());
						}
						
					});
				}
				cancelOrderDialog.show();
			}else{
				Intent aboutIntent = new Intent(this,LoginNewActivity.class);
				CommonApplication.startActvityWithAnim(this, aboutIntent);
			}
			break;
		case R.id.nodify_apply:
			// Passes the loaded model to the edit screen; when the user returns, onResume reloads
			// the detail.
			if(baseRefundDetailModel != null){
				Intent aboutIntent = new Intent(this,UpdateApplyReturnActivity.class);
				aboutIntent.putExtra("refundDetailModel", baseRefundDetailModel);
				this.startActivity(aboutIntent);
			}
			break;
		case R.id.custom_intervene:
			// A new QR dialog is built on every tap.
			QrCodeDialog dialog =new QrCodeDialog(this, R.style.myDialogTheme);
			dialog.show();
			break;
		case R.id.send_text:
			if(userSendDialog == null){
				userSendDialog = new UserSendDialog(this, R.style.myDialogTheme);
			}
			// The listener is set on every tap, so toSendResult reaches this activity even on a
			// reused dialog.
			userSendDialog.setToDoSendListener(this);
			userSendDialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so changes made on the edit screen show after returning.
		new GetRefundDetailAsyncTask().execute(refundDetailRequestStr());
	}

	private class GetRefundDetailAsyncTask extends AsyncTask<String, Void, RefundDetailModel> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected RefundDetailModel doInBackground(String... params) {
			String resultXml;
			RefundDetailModel refundDetailModel = null;
			try {
				// 获取从服务器返回过来的数据
				resultXml = CommonApplication.getInfo(params[0],6);

				RefundDetailAnalysis refundDetailAnalysis = new RefundDetailAnalysis(resultXml);
				refundDetailModel = refundDetailAnalysis.getRefundDetailModel();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return refundDetailModel;
		}

		@Override
		protected void onPostExecute(RefundDetailModel result) {
			super.onPostExecute(result);
			// With no detail, only the bottom action bar is hidden, and the rest of the screen
			// keeps its previous content.
			if (result != null) {
				setRefundDetailInfo(result);
			} else {
				bottom_layout.setVisibility(View.GONE);
			}
		}

	}
	
	private class CancelReturnAsyncTask extends AsyncTask<String, Void, String> {

		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			try {
				// 获取从服务器返回过来的数据
				result = CommonApplication.getInfo(params[0],6);
			} catch (IOException e) {
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A null response shows nothing. A response whose code is null shows the cannot-refund
			// toast instead.
			if (result != null) {
				GetReturnMoneyResultAnalysis getResultCodeAnalysis = new GetReturnMoneyResultAnalysis(result);
				ResultModel resultModel =  getResultCodeAnalysis.getResultCode();
				if(resultModel.getResultCode() != null){
					// "000000" confirms the withdrawal and closes the screen; "900005" means it
					// cannot be withdrawn; any other code is a general failure.
					switch (resultModel.getResultCode()) {
					case "000000":
						Toast.makeText(WaitingReturnDetailActivity.this, "撤销退款成功", Toast.LENGTH_SHORT).show();
						WaitingReturnDetailActivity.this.finish();
						break;
					case "900005":
						Toast.makeText(WaitingReturnDetailActivity.this, "无法撤销退款", Toast.LENGTH_SHORT).show();
						break;
					default:
						Toast.makeText(WaitingReturnDetailActivity.this, "撤销退款失败", Toast.LENGTH_SHORT).show();
						break;
					}
				}else{
					Toast.makeText(WaitingReturnDetailActivity.this, "无法退款", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}


	@Override
	public void cancelDialog() {
		cancelReturnDialog.dismiss();
	}


	@Override
	public void queryRefundTimeResult(RefundTimeModel refundTimeModel) {
		String timeInfoStr=refundTimeModel.getTimeInfo();
		remain_time.setText("如卖家在"+timeInfoStr+"未处理，申请将自动达成，请按系统给出的地址退货。");
	}

	@Override
	public void toSendResult(String company, String number) {
		this.companyStr = company;
		this.numberStr = number;
		QueryServerTimeFromNet queryServerTimeFromNet = new QueryServerTimeFromNet("time");
		queryServerTimeFromNet.setGetServerTimeListener(this);
		queryServerTimeFromNet.execute();
		
		
	}


	@Override
	public void getgetServerTimeResult(String time) {
		UpdateBuyerRefundAsyncTask updateBuyerRefundAsyncTask = new UpdateBuyerRefundAsyncTask(ordercode,CommonApplication.USER_KEY,skukey,companyStr,numberStr);
		updateBuyerRefundAsyncTask.setUpdateBuyerInfoListener(this);
		updateBuyerRefundAsyncTask.execute();
		
	}

	@Override
	public void updateBuyerInfoResult(String resultCode) {
		 userSendDialog.dismiss();
		if(resultCode != null){
			if(resultCode.equals("000000")){
				Tools.showToast(this, "买家发货成功！");
				send_layout.setVisibility(View.GONE);
			}else if(resultCode.equals("900013")){
				Tools.showToast(this, "拒绝买家发货！");
				send_layout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void getParameterResult(ParameterModel shoplegalModel) {
		if(shoplegalModel != null){
			baseParameterModel = shoplegalModel;
		}
	}
}
