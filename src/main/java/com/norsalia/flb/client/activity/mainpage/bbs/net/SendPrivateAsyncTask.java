/*
 * Sends a private message to another user and reports the server's result code. The constructor
 * takes the text and the recipient key and creates the loading dialog. doInBackground wraps them,
 * with CommonApplication.USER_KEY, into an XML request under the BBS module's send-private-message
 * interface and sends it through CommonApplication.getInfo. The dialog is shown in onPreExecute
 * and dismissed at the end of onPostExecute.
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

public class SendPrivateAsyncTask extends AsyncTask<Void, Void, String> {

	private Dialog loadingDialog;
	private SendPrivateListener sendPrivateListener;
	private String messageContent;
	private String toUserKey;

	public SendPrivateAsyncTask(Context context, String messageContent,
			String toUserKey) {
		loadingDialog = Common.LoadingDialog(context);
		this.messageContent = messageContent;
		this.toUserKey = toUserKey;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (result != null) {
			GetResultCodeAnalysis getResultCodeAnalysis = new GetResultCodeAnalysis(
					result);
			String resultcode = getResultCodeAnalysis.getResultCode()
					.getResultCode();
			// There is no null check here: setSendPrivateListener must be called before the task
			// finishes, or this line throws and the dismiss below is never reached.
			sendPrivateListener.SendPrivateResult(resultcode);
		}
		loadingDialog.dismiss();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		loadingDialog.show();
	}

	@Override
	protected String doInBackground(Void... params) {
		String result;
		String returndata;
		try {
			result = CommonApplication.getInfo(sendPrivateRequest(), 1);
			returndata = result;
		} catch (Exception e) {
			// Any exception from building or sending the request yields null, which skips the
			// callback but still closes the dialog.
			e.printStackTrace();
			returndata = null;
		}
		return returndata;
	}

	private String sendPrivateRequest() {
		HeadModel headModel = new HeadModel(XFJYUtils.BBS_MODULAY,
				XFJYUtils.SEND_PRIVATE_MESSAGE);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("myuserkey", CommonApplication.USER_KEY);
		params.put("heuserkey", toUserKey);
		params.put("mymessage", messageContent);
		String requestStr = XmlUtils.createXML(headModel, params, false, true, null, null);
		return requestStr;
	}

	public interface SendPrivateListener {
		void SendPrivateResult(String resultcode);
	}

	public SendPrivateListener getSendPrivateListener() {
		return sendPrivateListener;
	}

	public void setSendPrivateListener(
			SendPrivateListener sendPrivateListener) {
		this.sendPrivateListener = sendPrivateListener;
	}

}
