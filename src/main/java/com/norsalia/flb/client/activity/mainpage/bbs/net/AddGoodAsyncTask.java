/*
 * Sends a like for one item by building a URL from the type and praise key, fetching it as JSON in
 * the background and passing the parsed result to up to two listeners. No dialog is involved. An
 * IOException becomes the string "-1", which onPostExecute ignores just like null.
 */
package com.norsalia.flb.client.activity.mainpage.bbs.net;

import android.os.AsyncTask;
import android.view.View;

import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.jy.base.utils.JsonUtils;

import java.io.IOException;

/**
 * 某条目点赞
 */
public class AddGoodAsyncTask extends AsyncTask<Void, Void, String>{
	private String praiseKey;
	private String type;
	private String parserName;
	private int pos;
	private View view;
	
	private AddGoodListener addGoodListener; 
	private AddGoodTextListener addGoodTextListener;
	
	/**
	 * The argument order here differs from the URL builder's, which takes type before praiseKey.
	 */
	public AddGoodAsyncTask(String praiseKey,String parserName,String type) {
		this.parserName = parserName;
		this.praiseKey = praiseKey;
		this.type = type;
	}

	@Override
	protected String doInBackground(Void... params) {
		String result = XFJYUtils.AddGoodUrl(type, praiseKey);
		try {
			result = CommonApplication.getJson(result);
		} catch (IOException e) {
			result = "-1";
			e.printStackTrace();
		}
		return result;
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if(result!=null&&!result.equals("-1")){
			if(addGoodListener !=null){
				addGoodListener.addGoodResult(JsonUtils.getInstance().parserJson(result, parserName));
			}
			// The text listener fires only when a view was given through setGoodNumText; it also
			// receives pos, which is 0 unless setPos was called. The JSON is parsed again for this
			// call, separately from the call above.
			if(addGoodTextListener!=null&&view!=null){
				addGoodTextListener.addGoodTextResult(JsonUtils.getInstance().parserJson(result, parserName),view,pos);
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	public AddGoodListener getAddGoodListener() {
		return addGoodListener;
	}

	public void setAddGoodListener(AddGoodListener addGoodListener) {
		this.addGoodListener = addGoodListener;
	}
	public View getGoodNumText() {
		return view;
	}
	public void setGoodNumText(View goodNumText) {
		this.view = goodNumText;
	}

	public AddGoodTextListener getAddGoodTextListener() {
		return addGoodTextListener;
	}

	public void setAddGoodTextListener(AddGoodTextListener addGoodTextListener) {
		this.addGoodTextListener = addGoodTextListener;
	}

	public int getPos() {
		return pos;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}

	public interface AddGoodListener{
		public void addGoodResult(String result);
	}

	public interface AddGoodTextListener{
		public void addGoodTextResult(String result,View view,int pos);
	}
}
