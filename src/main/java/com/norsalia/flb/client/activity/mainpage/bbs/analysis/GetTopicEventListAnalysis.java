package com.norsalia.flb.client.activity.mainpage.bbs.analysis;

import com.norsalia.flb.client.activity.mainpage.bbs.model.BBSEventModel;

import java.util.ArrayList;

/**
 * Reads a list of BBSEventModel, one per info element; null on a failed reply.
 */
public class GetTopicEventListAnalysis {
	private String mXml;

	public GetTopicEventListAnalysis(String mXml) {
		this.mXml = mXml;
	}

	public ArrayList<BBSEventModel> getEventModels() {
		return XmlRows.list(mXml, BBSEventModel.class);
	}
}
