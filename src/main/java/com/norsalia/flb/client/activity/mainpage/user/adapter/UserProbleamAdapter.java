/*
 * Shows UserProbleamModel entries as user_probleam_item rows, each with one question text and one
 * answer text, reusing the row the ListView hands back. refreshProblemsList appends more entries
 * to the constructor's list and redraws.
 */
package com.norsalia.flb.client.activity.mainpage.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsalia.flb.client.activity.mainpage.user.model.UserProbleamModel;
import com.norsalia.flb.client.main.R;

import java.util.ArrayList;

/**
 * The help page's questions, each with its answer.
 */
public class UserProbleamAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<UserProbleamModel> list;

	public UserProbleamAdapter(Context context, ArrayList<UserProbleamModel> list) {
		this.list = list;
		mInflater = LayoutInflater.from(context);
	}

	/** Appends the rows and shows them. */
	public void refreshProblemsList(ArrayList<UserProbleamModel> rows) {
		list.addAll(rows);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The list is read directly, so it must not be null.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// attachToRoot false keeps the XML layout params without adding the row to parent
			// itself.
			convertView = mInflater.inflate(R.layout.user_probleam_item, parent, false);
		}
		// Both texts are set on every call, so nothing from a recycled row's earlier entry
		// remains.
		UserProbleamModel model = list.get(position);
		((TextView) convertView.findViewById(R.id.probleam_question)).setText(model.getQuestion());
		((TextView) convertView.findViewById(R.id.probleam_answer)).setText(model.getAnswer());
		return convertView;
	}
}
