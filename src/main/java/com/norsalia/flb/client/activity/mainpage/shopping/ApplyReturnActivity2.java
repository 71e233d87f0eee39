/*
 * Refund or cancel-purchase form for one ordered item. It shows the item and the amount to return,
 * makes the user pick a reason from a radio group, and submits the request through
 * OrderSubmitAsyncTask. onCreate binds the views and then calls initForm. onClick checks that a
 * reason is chosen and builds the request from requestParams and requestInterface, which are
 * protected so a subclass can change the payload or endpoint. submitResult closes the screen only
 * on code "000000".
 */
package com.norsalia.flb.client.activity.mainpage.shopping;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norsalia.flb.client.activity.mainpage.shopping.model.MyOrderGoodsModel;
import com.norsalia.flb.client.activity.mainpage.shopping.model.ShoppingOrderDetailModel;
import com.norsalia.flb.client.activity.mainpage.shopping.net.OrderSubmitAsyncTask;
import com.norsalia.flb.client.common.BaseActivity;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.main.R;
import com.norsalia.jy.base.utils.Tools;

import java.util.HashMap;
import java.util.Map;

/**
 * 申请退款 / 取消购买 for one item of an order, or for the whole order (extras ordercode,
 * myOrderGoodsModel, orderDetrailInfoModel): a reason must be chosen; the explanation is free text.
 */
public class ApplyReturnActivity2 extends BaseActivity implements View.OnClickListener, OrderSubmitAsyncTask.SubmitListener {

	protected RadioGroup reasonGroup;
	protected EditText explainEdit;
	protected TextView goodsName;
	protected TextView returnMoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply_return_activity);
		setClickListener(this);
		initBaseView();
		showLeftImg(R.drawable.bbs_return);
		reasonGroup = (RadioGroup) findViewById(R.id.reason_group);
		explainEdit = (EditText) findViewById(R.id.return_explain);
		goodsName = (TextView) findViewById(R.id.goods_name);
		returnMoney = (TextView) findViewById(R.id.return_money);
		findViewById(R.id.apply_submit).setOnClickListener(this);
		initForm();
	}

	/** Fills the form from the extras. */
	protected void initForm() {
		MyOrderGoodsModel goods = (MyOrderGoodsModel) getIntent().getSerializableExtra("myOrderGoodsModel");
		ShoppingOrderDetailModel order = (ShoppingOrderDetailModel) getIntent().getSerializableExtra("orderDetrailInfoModel");
		// Pay method "1" titles the screen 取消购买. Any other method, or a missing order extra,
		// titles it 申请退款.
		setTitleText(order != null && "1".equals(order.getPay_method()) ? "取消购买" : "申请退款");
		// The myOrderGoodsModel extra is required; without it this line throws
		// NullPointerException.
		goodsName.setText(goods.getGoodsname());
		// isallrefunds "0": opened from the order-level entry, the whole order is refunded
		double money = order != null && "0".equals(order.getIsallrefunds()) ? Double.parseDouble(order.getTransactionamount())
				: Double.parseDouble(goods.getTranamount()) * Integer.parseInt(goods.getPurchasenum());
		// When isallrefunds is "0", money is the order's whole transaction amount. Otherwise it is
		// the unit amount times the quantity, so tranamount "12.5" with purchasenum "3" gives
		// 37.5. A malformed number throws NumberFormatException.
		returnMoney.setText("退款金额：" + getString(R.string.peso_str) + Tools.formatFloatNumber(money));
	}

	/** The request for the chosen reason ("1".."3") and its text. */
	protected Map<String, Object> requestParams(String cause, String causeName) {
		// The goods and SKU keys identify the refunded line. refundtype and goodsstatus are always
		// sent as "0" and "1".
		MyOrderGoodsModel goods = (MyOrderGoodsModel) getIntent().getSerializableExtra("myOrderGoodsModel");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userkey", CommonApplication.USER_KEY);
		params.put("ordercode", getIntent().getStringExtra("ordercode"));
		params.put("goodskey", goods.getGoodskey());
		params.put("skukey", goods.getSkukey());
		params.put("refundtype", "0");
		params.put("goodsstatus", "1");
		params.put("applycause", cause);
		params.put("applycausename", causeName);
		// The explanation may be empty after trimming; only the reason is required.
		params.put("refundreason", explainEdit.getText().toString().trim());
		return params;
	}

	protected String requestInterface() {
		return "APPLY_REFUND";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_img:
			finish();
			break;
		case R.id.apply_submit:
			int checked = reasonGroup.getCheckedRadioButtonId();
			// -1 is RadioGroup's value for no selection, so nothing is sent in that case.
			if (checked == -1) {
				Tools.showToast(this, "请选择退款原因");
				return;
			}
			// The cause is the checked button's position among the group's children plus one, so
			// the first button gives "1". This holds only while every child of the group is a
			// reason button.
			String cause = String.valueOf(reasonGroup.indexOfChild(findViewById(checked)) + 1);
			String causeName = ((RadioButton) findViewById(checked)).getText().toString();
			OrderSubmitAsyncTask task = new OrderSubmitAsyncTask(this, XFJYUtils.REFUND_MODULAY, requestInterface(),
					requestParams(cause, causeName));
			task.setSubmitListener(this);
			task.execute((Void) null);
			break;
		}
	}

	@Override
	public void submitResult(String resultCode) {
		if ("000000".equals(resultCode)) {
			Tools.showToast(this, "提交成功");
			finish();
		} else if (resultCode == null) {
			Tools.showToast(this, "提交失败，请检查网络");
		} else {
			Tools.showToast(this, "提交失败");
		}
	}
}
