package com.norsalia.flb.client.activity.mainpage.shopping.net;

import com.norsalia.flb.client.activity.mainpage.shopping.model.PayCheckInfoModel;

import java.util.ArrayList;

/**
 * The pay check before paying an order. Nothing starts it; its callers implement the listener
 * only (an empty list means every item can be paid).
 */
public class GetPayCheckAsyncTask {

	public interface GetPayCheckListener {
		void getPayCheckResult(ArrayList<PayCheckInfoModel> list);
	}
}
