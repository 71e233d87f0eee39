/*
 * Resets a forgotten password by sending the account, an MD5 hash of the new password and the
 * given code as an XML request, with a loading dialog shown meanwhile. doInBackground returns the
 * raw reply, or null on an IOException. onPostExecute parses a non-null reply with
 * GetResultCodeAnalysis, passes the ResultModel to the listener and then dismisses the dialog. A
 * failed request produces no callback, only a closed dialog.
 */
package com.norsalia.flb.client.activity.mainpage.user.net;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.norsalia.flb.client.activity.mainpage.model.ResultModel;
import com.norsalia.flb.client.activity.mainpage.user.analysis.GetResultCodeAnalysis;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.model.HeadModel;
import com.norsalia.jy.base.common.Common;
import com.norsalia.jy.base.utils.FileUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码重置
 *
 */
public class ResetUserPassAsyncTask extends AsyncTask<Void, Void, String> {
	private ResetPassListener resetPassListener;
	private String account;
	private String passWord;
	private String code;

	Dialog loadingDialog;
	Context context;

	public ResetUserPassAsyncTask(Context context, String account, String passWord, String code) {
		super();
		this.context = context;
		this.account = account;
		this.passWord = passWord;
		this.code = code;
		loadingDialog = Common.LoadingDialog(context);
	}

	private String resetPassRequest() {
		HeadModel headModel = new HeadModel(XFJYUtils.INTERFACE_RESET_PASS_MODULAY, XFJYUtils.PC_RESET_PASS);

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("account", account);
		// The password is hashed with FileUtils.md5 before it goes into the request; the plain
		// text stays only in the passWord field.
		params.put("password", FileUtils.getInstance().md5(passWord));
		params.put("code", code);
		return XmlUtils.createXML(headModel, params, false, true, null, null);
	}

	@Override
	protected String doInBackground(Void... arg0) {
		String result;
		try {
			// Failure is marked with null here, not with "-1" as in the JSON tasks, and
			// onPostExecute checks for null.
			result = CommonApplication.getInfo(resetPassRequest(), 1);
		} catch (IOException e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// With no listener set, the reply is not parsed at all.
		if (result != null && resetPassListener != null) {
			GetResultCodeAnalysis getResultCodeAnalysis = new GetResultCodeAnalysis(result);
			ResultModel resultModel = getResultCodeAnalysis.getResultCode();
			resetPassListener.ResetResult(resultModel);
		} 
		// The dialog is dismissed on success and failure alike, after any callback.
		loadingDialog.dismiss();
	}

	@Override
	protected void onPreExecute() {
		// The dialog is shown before the superclass call; the order has no effect because
		// AsyncTask's own onPreExecute does nothing.
		loadingDialog.show();
		super.onPreExecute();
	}

	public ResetPassListener getResetPassListener() {
		return resetPassListener;
	}

	public void setResetPassListener(ResetPassListener resetPassListener) {
		this.resetPassListener = resetPassListener;
	}

	public interface ResetPassListener {
		public void ResetResult(ResultModel resultModel);
	}
}
