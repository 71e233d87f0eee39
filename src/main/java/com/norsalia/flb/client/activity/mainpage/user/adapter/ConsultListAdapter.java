/*
 * Feeds a ListView with consultation messages, one row each. The adapter keeps the list it was
 * given, and refreshList adds to that same list. Counts, items and rows therefore all come from
 * one shared list.
 */
package com.norsalia.flb.client.activity.mainpage.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsalia.flb.client.activity.mainpage.user.model.MessageModel;
import com.norsalia.flb.client.main.R;

import java.util.ArrayList;

/**
 * 咨询列表: the question, its time, and the shop's reply when there is one.
 */
public class ConsultListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<MessageModel> messageModels;

	public ConsultListAdapter(Context context, ArrayList<MessageModel> messageModels) {
		// The caller's list is kept rather than copied, so changes the caller makes show up at the
		// next redraw.
		this.messageModels = messageModels;
		mInflater = LayoutInflater.from(context);
	}

	/** Appends the next page. */
	public void refreshList(ArrayList<MessageModel> models) {
		messageModels.addAll(models);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return messageModels.size();
	}

	@Override
	public MessageModel getItem(int position) {
		return messageModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are reused, so every field below is set on each call.
			convertView = mInflater.inflate(R.layout.consult_list_item, null);
		}
		MessageModel model = messageModels.get(position);
		((TextView) convertView.findViewById(R.id.consult_msg)).setText("问：" + model.getMsginfo());
		((TextView) convertView.findViewById(R.id.consult_time)).setText(model.getTime());
		TextView reply = (TextView) convertView.findViewById(R.id.consult_reply);
		// Visibility is set in both branches because a reused row may still show an earlier item's
		// reply. A null or empty reply hides it.
		if (model.getReplyinfo() != null && !model.getReplyinfo().equals("")) {
			reply.setText("答：" + model.getReplyinfo());
			reply.setVisibility(View.VISIBLE);
		} else {
			reply.setVisibility(View.GONE);
		}
		return convertView;
	}
}
