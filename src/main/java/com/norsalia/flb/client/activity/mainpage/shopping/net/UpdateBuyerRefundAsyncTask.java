/*
 * Describes one order action, the buyer's return shipment for a refund, through the hooks
 * OrderActionTask declares. head names the refund module and the UPDATE_BUYER_REFUND interface,
 * params carries the five constructor values, and result hands whatever code it is given to the
 * listener.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.net;

import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.model.HeadModel;

import java.util.HashMap;
import java.util.Map;

/**
 * The buyer sends the goods of a refund back: courier company and waybill number. Codes:
 * "000000" done, "900013" refused; null when the call fails.
 */
public class UpdateBuyerRefundAsyncTask extends OrderActionTask {

	private String ordercode, userkey, skukey, company, number;
	private UpdateBuyerInfoListener updateBuyerInfoListener;

	public UpdateBuyerRefundAsyncTask(String ordercode, String userkey, String skukey, String company, String number) {
		super(null);
		this.ordercode = ordercode;
		this.userkey = userkey;
		this.skukey = skukey;
		this.company = company;
		this.number = number;
	}

	@Override
	HeadModel head() {
		return new HeadModel(XFJYUtils.REFUND_MODULAY, "UPDATE_BUYER_REFUND");
	}

	@Override
	Map<String, Object> params() {
		Map<String, Object> params = new HashMap<String, Object>();
		// company and number go out under the names logisticscompany and waybillcode. The other
		// three values keep their own names.
		params.put("ordercode", ordercode);
		params.put("userkey", userkey);
		params.put("skukey", skukey);
		params.put("logisticscompany", company);
		params.put("waybillcode", number);
		return params;
	}

	@Override
	void result(String resultCode) {
		// Without a listener the code is dropped.
		if (updateBuyerInfoListener != null) {
			updateBuyerInfoListener.updateBuyerInfoResult(resultCode);
		}
	}

	public void setUpdateBuyerInfoListener(UpdateBuyerInfoListener updateBuyerInfoListener) {
		this.updateBuyerInfoListener = updateBuyerInfoListener;
	}

	public interface UpdateBuyerInfoListener {
		void updateBuyerInfoResult(String resultCode);
	}
}
