/*
 * Receives WeChat payment results and decides the next step. onCreate and onNewIntent both pass
 * the current intent to the SDK, which calls onResp. Only a success code goes on to a server
 * status query. Cancellation and every other code show a toast and finish. The query's answer
 * arrives in getPayResult, which opens PaySuccessActivity for the order held in XFJYUtils.payModel
 * on status 0, or reports failure on status 1.
 */
package com.norsalia.flb.client.main.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.main.wxapi.pay.PaySuccessActivity;
import com.norsalia.flb.client.main.wxapi.pay.net.QueryWeChatPayStatusAsyncTask;

/**
 * 微信支付回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler, QueryWeChatPayStatusAsyncTask.GetPayStatusListener {

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		api = WXAPIFactory.createWXAPI(this, XFJYUtils.wxappID);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Keeps getIntent in step with the new intent; otherwise a reused instance would still
		// return the intent it was created with.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		
		// The -4 case and the default case do the same thing, showing the same failure toast and
		// finishing.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			queryPayStatus();
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			Toast.makeText(this, "\u652f\u4ed8\u53d6\u6d88", Toast.LENGTH_LONG).show();
			finish();
			break;
		case -4:
			Toast.makeText(this, "\u652f\u4ed8\u5931\u8d25", Toast.LENGTH_LONG).show();
			finish();
			break;
		default:
			Toast.makeText(this, "\u652f\u4ed8\u5931\u8d25", Toast.LENGTH_LONG).show();
			finish();
			break;
		}
		
		
	}
	
	/**
	 * 查询微信支付结果
	 */
	private void queryPayStatus(){
		QueryWeChatPayStatusAsyncTask queryWeChatPayStatusAsyncTask = new QueryWeChatPayStatusAsyncTask
				(this, 3, false, "");
		// The answer comes back in getPayResult through this listener.
		queryWeChatPayStatusAsyncTask.setGetPayStatusListener(this);
		queryWeChatPayStatusAsyncTask.execute((Void) null);
	}

	@Override
	public void getPayResult(String status,String payOrderCode) {
		// status must be a decimal integer string, or parseInt throws. Any value other than 0 or 1
		// does nothing and leaves this activity open.
		switch (Integer.parseInt(status)) {
		case 0:
			Intent paySuccessIntent =new Intent(this,PaySuccessActivity.class);
			// The order code comes from shared static state, not from the payOrderCode argument,
			// so payModel must be filled before payment starts.
			paySuccessIntent.putExtra("payordercode", XFJYUtils.payModel.getOrderValue());
			CommonApplication.startActvityWithAnim(this, paySuccessIntent);
			finish();
			break;
			
		case 1:
			Toast.makeText(this, "\u652f\u4ed8\u5931\u8d25", Toast.LENGTH_LONG).show();
			finish();
			break;
		
		default:
			break;
		}
	}
}
