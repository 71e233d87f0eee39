/*
 * Collects a phone number and hands an SMS draft to whatever app handles smsto links. The message
 * is built from the stored keys only at click time, so setData must run before the user presses
 * send.
 */
package com.norsalia.flb.client.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.main.R;
import com.norsalia.jy.base.utils.Tools;

/**
 * 短信分享商品: sends the goods link to the number typed in, through the phone's SMS app.
 */
public class SendSmsDialog extends Dialog implements View.OnClickListener {

	private Context context;
	private String goodsKey;
	private String shopKey;
	private EditText phoneEdit;

	public SendSmsDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	/**
	 * Keeps both keys until send is pressed; calling this again before sending changes the message
	 * that goes out.
	 */
	public void setData(String goodsKey, String shopKey) {
		this.goodsKey = goodsKey;
		this.shopKey = shopKey;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_sms_dialog);
		phoneEdit = (EditText) findViewById(R.id.sms_phone_edit);
		findViewById(R.id.sms_send_btn).setOnClickListener(this);
		findViewById(R.id.sms_cancel_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.sms_send_btn) {
			String phone = phoneEdit.getText().toString().trim();
			// The check runs after trim, so a number made only of spaces is refused as well, and
			// the dialog stays open for another try.
			if (phone.equals("")) {
				Tools.showToast(context, "手机号码不能为空");
				return;
			}
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
			intent.putExtra("sms_body", Tools.removeInfoType(XFJYUtils.getShareGoodsUrl(goodsKey, "", null)) + "&shopkey=" + shopKey);
			context.startActivity(intent);
		}
		// Runs after a sent message and after cancel alike, but not after the empty-number return
		// above.
		dismiss();
	}
}
