/*
 * Runs one order submission off the main thread. onPreExecute shows a loading dialog.
 * doInBackground sends the request XML passed as the first parameter and pull-parses the reply.
 * onPostExecute dismisses the dialog and hands the result to the listener. The listener must be
 * set before the task finishes for the result to reach it; with none set, the result is dropped.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.net;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.norsalia.flb.client.activity.mainpage.shopping.model.OrderCodeModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.jy.base.common.Common;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.StringReader;

/**
 * Submits an order (execute(XmlUtils.createAddOrderInfoXML1(...))); the listener gets the result
 * code, its text and the order code(s), or null on a network failure.
 */
public class AddOrderInfoAsyncTask extends AsyncTask<String, Void, OrderCodeModel> {

	private Dialog loadingDialog;
	private GetOrderValueListener getOrderValueListener;

	public AddOrderInfoAsyncTask(Context context) {
		loadingDialog = Common.LoadingDialog(context);
	}

	@Override
	protected OrderCodeModel doInBackground(String... params) {
		try {
			// Only params[0] is sent; any further parameters are ignored.
			return parse(CommonApplication.getInfo(params[0], 6));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		// Network and parse errors both end in null, which the listener receives unchanged.
		return null;
	}

	private OrderCodeModel parse(String xml) throws XmlPullParserException, IOException {
		OrderCodeModel orderCodeModel = new OrderCodeModel();
		XmlPullParser mPullParser = XmlPullParserFactory.newInstance().newPullParser();
		mPullParser.setInput(new StringReader(xml));
		int eventType = mPullParser.getEventType();
		// Each of the three elements is read wherever it is nested; if one repeats, its last text
		// wins.
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG) {
				String parserName = mPullParser.getName();
				if (parserName.equals("resultcode")) {
					orderCodeModel.setResultcode(mPullParser.nextText());
				} else if (parserName.equals("resultdesc")) {
					orderCodeModel.setResultdesc(mPullParser.nextText());
				} else if (parserName.equals("codevalue")) {
					orderCodeModel.setCodevalue(mPullParser.nextText());
				}
			}
			eventType = mPullParser.next();
		}
		return orderCodeModel;
	}

	@Override
	protected void onPostExecute(OrderCodeModel result) {
		super.onPostExecute(result);
		// Dismissed before the listener runs, so the dialog is gone even if the listener throws or
		// opens another screen.
		loadingDialog.dismiss();
		if (getOrderValueListener != null) {
			getOrderValueListener.getOrderValueResult(result);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		loadingDialog.show();
	}

	public void setGetOrderValueListener(GetOrderValueListener getOrderValueListener) {
		this.getOrderValueListener = getOrderValueListener;
	}

	public interface GetOrderValueListener {
		public void getOrderValueResult(OrderCodeModel orderCodeModel);
	}
}
