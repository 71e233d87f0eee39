package com.norsalia.flb.client.activity.mainpage.bbs.analysis;

import com.norsalia.flb.client.activity.mainpage.bbs.model.BBSBlockModel;

import java.util.ArrayList;

/**
 * Reads one board (its info element); null on a failed reply or when there is none.
 */
public class BBSPlateAnalysis {
	private String mXml;

	public BBSPlateAnalysis(String mXml) {
		this.mXml = mXml;
	}

	public BBSBlockModel getBlockModel() {
		ArrayList<BBSBlockModel> models = XmlRows.list(mXml, BBSBlockModel.class);
		return models == null || models.isEmpty() ? null : models.get(0);
	}
}
