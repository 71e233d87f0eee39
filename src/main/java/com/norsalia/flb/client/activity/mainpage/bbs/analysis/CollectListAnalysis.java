package com.norsalia.flb.client.activity.mainpage.bbs.analysis;

import com.norsalia.flb.client.activity.mainpage.bbs.model.BBSCollectModel;

import java.util.ArrayList;

/**
 * Reads a list of BBSCollectModel, one per info element; null on a failed reply.
 */
public class CollectListAnalysis {
	private String mXml;

	public CollectListAnalysis(String mXml) {
		this.mXml = mXml;
	}

	public ArrayList<BBSCollectModel> getCollectModels() {
		return XmlRows.list(mXml, BBSCollectModel.class);
	}
}
