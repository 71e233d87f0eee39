/*
 * Blocks or unblocks messages from another user and reports the outcome along with the position it
 * was started for. Callers set toUserKey, updateType and pos before execute. doInBackground builds
 * an XML request whose interface name depends on updateType and sends it with
 * CommonApplication.getInfo. onPostExecute parses the result code and passes it back together with
 * updateType and pos. A loading dialog created in the constructor is shown before the request and
 * dismissed after it, whether or not the request succeeded.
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

public class MessageFilterAsyncTask extends AsyncTask<Void, Void, String> {

	private Dialog loadingDialog;
	private String toUserKey;
	// 更新动作："1" 屏蔽，"0" 取消屏蔽
	private String updateType = "0";
	private UpdateFriendListener updateFriendListener;
	// 记录点击的位置
	private int pos;

	public MessageFilterAsyncTask(Context context) {
		loadingDialog = Common.LoadingDialog(context);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (result != null) {
			GetResultCodeAnalysis getResultCodeAnalysis = new GetResultCodeAnalysis(
					result);
			String resultcode = getResultCodeAnalysis.getResultCode()
					.getResultCode();
			if (updateFriendListener != null) {
				updateFriendListener.updateResult(resultcode, updateType, pos);
			}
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
			result = CommonApplication.getInfo(messageFilterRequest(), 1);
			returndata = result;
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, including one thrown while building the request, ends here with null,
			// so no callback is made but the dialog is still dismissed.
			returndata = null;
		}
		return returndata;
	}

	private String messageFilterRequest() {
		// With updateType "1" the screen interface is used, and with "0" the not-screen one; any
		// other non-null value leaves requeststring empty. A null updateType throws on equals,
		// which doInBackground turns into a null result.
		String requeststring = "";
		if (updateType.equals("1")) {
			requeststring = XFJYUtils.UPDATE_FRIEND_SCREEN;
		} else if (updateType.equals("0")) {
			requeststring = XFJYUtils.UPDATE_FRIEND_NOT_SCREEN;
		}
		HeadModel headModel = new HeadModel(XFJYUtils.BBS_MODULAY,
				requeststring);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("myuserkey", CommonApplication.USER_KEY);
		params.put("heuserkey", toUserKey);
		String requestStr = XmlUtils.createXML(headModel, params, false, true, null, null);
		return requestStr;
	}

	public interface UpdateFriendListener {
		void updateResult(String resultcode, String updateType, int pos);
	}

	public UpdateFriendListener getUpdateFriendListener() {
		return updateFriendListener;
	}

	public void setUpdateFriendListener(
			UpdateFriendListener updateFriendListener) {
		this.updateFriendListener = updateFriendListener;
	}

	public String getToUserKey() {
		return toUserKey;
	}

	public void setToUserKey(String toUserKey) {
		this.toUserKey = toUserKey;
	}

	public String getUpdateType() {
		return updateType;
	}

	public void setUpdateType(String updateType) {
		this.updateType = updateType;
	}

	public int getPos() {
		return pos;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}

}
