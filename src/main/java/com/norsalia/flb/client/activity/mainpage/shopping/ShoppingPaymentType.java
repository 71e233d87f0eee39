/*
 * On opening it asks at once for the WeChat pay code, which fills in the amount and caches the
 * answer in XFJYUtils.payModel, tagged with orderValue. Pressing pay with WeChat reuses that cache
 * when it belongs to the same orderValue and calls the WeChat SDK; otherwise, and for cash,
 * getPayCode runs again with pay true. For cash, a successful answer opens PaySuccessActivity with
 * flag "1" and closes this screen.
 */
package com.norsalia.flb.client.activity.mainpage.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.norsalia.flb.client.common.BaseActivity;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.main.R;
import com.norsalia.flb.client.main.wxapi.pay.PaySuccessActivity;
import com.norsalia.flb.client.main.wxapi.pay.model.PayModel;
import com.norsalia.flb.client.main.wxapi.pay.net.GetPayCodeAsyncTask;
import com.norsalia.jy.base.utils.Tools;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 选择支付方式 for the order code(s) in orderValue (comma-separated): WeChat pay (payway 3), whose
 * answer comes back through WXPayEntryActivity, or cash on delivery (payway 4), which goes on to
 * PaySuccessActivity.
 */
public class ShoppingPaymentType extends BaseActivity implements View.OnClickListener {

	/**
	 * Payway codes sent to the server with the order value.
	 */
	public static final String PAY_WAY_WECHAT = "3";
	public static final String PAY_WAY_CASH = "4";

	private String orderValue;
	private TextView totalMoneyTxt;
	private RadioButton wechatRadio;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping_payment_type);
		orderValue = getIntent().getStringExtra("orderValue");
		setClickListener(this);
		initBaseView();
		setTitleText("选择支付方式");
		showLeftImg(R.drawable.bbs_return);
		((TextView) findViewById(R.id.order_code_txt)).setText("订单编号:" + orderValue);
		totalMoneyTxt = (TextView) findViewById(R.id.total_money_txt);
		wechatRadio = (RadioButton) findViewById(R.id.wechat_pay_radio);
		findViewById(R.id.pay_button).setOnClickListener(this);
		// With pay false this only fetches the code and the amount, so the amount shows before the
		// user picks a way.
		getPayCode(PAY_WAY_WECHAT, false);
	}

	/**
	 * Asks the server for the pay code of the order(s); keeps it in XFJYUtils.payModel (with the
	 * order value) for WXPayEntryActivity, then pays when asked to.
	 */
	private void getPayCode(final String payWay, final boolean pay) {
		GetPayCodeAsyncTask getPayCodeAsyncTask = new GetPayCodeAsyncTask(this);
		getPayCodeAsyncTask.setGetPayModelListener(new GetPayCodeAsyncTask.GetPayModelListener() {
			@Override
			public void getPayModelResult(PayModel payModel) {
				if (payModel == null) {
					Tools.showToast(ShoppingPaymentType.this, getString(R.string.network_error));
				} else if (!"0".equals(payModel.getResultcode())) {
					Tools.showToast(ShoppingPaymentType.this, payModel.getResultdesc());
				} else {
					// The order value is stored on the model so the pay button can tell whether
					// the cached model is for these orders.
					payModel.setOrderValue(orderValue);
					XFJYUtils.payModel = payModel;
					totalMoneyTxt.setText("应付金额:" + getString(R.string.peso_str) + payModel.getTotalmoney());
					// With pay false, success only updates the amount and the cache.
					if (pay && PAY_WAY_WECHAT.equals(payWay)) {
						weChatPay(payModel);
					} else if (pay) {
						Intent intent = new Intent(ShoppingPaymentType.this, PaySuccessActivity.class);
						intent.putExtra("payordercode", orderValue);
						intent.putExtra("flag", "1");
						CommonApplication.startActvityWithAnim(ShoppingPaymentType.this, intent);
						finish();
					}
				}
			}
		});
		getPayCodeAsyncTask.execute(orderValue, payWay);
	}

	private void weChatPay(PayModel payModel) {
		// The app id is registered with the WeChat API before the request is sent.
		IWXAPI api = WXAPIFactory.createWXAPI(this, XFJYUtils.wxappID);
		api.registerApp(XFJYUtils.wxappID);
		PayReq req = new PayReq();
		req.appId = XFJYUtils.wxappID;
		req.prepayId = payModel.getSerialnumber();
		// The prepay id is the server's serial number, and the fixed package value goes with the
		// server-made nonce, timestamp and sign.
		req.packageValue = "Sign=WXPay";
		req.nonceStr = payModel.getWechatnoncestr();
		req.timeStamp = payModel.getWechattimestamp();
		req.sign = payModel.getWechatsign();
		// False means the request did not reach WeChat; the result of a request that was sent
		// comes back through WXPayEntryActivity, not here.
		if (!api.sendReq(req)) {
			Tools.showToast(this, "微信支付调用失败");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_left_img:
				finish();
				break;
			case R.id.pay_button:
				if (wechatRadio.isChecked()) {
					// The cache is static and shared, so it is checked against orderValue before
					// reuse; a model for other orders leads to a fresh request.
					if (XFJYUtils.payModel != null && orderValue.equals(XFJYUtils.payModel.getOrderValue())) {
						weChatPay(XFJYUtils.payModel);
					} else {
						getPayCode(PAY_WAY_WECHAT, true);
					}
				} else {
					// Cash always asks the server again with payway 4 before the success screen
					// opens.
					getPayCode(PAY_WAY_CASH, true);
				}
				break;
			default:
				break;
		}
	}
}
