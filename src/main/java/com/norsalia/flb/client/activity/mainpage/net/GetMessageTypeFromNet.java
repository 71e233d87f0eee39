/*
 * Fetches the user's message kinds; doInBackground returns only the raw body, and onPostExecute
 * parses the JSON on the UI thread, which lets it tell network failures apart from bad replies.
 */
package com.norsalia.flb.client.activity.mainpage.net;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norsalia.flb.client.activity.mainpage.user.model.MessageTypeModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Loads the kinds of message of the user (message centre rows). A network failure goes to
 * netWorkError; any other failure gives null.
 */
public class GetMessageTypeFromNet extends AsyncTask<Void, Void, String> {

	private String userKey;
	private String type;
	private MessageTypeListener messageTypeListener;

	public GetMessageTypeFromNet(Context context, String userKey, String type) {
		this.userKey = userKey;
		this.type = type;
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			return CommonApplication.getJson(XFJYUtils.messageTypeUrl(userKey, type));
		} catch (IOException e) {
			e.printStackTrace();
			// null here is the network-failure signal that onPostExecute routes to netWorkError.
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Checked first, so with no listener set the body is not even parsed.
		if (messageTypeListener == null) {
			return;
		}
		if (result == null) {
			messageTypeListener.netWorkError();
			return;
		}
		ArrayList<MessageTypeModel> models = null;
		try {
			JSONObject object = JSON.parseObject(result);
			// A resultcode other than "0", or a body that is not a JSON object, ends with models
			// null and a call to getMessageTypeResult, not netWorkError.
			if (object != null && "0".equals(object.getString("resultcode"))) {
				models = new ArrayList<MessageTypeModel>(JSON.parseArray(object.getString("list"), MessageTypeModel.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached on success and on parse failure alike, so the listener must check for null.
		messageTypeListener.getMessageTypeResult(models);
	}

	public void setMessageTypeListener(MessageTypeListener messageTypeListener) {
		this.messageTypeListener = messageTypeListener;
	}

	public interface MessageTypeListener {
		void getMessageTypeResult(ArrayList<MessageTypeModel> messageTypeModels);

		void netWorkError();
	}
}
