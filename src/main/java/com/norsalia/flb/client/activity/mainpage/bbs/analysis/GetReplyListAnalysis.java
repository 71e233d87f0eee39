/*
 * Turns a topic's reply document into BBSReplyModel objects using XmlRows.read. Each info row's
 * fields become one reply. Each soninfo map under that row becomes a ChildReplyModel attached to
 * it.
 */
package com.norsalia.flb.client.activity.mainpage.bbs.analysis;

import com.alibaba.fastjson.JSON;
import com.norsalia.flb.client.activity.mainpage.bbs.model.BBSReplyModel;
import com.norsalia.flb.client.activity.mainpage.bbs.model.ChildReplyModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads the replies of a topic, each with the child replies of its sonlist; null on a failed
 * reply.
 */
public class GetReplyListAnalysis {
	private String mXml;

	public GetReplyListAnalysis(String mXml) {
		this.mXml = mXml;
	}

	public ArrayList<BBSReplyModel> getReplyModels() {
		List<XmlRows.Row> rows = XmlRows.read(mXml);
		if (rows == null) {
			return null;
		}
		ArrayList<BBSReplyModel> models = new ArrayList<BBSReplyModel>();
		for (XmlRows.Row row : rows) {
			BBSReplyModel model = row.as(BBSReplyModel.class);
			// Every reply built here gets a list, empty when it has no children, so
			// getChildReplyModels is not null for these models.
			ArrayList<ChildReplyModel> children = new ArrayList<ChildReplyModel>();
			for (Map<String, String> child : row.children) {
				// The child map goes through a JSON string so fastjson can bind fields by name,
				// the same way Row.as does.
				children.add(JSON.parseObject(JSON.toJSONString(child), ChildReplyModel.class));
			}
			model.setChildReplyModels(children);
			models.add(model);
		}
		return models;
	}
}
