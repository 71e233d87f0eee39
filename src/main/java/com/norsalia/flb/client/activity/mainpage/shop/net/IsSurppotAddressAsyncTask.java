/*
 * Shows a loading dialog and fetches JSON from the URL that XFJYUtils.isSupportUrl builds from the
 * validation type, goods key and area key. On the UI thread it reads the "valresult" field from
 * the reply and passes it to QueryIsSupportListener. The dialog is created from the context in the
 * constructor, shown in onPreExecute and dismissed at the end of onPostExecute.
 */
package com.norsalia.flb.client.activity.mainpage.shop.net;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.jy.base.common.Common;
import com.norsalia.jy.base.utils.JsonUtils;

import java.io.IOException;

// 向服务器发送请求，查询指定地址(区县、街道)是否支持该商品配送
public class IsSurppotAddressAsyncTask extends AsyncTask<Void, Void, String> {
	private String validateType;
	private String goodsKey;
	private String areaKey;


	private QueryIsSupportListener queryIsSupportListener;

	Context context;
	Dialog loadingDialog;
	
	public IsSurppotAddressAsyncTask(Context context, String validateType, String goodsKey, String areaKey) {
		this.context = context;
		loadingDialog = Common.LoadingDialog(context);
		this.validateType = validateType;
		this.goodsKey = goodsKey;
		this.areaKey = areaKey;
	}

	@Override
	protected String doInBackground(Void... params) {
		String rv;
		try {
			rv = CommonApplication.getJson(XFJYUtils.isSupportUrl(validateType,
					goodsKey, areaKey));
		} catch (IOException e) {
			e.printStackTrace();
			// "-1" marks an IOException. It is not filtered out and goes to parserJson like any
			// reply.
			rv = "-1";
		}
		return rv;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (result != null) {
			String valresult = JsonUtils.getInstance().parserJson(result,"valresult");
			// The listener is called only when valresult is found; otherwise nothing is reported
			// and only the dialog closes.
			if(valresult!=null) {
				queryIsSupportListener.isSupport(valresult);
			}
		}
		// Runs after the listener on every path, so the dialog closes even when no result is
		// delivered.
		loadingDialog.dismiss();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		loadingDialog.show();
	}

	public QueryIsSupportListener getQueryIsSupportListener() {
		return queryIsSupportListener;
	}

	public void setQueryIsSupportListener(QueryIsSupportListener queryIsSupportListener) {
		this.queryIsSupportListener = queryIsSupportListener;
	}

	public interface  QueryIsSupportListener
	{
		void isSupport(String valresult);
	}
}
