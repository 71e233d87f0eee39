/*
 * Reuses ApplyReturnActivity2's form through three hooks: initForm fills it from the refund
 * detail, requestParams builds the request body, and requestInterface names the UPDATE_REFUND
 * call. The request is keyed by the refund key and sends the reason index, its name and the
 * trimmed explanation.
 */
package com.norsalia.flb.client.activity.mainpage.shopping;

import android.widget.RadioButton;

import com.norsalia.flb.client.activity.mainpage.shopping.model.RefundDetailModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改退款申请: the refund form filled from the extra refundDetailModel; sends the changed reason
 * and explanation for that refund.
 */
public class UpdateApplyReturnActivity extends ApplyReturnActivity2 {

	private RefundDetailModel refundDetailModel;

	@Override
	protected void initForm() {
		refundDetailModel = (RefundDetailModel) getIntent().getSerializableExtra("refundDetailModel");
		setTitleText("修改退款申请");
		goodsName.setText("退款编号：" + refundDetailModel.getOrdercode());
		returnMoney.setText("退款金额：" + getString(com.norsalia.flb.client.main.R.string.peso_str) + refundDetailModel.getRefundmoney());
		String cause = refundDetailModel.getApplycause();
		// applycause is read as a 1-based index into the reason radio buttons, so "3" checks the
		// third child; a value that is not a single digit from 1 to 9, or that exceeds the button
		// count, leaves none checked.
		if (cause != null && cause.matches("[1-9]") && Integer.parseInt(cause) <= reasonGroup.getChildCount()) {
			((RadioButton) reasonGroup.getChildAt(Integer.parseInt(cause) - 1)).setChecked(true);
		}
		String reason = refundDetailModel.getRefundreason();
		// A null reason, or the text "null", shows an empty box.
		explainEdit.setText(reason == null || reason.equals("null") ? "" : reason);
	}

	@Override
	protected Map<String, Object> requestParams(String cause, String causeName) {
		Map<String, Object> params = new HashMap<String, Object>();
		// The refund key from the detail model identifies which refund is changed.
		params.put("refundkey", refundDetailModel.getRefundkey());
		params.put("applycause", cause);
		params.put("applycausename", causeName);
		params.put("refundreason", explainEdit.getText().toString().trim());
		return params;
	}

	@Override
	protected String requestInterface() {
		return "UPDATE_REFUND";
	}
}
