/*
 * Loads one page of consultations on a background thread and hands the list to a listener on the
 * UI thread. The six strings given to the constructor go unchanged into the list URL. The list
 * array is mapped into MessageModel objects only when resultcode is "0"; any other code or
 * exception leaves the result null, so a listener sees null, not an empty list.
 */
package com.norsalia.flb.client.activity.mainpage.user.net;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norsalia.flb.client.activity.mainpage.user.model.MessageModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;

import java.util.ArrayList;

/**
 * Loads one page of consultations, of a user or of a goods; null on failure.
 */
public class GetMessageFromNet extends AsyncTask<Void, Void, ArrayList<MessageModel>> {

	private String shopKey;
	private String userKey;
	private String goodKey;
	private String type;
	private String fromNum;
	private String toNum;
	private GetMessageListListener getMessageListListener;

	public GetMessageFromNet(Context context, String shopKey, String userKey, String goodKey, String type, String fromNum, String toNum) {
		this.shopKey = shopKey;
		this.userKey = userKey;
		this.goodKey = goodKey;
		this.type = type;
		this.fromNum = fromNum;
		// fromNum and toNum are kept as text and passed on as given; nothing here checks their
		// order.
		this.toNum = toNum;
	}

	@Override
	protected ArrayList<MessageModel> doInBackground(Void... params) {
		ArrayList<MessageModel> models = null;
		try {
			String result = CommonApplication.getJson(XFJYUtils.consultListUrl(shopKey, userKey, goodKey, type, fromNum, toNum));
			JSONObject object = JSON.parseObject(result);
			// fastjson's parseObject gives null for an empty reply, so the null check keeps that
			// case on the null-result path instead of throwing.
			if (object != null && "0".equals(object.getString("resultcode"))) {
				// parseArray of a missing list returns null and the ArrayList constructor then
				// throws, which the catch turns into a null result; an empty array gives an empty
				// list.
				models = new ArrayList<MessageModel>(JSON.parseArray(object.getString("list"), MessageModel.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return models;
	}

	@Override
	protected void onPostExecute(ArrayList<MessageModel> result) {
		super.onPostExecute(result);
		if (getMessageListListener != null) {
			getMessageListListener.getMessageListResult(result);
		}
	}

	public void setGetMessageListListener(GetMessageListListener getMessageListListener) {
		this.getMessageListListener = getMessageListListener;
	}

	public interface GetMessageListListener {
		void getMessageListResult(ArrayList<MessageModel> messageModels);
	}
}
