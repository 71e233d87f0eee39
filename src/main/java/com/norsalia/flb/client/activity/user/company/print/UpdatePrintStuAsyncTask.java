/*
 * Sends one GET on a background thread to mark an order as printed, building the URL from the
 * order code and the shop key held in CommonApplication at that moment. The reply's resultcode and
 * resultdesc fields go into a ResultModel, which reaches the listener on the main thread in
 * onPostExecute.
 */
package com.norsalia.flb.client.activity.user.company.print;

import android.content.Context;
import android.os.AsyncTask;

import com.norsalia.flb.client.activity.mainpage.model.ResultModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.jy.base.utils.JsonUtils;

import java.io.IOException;

/**
 * 修改订单打印状态: marks the order as printed. The listener hears a model (resultcode "-1" when
 * the network fails).
 */
public class UpdatePrintStuAsyncTask extends AsyncTask<Void, Void, ResultModel> {
	private String ordercode;
	private UpdatePrintStatusListener updatePrintStatusListener;

	/**
	 * The context is not kept; only the order code is stored for the request.
	 */
	public UpdatePrintStuAsyncTask(Context context, String ordercode) {
		this.ordercode = ordercode;
	}

	@Override
	protected ResultModel doInBackground(Void... params) {
		ResultModel resultModel = new ResultModel();
		try {
			String result = CommonApplication.getJson(XFJYUtils.updatePrintStatusUrl(ordercode, CommonApplication.SHOP_KEY));
			resultModel.setResultCode(JsonUtils.getInstance().parserJson(result, "resultcode"));
			resultModel.setResuleDesc(JsonUtils.getInstance().parserJson(result, "resultdesc"));
		} catch (IOException e) {
			e.printStackTrace();
			// Only the code is set here, so a listener seeing "-1" finds the description unset.
			resultModel.setResultCode("-1");
		}
		return resultModel;
	}

	@Override
	protected void onPostExecute(ResultModel resultModel) {
		super.onPostExecute(resultModel);
		// With no listener set by the time the task finishes, the result is dropped.
		if (updatePrintStatusListener != null) {
			updatePrintStatusListener.onResult(resultModel);
		}
	}

	public void setUpdatePrintStatusListener(UpdatePrintStatusListener updatePrintStatusListener) {
		this.updatePrintStatusListener = updatePrintStatusListener;
	}

	public interface UpdatePrintStatusListener {
		void onResult(ResultModel resultModel);
	}
}
