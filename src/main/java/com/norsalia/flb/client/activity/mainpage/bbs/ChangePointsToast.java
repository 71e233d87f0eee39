package com.norsalia.flb.client.activity.mainpage.bbs;

import android.content.Context;
import android.widget.Toast;

/**
 * 积分变化提示. An empty text shows the plain share notice; a text ending in a points amount gets 积分.
 */
public class ChangePointsToast {

	private Context context;
	private String contentText;

	public ChangePointsToast(Context context) {
		this.context = context;
	}

	public void setContentText(String contentText) {
		this.contentText = contentText;
	}

	public void show() {
		String text = contentText == null || contentText.equals("") ? "分享成功" : contentText.matches(".*\\d") ? contentText + "积分" : contentText;
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
}
