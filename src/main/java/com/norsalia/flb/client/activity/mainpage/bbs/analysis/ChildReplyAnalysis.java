package com.norsalia.flb.client.activity.mainpage.bbs.analysis;

import com.norsalia.flb.client.activity.mainpage.bbs.model.ChildReplyModel;

import java.util.ArrayList;

/**
 * Reads a list of ChildReplyModel, one per info element; null on a failed reply.
 */
public class ChildReplyAnalysis {
	private String mXml;

	public ChildReplyAnalysis(String mXml) {
		this.mXml = mXml;
	}

	public ArrayList<ChildReplyModel> getChildReplyModels() {
		return XmlRows.list(mXml, ChildReplyModel.class);
	}
}
