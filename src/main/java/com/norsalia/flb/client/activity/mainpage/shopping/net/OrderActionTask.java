/*
 * Runs a fixed sequence for its subclasses, which supply head(), params() and result(). It shows
 * the dialog, builds the XML from head and params in the background, sends it, reads the first
 * resultcode text, then dismisses the dialog and hands the code to result(). head() and params()
 * run on the background thread and result() runs on the main thread.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.net;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.model.HeadModel;
import com.norsalia.jy.base.common.Common;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;
import java.util.Map;

/**
 * Base of the order action tasks: sends one XML request (flag 6) and reads its result code, or
 * null when the call fails. Shows a loading dialog when a Context is given.
 */
abstract class OrderActionTask extends AsyncTask<Void, Void, String> {

	private Dialog loadingDialog;

	OrderActionTask(Context context) {
		// A null context means no dialog at all; both onPreExecute and onPostExecute check for
		// that.
		if (context != null) {
			loadingDialog = Common.LoadingDialog(context);
		}
	}

	abstract HeadModel head();

	abstract Map<String, Object> params();

	abstract void result(String resultCode);

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (loadingDialog != null) {
			loadingDialog.show();
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			String response = CommonApplication.getInfo(XmlUtils.createXML(head(), params(), false, true, null, null), 6);
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(new StringReader(response));
			// The loop stops at the first resultcode start tag and ignores any later one. A reply
			// with no resultcode gives null, the same as a failure.
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && parser.getName().equals("resultcode")) {
					return parser.nextText();
				}
			}
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(String resultCode) {
		super.onPostExecute(resultCode);
		// The isShowing check skips dismissal when the dialog was never shown or is already
		// closed.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		result(resultCode);
	}
}
