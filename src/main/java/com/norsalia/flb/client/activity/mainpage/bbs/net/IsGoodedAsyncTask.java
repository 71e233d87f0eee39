/*
 * Queries whether a user has already liked an object and reports back through up to two listeners.
 * doInBackground fetches JSON from the URL built by XFJYUtils.QueryISGoodedUrl with the
 * constructor values, mapping an IOException to "-1". For any other non-null reply, onPostExecute
 * passes the parsed "resultcode" to the plain listener, and the whole JSON string plus the stored
 * view to the view listener. Each listener is optional, and both can fire for the same reply.
 */
package com.norsalia.flb.client.activity.mainpage.bbs.net;

import android.os.AsyncTask;
import android.view.View;

import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.jy.base.utils.JsonUtils;

import java.io.IOException;

/**
 * 赞
 *
 */

public class IsGoodedAsyncTask extends AsyncTask<Void, Void, String> {

	private String type;
	private String userKey;
	private String objectKey;
	/**
	 * View handed back unchanged to GetIsGoodedViewListener; while it is null that listener is
	 * skipped even if it is set.
	 */
	private View v;
	private GetIsGoodedListener isGoodedListener;
	private GetIsGoodedViewListener getIsGoodedViewListener;

	public IsGoodedAsyncTask(String type,String userKey,String objectKey) {
		super();
		this.type = type;
		this.userKey = userKey;
		this.objectKey = objectKey;
	}

	@Override
	protected String doInBackground(Void... params) {
		String json = null;
		try {
			json = CommonApplication.getJson(XFJYUtils.QueryISGoodedUrl(type, userKey, objectKey));
		} catch (IOException e) {
			json = "-1";
			e.printStackTrace();
		}
		return json;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if(result!=null&&!result.equals("-1")){
			// Unlike the view listener, this path receives only the extracted code, not the full
			// reply.
			String resultCode = JsonUtils.getInstance().parserJson(result, "resultcode");
			if(isGoodedListener!=null){
				isGoodedListener.getIsGoodedResult(resultCode);
			}
			if(getIsGoodedViewListener!=null&&v!=null){
				getIsGoodedViewListener.getIsGoodedViewResult(result, v);
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	public interface GetIsGoodedListener{
		void getIsGoodedResult(String resultcode);
	}

	public GetIsGoodedListener getIsGoodedListener() {
		return isGoodedListener;
	}

	public void setIsGoodedListener(GetIsGoodedListener isGoodedListener) {
		this.isGoodedListener = isGoodedListener;
	}

	public View getV() {
		return v;
	}

	public void setV(View v) {
		this.v = v;
	}

	public interface GetIsGoodedViewListener{
		void getIsGoodedViewResult(String result,View v);
	}
	public GetIsGoodedViewListener getGetIsGoodedViewListener() {
		return getIsGoodedViewListener;
	}
	public void setGetIsGoodedViewListener(GetIsGoodedViewListener getIsGoodedViewListener) {
		this.getIsGoodedViewListener = getIsGoodedViewListener;
	}

}
