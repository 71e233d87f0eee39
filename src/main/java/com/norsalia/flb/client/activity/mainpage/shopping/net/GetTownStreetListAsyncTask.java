/*
 * Builds an area-list XML request from the province, city and area codes held in XFJYUtils, sends
 * it in the background and builds a two-level tree: one ReceiveAddressModel per towninfo, with its
 * streetinfo children added to that town's streets list. The dialog is shown for the whole request
 * and dismissed in onPostExecute before the listener runs. On any exception the result is null and
 * the listener is skipped, so a caller waiting on the callback gets none.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.net;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.norsalia.flb.client.activity.mainpage.shopping.model.ReceiveAddressModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.model.HeadModel;
import com.norsalia.jy.base.common.Common;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads the towns of the current area, each with its streets; on failure the listener is not called.
 */
public class GetTownStreetListAsyncTask extends AsyncTask<Void, Void, ArrayList<ReceiveAddressModel>> {

	private Dialog loadingDialog;
	private GetReceiveAddressListener getReceiveAddressListener;

	public GetTownStreetListAsyncTask(Context context) {
		loadingDialog = Common.LoadingDialog(context);
	}

	private String getRequest() {
		HeadModel headModel = new HeadModel(XFJYUtils.INTERFACE_AREA_LIST_MODULAY, XFJYUtils.INTERFACE_TOWN_STREET_LIST);
		Map<String, Object> params = new HashMap<String, Object>();
		// The codes are read from XFJYUtils statics when the request is built on the background
		// thread, so they must hold the wanted area before the task runs.
		params.put("provicecode", XFJYUtils.PROVICE_CODE);
		params.put("citycode", XFJYUtils.CITY_CODE);
		params.put("areacode", XFJYUtils.AREA_CODE);
		return XmlUtils.createXML(headModel, params, false, true, null, null);
	}

	@Override
	protected ArrayList<ReceiveAddressModel> doInBackground(Void... params) {
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(new StringReader(CommonApplication.getInfo(getRequest(), 2)));
			ArrayList<ReceiveAddressModel> towns = new ArrayList<ReceiveAddressModel>();
			ReceiveAddressModel town = null;
			// current is the node that areakey and areaname tags write to: the latest town, or the
			// latest street inside it.
			ReceiveAddressModel current = null;
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG) {
					String tag = parser.getName();
					if (tag.equals("towninfo")) {
						// Each town is added to the list at its start tag, so its fields and
						// streets are filled in afterwards through the same reference.
						town = new ReceiveAddressModel();
						towns.add(town);
						current = town;
					} else if (tag.equals("streetinfo") && town != null) {
						current = new ReceiveAddressModel();
						// getStreets must return a non-null list on a new model, because this code
						// adds to it directly.
						town.getStreets().add(current);
					} else if (tag.equals("areakey") && current != null) {
						current.setAreaKey(parser.nextText());
					} else if (tag.equals("areaname") && current != null) {
						current.setAreaName(parser.nextText());
					}
				}
				event = parser.next();
			}
			// For example, towninfo T1, streetinfo S1, streetinfo S2, towninfo T2 gives [T1 with
			// streets S1 and S2, T2 with none]. No result code is checked, so a reply with no
			// towns gives an empty list, and that list does reach the listener.
			return towns;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(ArrayList<ReceiveAddressModel> result) {
		super.onPostExecute(result);
		loadingDialog.dismiss();
		if (getReceiveAddressListener != null && result != null) {
			getReceiveAddressListener.getReceiveAddressResult(result);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		loadingDialog.show();
	}

	public void setGetReceiveAddressListener(GetReceiveAddressListener getReceiveAddressListener) {
		this.getReceiveAddressListener = getReceiveAddressListener;
	}

	public interface GetReceiveAddressListener {
		public void getReceiveAddressResult(ArrayList<ReceiveAddressModel> receiveAddressModels);
	}
}
