/*
 * Fetches three server parameters in one background run: the Android version, its download address
 * and a slogan hint, each with its own getParameterValue request. doInBackground makes the three
 * getInfo calls in sequence, parses each reply with GetVersionAnalysis and packs the values into a
 * map under fixed keys, which onPostExecute unpacks for the listeners on the main thread. The hint
 * listener is called only when the version listener is also set. Neither is called if the version
 * or address reply is null or an IOException occurs.
 */
package com.norsalia.flb.client.common.net;

import android.os.AsyncTask;

import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.common.analysis.GetVersionAnalysis;
import com.norsalia.flb.client.model.HeadModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class GetVersionFromNet extends AsyncTask<Void, Void, Map<String, String>> {
	private GetVersionListener getVersionListener;
	private GetHintListener getHintListener;

	/**
	 * 得到更新的请求
	 */
	private String getVersionRequest(String paramsName) {
		// Every request uses the base/getParameterValue head and differs only in the parameterkey
		// value.
		HeadModel headModel = new HeadModel("base", "getParameterValue");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("parameterkey", paramsName);
		// Location is left out and parameters are included. The remaining two arguments are null.
		return XmlUtils.createXML(headModel, params, false, true, null, null);
	}

	@Override
	protected Map<String, String> doInBackground(Void... params) {
		try {
			// Each call passes 2 as getInfo's second argument. An IOException in any of the three
			// calls abandons the whole run and returns null.
			String versionXml = CommonApplication.getInfo(getVersionRequest("androidVersion"), 2);
			String urlXml = CommonApplication.getInfo(getVersionRequest("android_url"), 2);
			String hintXml = CommonApplication.getInfo(getVersionRequest("slogan"), 2);
			// Only the version and address replies must be non-null for a result map to be built.
			if (versionXml != null && urlXml != null) {
				GetVersionAnalysis getVersionAnalysis = new GetVersionAnalysis(versionXml);
				Map<String, String> map = new HashMap<String, String>();
				String versionName = getVersionAnalysis.getVersionName();
				GetVersionAnalysis getUrlAnalysis = new GetVersionAnalysis(urlXml);
				String urlName = getUrlAnalysis.getVersionName();
				GetVersionAnalysis getHintAnalysis = new GetVersionAnalysis(hintXml);
				String hintName = getHintAnalysis.getVersionName();
				// A value may be null (nonzero resultcode) or empty (tag missing or parse error),
				// and listeners receive it unchanged.
				map.put("version_name", versionName);
				map.put("android_url", urlName);
				map.put("android_hint", hintName);
				return map;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Map<String, String> result) {
		super.onPostExecute(result);
		// Without a version listener nothing is delivered, not even the hint.
		if (result != null && getVersionListener != null) {
			String version = result.get("version_name");
			String url = result.get("android_url");
			String hint = result.get("android_hint");
			getVersionListener.getVersionResult(version, url);
			if (getHintListener != null) {
				getHintListener.getHintResult(hint);
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	public GetVersionListener getGetVersionListener() {
		return getVersionListener;
	}

	public void setGetVersionListener(GetVersionListener getVersionListener) {
		this.getVersionListener = getVersionListener;
	}

	public GetHintListener getGetHintListener() {
		return getHintListener;
	}

	public void setGetHintListener(GetHintListener getHintListener) {
		this.getHintListener = getHintListener;
	}

	public interface GetVersionListener {
		void getVersionResult(String version, String url);
	}

	public interface GetHintListener {
		void getHintResult(String hint);
	}

}
