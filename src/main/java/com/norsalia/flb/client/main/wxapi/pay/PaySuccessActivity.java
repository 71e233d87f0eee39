/*
 * Shows the page after a trade, with the receiver's name, phone and address fetched from the
 * server. onCreate reads the order code and flag, builds the screen, then runs GetOrderDetailInfo
 * with an XML request. The task fetches and parses the reply off the main thread, then fills the
 * text views. The flag drives the whole page: "0" sends the full order code and changes the image,
 * button text and state label. Any other flag sends only the first comma-separated code. Pressing
 * back signals the application's refresh-order handler.
 */
package com.norsalia.flb.client.main.wxapi.pay;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsalia.flb.client.activity.mainpage.shopping.MyOrderListActivity;
import com.norsalia.flb.client.activity.mainpage.shopping.WaitingAppriseActivity_NEW;
import com.norsalia.flb.client.activity.mainpage.shopping.analysis.GetOrderDetailInfoAnalysis;
import com.norsalia.flb.client.activity.mainpage.shopping.model.ShoppingOrderDetailModel;
import com.norsalia.flb.client.common.BaseActivity;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.main.R;
import com.norsalia.flb.client.model.HeadModel;

import java.io.IOException;
import java.util.HashMap;

public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 交易成功
	 */
	private ImageView payImg;
	private TextView payButton, titleRight;
	private TextView userPhoneText, receiveAddressTxt,receiveUserName;
	private TextView tranStateTxt;
	private String orderCode;
	private CommonApplication app;
	private String flag = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		orderCode = getIntent().getStringExtra("payordercode");
		// getExtras needs the intent to carry at least one extra. A missing flag leaves null,
		// which every check treats like any value other than "0".
		flag=getIntent().getExtras().getString("flag");
		setContentView(R.layout.pay_success_activity);
		setClickListener(this);
		// The layout is set first because both init methods look up views in it. initView also
		// reads flag, so flag must be set before this.
		initBaseView();
		initView();
		if (flag != null && flag.equals("0")) {
			new GetOrderDetailInfo().execute(getOrderDetailRequestStr1());
		}else {
			new GetOrderDetailInfo().execute(getOrderDetailRequestStr());
		}

	}

	private void initView() {
		setTitleText("\u4ea4\u6613\u5b8c\u6210");
		app = (CommonApplication) getApplication();
		payImg = (ImageView) findViewById(R.id.success_img);
		titleRight = (TextView) findViewById(R.id.title_right_text);
		titleRight.setVisibility(View.INVISIBLE);
		payButton = (TextView) findViewById(R.id.review_order);
		payButton.setOnClickListener(this);
		userPhoneText = (TextView) findViewById(R.id.user_number);
		receiveAddressTxt = (TextView) findViewById(R.id.receive_address);
		receiveUserName = (TextView) findViewById(R.id.receive_name);
		tranStateTxt = (TextView) findViewById(R.id.pay_state);
		// Only flag "0" changes the image and button text; otherwise the layout's own values stay.
		if (flag!=null && flag.equals("0")) {
			payImg.setBackgroundResource(R.drawable.trade_success);
			payButton.setText("\u53bb\u8bc4\u4ef7");
		}

	}

	private String getOrderDetailRequestStr() {
		HeadModel headModel = new HeadModel(XFJYUtils.COMMENT_MODULAY,
				XFJYUtils.ORDER_DETAIL_INFO);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userkey", CommonApplication.USER_KEY);
		// Only the first comma-separated code is sent, so "A1,B2" sends "A1". orderCode must be
		// non-null here, or split throws.
		params.put("ordercode", orderCode.split(",")[0]);
		params.put("goodskey", "");
		String requestStr = XmlUtils.createXML(headModel, params, true, true,
				null, null);
		return requestStr;

	}
	private String getOrderDetailRequestStr1() {
		HeadModel headModel = new HeadModel(XFJYUtils.COMMENT_MODULAY,
				XFJYUtils.ORDER_DETAIL_INFO);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userkey", CommonApplication.USER_KEY);
		// Sends orderCode unchanged and, unlike the other request, adds no goodskey entry.
		params.put("ordercode", orderCode);
		String requestStr = XmlUtils.createXML(headModel, params, true, true,
				null, null);
		return requestStr;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.review_order: {
			// The same flag test picks the next screen. Both branches finish this activity, so
			// going back from the next screen does not return here.
			if (flag != null && flag.equals("0")) {
				Intent intent = new Intent(this, WaitingAppriseActivity_NEW.class);
				intent.putExtra("flag", "0");
				CommonApplication.startActvityWithAnim(this, intent);
				finish();
			} else {
				Intent intent = new Intent(this, MyOrderListActivity.class);
				intent.putExtra("intentflag", 0);
				startActivity(intent);
				finish();
			}
			break;
		}

		default:
			break;
		}

	}

	class GetOrderDetailInfo extends
			AsyncTask<String, Void, ShoppingOrderDetailModel> {

		@Override
		protected ShoppingOrderDetailModel doInBackground(String... params) {
			ShoppingOrderDetailModel model = null;

			try {
				// Runs off the main thread. An IOException is only logged and leaves model null.
				String result = CommonApplication.getInfo(params[0], 6);
				GetOrderDetailInfoAnalysis getOrderDetailInfoAnalysis = new GetOrderDetailInfoAnalysis(
						result);
				model = getOrderDetailInfoAnalysis.GetOrderDetail();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return model;
		}

		@Override
		protected void onPostExecute(ShoppingOrderDetailModel result) {
			super.onPostExecute(result);
			// A null result leaves the text views as the layout set them.
			if (result != null) {
				setOrderDetailInfo(result);
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

	}

	public void setOrderDetailInfo(
			ShoppingOrderDetailModel shoppingOrderDetailModel) {
		if (shoppingOrderDetailModel != null) {
			String receiveNameStr = shoppingOrderDetailModel.getConsigneename();
			String receiveAddressStr = shoppingOrderDetailModel
					.getConsigneeaddress();
			String userPhone = shoppingOrderDetailModel.getConsigneetel();
			userPhoneText.setText(userPhone);
			receiveAddressTxt.setText(receiveAddressStr);
			receiveUserName.setText(receiveNameStr);
			if (flag != null && flag.equals("0")) {
				tranStateTxt.setText("\u5f85\u8bc4\u4ef7");
			} else {
				tranStateTxt.setText("\u4ea4\u6613\u5b8c\u6210");
			}
			
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// app is assigned in initView, so the null check covers a key press before it. The event
		// is not consumed, so after message 0 is sent, normal back handling still runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && app != null) {
			if (app.getRefreshOrderHandler() != null) {
				app.getRefreshOrderHandler().sendEmptyMessage(0);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
