/*
 * Loads the details of one board, identified by the platekey given at construction, from the BBS
 * module and hands the parsed BBSBlockModel to a listener. doInBackground builds and posts the XML
 * request and parses it with BBSPlateAnalysis; onPostExecute delivers whatever came back.
 */
package com.norsalia.flb.client.activity.mainpage.bbs.net;

import android.content.Context;
import android.os.AsyncTask;

import com.norsalia.flb.client.activity.mainpage.bbs.analysis.BBSPlateAnalysis;
import com.norsalia.flb.client.activity.mainpage.bbs.model.BBSBlockModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.model.HeadModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能 ：获取版块详细信息
 */
public class GetPlateInfoFromNet extends
		AsyncTask<Void, Void, BBSBlockModel> {

	private PlateInfoListener plateInfoListener;
	private String platekey;

	/**
	 * The context is not stored; only platekey is kept for the request.
	 */
	public GetPlateInfoFromNet(Context context, String platekey) {
		this.platekey = platekey;
	}

	private String getPlateInfoRequest() {
		HeadModel head = new HeadModel(XFJYUtils.BBS_MODULAY,
				XFJYUtils.QUERY_BLOCK_DETAIL);
		Map<String, Object> xmlMap = new HashMap<String, Object>();
		xmlMap.put("platekey", platekey);
		String xmlString = XmlUtils.createXML(head, xmlMap, false, true, null, null);
		return xmlString;
	}

	@Override
	protected BBSBlockModel doInBackground(Void... arg0) {
		BBSBlockModel plateInfoModel = null;
		try {
			String result = CommonApplication.getInfo(getPlateInfoRequest(), 2);
			BBSPlateAnalysis analysis = new BBSPlateAnalysis(result);
			plateInfoModel = analysis.getBlockModel();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return plateInfoModel;
	}

	@Override
	protected void onPostExecute(BBSBlockModel result) {
		super.onPostExecute(result);
		// Any exception in doInBackground, including a parse failure, leaves the model null, and
		// unlike GetBbsEventAsyncTask and GetChildReplyFromNet the listener is still called, so it
		// must treat null as a failed load.
		if (plateInfoListener != null) {
			plateInfoListener.GetPlateInfoResult(result);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	public PlateInfoListener getPlateInfoListener() {
		return plateInfoListener;
	}

	public void setPlateInfoListener(PlateInfoListener plateInfoListener) {
		this.plateInfoListener = plateInfoListener;
	}

	/**
	 * 服务器结果通知接口
	 */
	public interface PlateInfoListener {
		public void GetPlateInfoResult(BBSBlockModel model);
	}

}
