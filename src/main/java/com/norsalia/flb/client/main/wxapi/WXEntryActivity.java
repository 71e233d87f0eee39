/*
 * Receives WeChat SDK callbacks and closes itself once a response arrives. onCreate builds the API
 * object from the shared app ID and hands it the launching intent. The SDK then calls onReq or
 * onResp. changePoints starts a points request whose listener is this activity. The result comes
 * back in changePointsResult, which turns the result code into a message on a reused toast.
 */
package com.norsalia.flb.client.main.wxapi;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.weixin.callback.WXCallbackActivity;
import com.norsalia.flb.client.activity.mainpage.bbs.ChangePointsToast;
import com.norsalia.flb.client.activity.mainpage.bbs.net.ChangePointsAsyncTask;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.model.SourceModel;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler, ChangePointsAsyncTask.ChangePointsListener{
	
	private IWXAPI api;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);           
        api = WXAPIFactory.createWXAPI(this, XFJYUtils.wxappID, false); 
        
        // The SDK reads the intent and calls back onReq or onResp on this activity.
        api.handleIntent(getIntent(), this);
    }

	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		// Finishes on every response, whatever its error code.
		finish();
	}
	/**
	 * 网络请求,后台更新积分
	 */
	private void changePoints(){
		ChangePointsAsyncTask changePointsAsyncTask = new ChangePointsAsyncTask("7",
				CommonApplication.USER_KEY, "3","1",CommonApplication.SECRER_KEY, true);
		// The task's result arrives in changePointsResult through this listener.
		changePointsAsyncTask.setChangePointsListener(WXEntryActivity.this);
		changePointsAsyncTask.execute((Void) null);
	}
	
	/**
	 * 显示积分数量
	 * @param showStr
	 */
	private ChangePointsToast changePointsToast;
	private void showPointsDialog(String showStr){

		// Created once and reused, so later messages replace the text of the same toast.
		if(changePointsToast == null){
			changePointsToast = new ChangePointsToast(this);
		}
		changePointsToast.setContentText(showStr);
		changePointsToast.show();
	}
	
	@Override
	public void changePointsResult(SourceModel sourceModel, boolean isShowNotice) {
		
		String resultCode = sourceModel.getResultcode();
		showPointsDialog(""+resultCode);
		// Only result code "0" reads the awarded points from the model into the message. "020012"
		// and every other code, including null, show fixed texts.
		if (resultCode != null && resultCode.equals("0")) {
			String points = sourceModel.getPoints();
			showPointsDialog("\u606d\u559c\u60a8\u83b7\u5f97\u4e86"+points+" \u4e2a\u79ef\u5206");
		}else if("020012".equals(resultCode)){
			//积分分享达到上限
			showPointsDialog("\u5206\u4eab\u6210\u529f\uff0c\u4eca\u65e5\u79ef\u5206\u83b7\u53d6\u5df2\u8fbe\u4e0a\u9650");
		}else{
			showPointsDialog("\u79ef\u5206\u83b7\u53d6\u5931\u8d25");
		}
	
	}

}
