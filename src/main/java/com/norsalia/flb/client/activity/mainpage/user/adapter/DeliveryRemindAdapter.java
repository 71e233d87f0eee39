/*
 * Binds MessageModel messages to delivery_remind_item rows. Instead of recycling convertView, it
 * keeps one inflated row per position in viewMaps, so getDelView can reach the button of the row
 * actually on screen. refreshList appends to the list the caller passed in. Each row's delete
 * button starts DeleteMessageAsyncTask; result code "0" posts an empty message to the supplied
 * Handler, and any other code shows a toast.
 */
package com.norsalia.flb.client.activity.mainpage.user.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsalia.flb.client.activity.mainpage.bbs.net.DeleteMessageAsyncTask;
import com.norsalia.flb.client.activity.mainpage.model.MainMessageModel;
import com.norsalia.flb.client.main.R;
import com.norsalia.jy.base.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The rows of a reminder list: title, text, time, and a delete button shown after a long press.
 * A deleted message makes the handler get what 0, so the list reloads.
 */
public class DeliveryRemindAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Stored by reference, not copied, so refreshList adds to the caller's own list as well.
	 */
	private ArrayList<MainMessageModel> messageModels;
	/**
	 * Receives what 0 after a delete succeeds; the adapter sends no other message codes.
	 */
	private Handler handler;
	/** One view per position, so that getDelView finds the row's button. */
	private Map<Integer, View> viewMaps = new HashMap<Integer, View>();

	public DeliveryRemindAdapter(Context context, ArrayList<MainMessageModel> messageModels, Handler handler) {
		this.context = context;
		this.messageModels = messageModels;
		this.handler = handler;
		mInflater = LayoutInflater.from(context);
	}

	/** Appends a page. */
	public void refreshList(ArrayList<MainMessageModel> models) {
		messageModels.addAll(models);
		notifyDataSetChanged();
	}

	/** The delete button of the row at that position. */
	public View getDelView(int position) {
		// Passing null views works because getView ignores convertView and parent. It returns the
		// cached row for this position, inflating and binding it first if no row exists yet.
		return getView(position, null, null).findViewById(R.id.delete_btn);
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the ListView never calls getView.
		return messageModels != null ? messageModels.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return messageModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Each position keeps its own view for the adapter's lifetime, so a delete button made
		// visible stays visible when the row is rebound. The map grows with the number of
		// positions shown.
		View view = viewMaps.get(position);
		if (view == null) {
			// Inflated without a parent, so layout params on the XML root are not applied.
			view = mInflater.inflate(R.layout.delivery_remind_item, null);
			viewMaps.put(position, view);
		}
		// The model is read again on every call, so a cached row shows the current list entry at
		// that position.
		final MainMessageModel model = messageModels.get(position);
		((TextView) view.findViewById(R.id.message_title)).setText(model.getTitle());
		((TextView) view.findViewById(R.id.message_content)).setText(model.getContent() != null ? model.getContent() : "");
		((TextView) view.findViewById(R.id.message_time)).setText(model.getSendtime() != null ? model.getSendtime() : "");
		// Unread messages (status "0") show a dot.
		view.findViewById(R.id.message_unread).setVisibility("0".equals(model.getStatus()) ? View.VISIBLE : View.GONE);
		// A new listener is set on each bind, so the click always deletes the message this row
		// shows now.
		View delBtn = view.findViewById(R.id.delete_btn);
		delBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The task gets the position that was captured when the row was bound; the message
				// id is passed at execute.
				DeleteMessageAsyncTask deleteTask = new DeleteMessageAsyncTask(context, position);
				deleteTask.setDelMessageListener(new DeleteMessageAsyncTask.DelMessageListener() {
					@Override
					public void delMsgResult(String resultCode, int pos) {
						if ("0".equals(resultCode)) {
							// In UserSystemMessage, what 0 makes the handler reload from the first
							// page, which also replaces this adapter.
							handler.sendEmptyMessage(0);
						} else {
							Tools.showToast(context, "删除失败");
						}
					}
				});
				deleteTask.execute(model.getMessageid());
			}
		});
		return view;
	}
}
