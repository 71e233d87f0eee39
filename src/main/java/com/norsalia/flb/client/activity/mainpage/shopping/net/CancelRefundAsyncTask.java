package com.norsalia.flb.client.activity.mainpage.shopping.net;

import com.norsalia.flb.client.activity.mainpage.model.ResultModel;

/**
 * Withdrawing a refund is done by WaitingReturnDetailActivity's own task (REFUND_MODULAY /
 * CANCEL_RETURN_MONEY); the detail screens implement only this listener.
 */
public class CancelRefundAsyncTask {

	public interface CancelRefundListener {
		void cancelrefundResult(ResultModel resultModel);
	}
}
