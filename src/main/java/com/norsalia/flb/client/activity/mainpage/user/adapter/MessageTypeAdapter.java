/*
 * Binds MessageTypeModel entries to message_type_item rows using the usual recycle-and-holder
 * approach. A new row is inflated and its four TextViews looked up once, then stored as the row's
 * tag and reused whenever the ListView hands the row back. addConsult appends one entry to the
 * caller's list and redraws.
 */
package com.norsalia.flb.client.activity.mainpage.user.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsalia.flb.client.activity.mainpage.user.model.MessageTypeModel;
import com.norsalia.flb.client.main.R;

import java.util.ArrayList;

/**
 * The rows of the message centre: kind, latest title, time and an unread badge.
 */
public class MessageTypeAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<MessageTypeModel> typeModels;

	public MessageTypeAdapter(Context context, ArrayList<MessageTypeModel> typeModels) {
		// Kept by reference, so entries added later appear in the caller's list too.
		this.typeModels = typeModels;
		mInflater = LayoutInflater.from(context);
	}

	/** Appends the consultation row. */
	public void addConsult(MessageTypeModel model) {
		// Appended at the end, so the new row shows after all existing ones.
		typeModels.add(model);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the other methods are never asked for an item.
		return typeModels != null ? typeModels.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return typeModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already carries its ViewHolder as its tag, so findViewById runs only once
		// per inflated row.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.message_type_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.message_type_name);
			holder.title = (TextView) convertView.findViewById(R.id.message_type_title);
			holder.time = (TextView) convertView.findViewById(R.id.message_type_time);
			holder.count = (TextView) convertView.findViewById(R.id.message_type_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MessageTypeModel model = typeModels.get(position);
		holder.name.setText(model.getName());
		holder.title.setText(model.getTitle() != null ? model.getTitle() : "");
		holder.time.setText(model.getSendtime() != null ? model.getSendtime() : "");
		String count = model.getCount();
		// An unknown or zero count hides the badge.
		if (count != null && !count.equals("") && !count.equals("0")) {
			holder.count.setVisibility(View.VISIBLE);
			holder.count.setText(count);
		} else {
			holder.count.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Holds one row's looked-up TextViews; it is attached to the row with setTag.
	 */
	private class ViewHolder {
		TextView name;
		TextView title;
		TextView time;
		TextView count;
	}
}
