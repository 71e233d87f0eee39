/*
 * Sends an add-to-collection request to the user-center module and reports the server's result
 * code to a listener. The constructor captures every request value and creates a loading dialog;
 * onPreExecute shows it, doInBackground builds the XML request and sends it, and onPostExecute
 * parses the reply, calls the listener and dismisses the dialog. The listener is read only in
 * onPostExecute, so it must be set before the task finishes for the result to arrive.
 */
package com.norsalia.flb.client.activity.mainpage.bbs.net;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.norsalia.flb.client.activity.mainpage.user.analysis.GetResultCodeAnalysis;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.model.HeadModel;
import com.norsalia.jy.base.common.Common;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加收藏
 */
public class AddCollectAsyncTask extends AsyncTask<Void, Void, String> {
	private Dialog loadingDialog;

	private String type;
	private String title;
	private String describe;
	private String visiturl;
	private String fatherkey;
	private String smallkey;
	private String userkey;
	private String objectkey;
	private String picurl;
	private String authorkey;
	private String price;
	private String oldprice;
	private String address;
	private String releasetime;
	private String threetypekey;
	private String twotypekey;
	private String twotypekeyname;

	private AddCollectListener addCollectListener;

	public AddCollectAsyncTask(Context context, String type, String title,
			String describe, String visiturl, String fatherkey,
			String smallkey, String userkey, String objectkey, String picurl,
			String authorkey, String price, String oldprice, String address,
			String releasetime, String threetypekey, String twotypekey,
			String twotypekeyname) {
		// Created once per task; onPreExecute shows it and onPostExecute always dismisses it,
		// whether or not a result came back.
		loadingDialog = Common.LoadingDialog(context);

		this.type = type;
		this.title = title;
		this.describe = describe;
		this.visiturl = visiturl;
		this.fatherkey = fatherkey;
		this.smallkey = smallkey;
		this.userkey = userkey;
		this.objectkey = objectkey;
		this.picurl = picurl;
		this.authorkey = authorkey;
		this.price = price;
		this.address = address;
		this.oldprice = oldprice;
		this.releasetime = releasetime;
		this.twotypekey = twotypekey;
		this.threetypekey = threetypekey;
		this.twotypekeyname = twotypekeyname;
	}

	private String addCollectRequest() {
		HeadModel headModel = new HeadModel(
				XFJYUtils.INTERFACE_USER_CENTER_MODULAY,
				XFJYUtils.ADD_COLLECT);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", type);
		params.put("title", title);
		// Only the description is trimmed: anything over 50 chars is cut to its first 50, e.g. a
		// 120-char text sends chars 0 to 49. A null description throws here, which doInBackground
		// catches, so no request is sent.
		if (describe.length() > 50) {
			params.put("describe", describe.substring(0, 50));
		} else {
			params.put("describe", describe);
		}
		params.put("visiturl", visiturl);
		params.put("fatherkey", fatherkey);
		params.put("smallkey", smallkey);
		params.put("userkey", userkey);
		params.put("objectkey", objectkey);
		params.put("picurl", picurl);
		params.put("authorkey", authorkey);
		params.put("price", price);
		params.put("oldprice", oldprice);
		params.put("address", address);
		params.put("releasetime", releasetime);
		params.put("threetypekey", threetypekey);
		params.put("twotypekey", twotypekey);
		params.put("twotypekeyname", twotypekeyname);
		String requestStr = XmlUtils.createXML(headModel, params, false, true,
				null, null);
		return requestStr;
	}

	@Override
	protected String doInBackground(Void... params) {
		String result = null;
		try {
			// Any exception while building or sending leaves result null, which onPostExecute
			// treats as no reply.
			result = CommonApplication.getInfo(addCollectRequest(), 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// With a null result the listener is skipped, but the dialog is still dismissed below.
		if (result != null) {
			GetResultCodeAnalysis getResultCodeAnalysis = new GetResultCodeAnalysis(
					result);
			String resultCode = getResultCodeAnalysis.getResultCode()
					.getResultCode();
			if (addCollectListener != null) {
				addCollectListener.AddCollectResult(resultCode);
			}
		}
		loadingDialog.dismiss();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		loadingDialog.show();
	}

	public AddCollectListener getAddCollectListener() {
		return addCollectListener;
	}

	public void setAddCollectListener(AddCollectListener addCollectListener) {
		this.addCollectListener = addCollectListener;
	}

	/**
	 * Receives the result code string parsed from the reply; it is not called when no reply came
	 * back.
	 */
	public interface AddCollectListener {
		public void AddCollectResult(String resultCode);
	}
}
