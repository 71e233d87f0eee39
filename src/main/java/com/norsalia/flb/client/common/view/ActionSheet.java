/*
 * Holds the item titles added before showMenu, then builds the whole view in a single pass when
 * showMenu runs. Each item's TextView carries its index as a tag. onClick sends the cancel button
 * to dismissMenu and sends items to the MenuItemClickListener along with that index. showMenu
 * reads the title, the items and the outside-touch flag while it builds, so setters must be called
 * before it.
 */
package com.norsalia.flb.client.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsalia.flb.client.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet of items at the bottom of the screen with a cancel button below them. An item's click
 * reports its position (the order given to addItems); the listener decides whether to dismiss.
 * Items may carry simple HTML (a &lt;br&gt;).
 */
public class ActionSheet extends Dialog implements View.OnClickListener {
	private final Context mContext;
	private final List<String> items = new ArrayList<String>();
	/**
	 * The cancel button label, unless setCancelButtonTitle replaces it.
	 */
	private String cancelTitle = "取消";
	private MenuItemClickListener itemClickListener;
	private boolean cancelableOnTouchOutside = true;

	public ActionSheet(Context context) {
		super(context, R.style.ActionSheetStyleIOS7);
		this.mContext = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public void setCancelButtonTitle(String title) {
		this.cancelTitle = title;
	}

	/**
	 * Appends to the items already present, so repeated calls accumulate. Click positions are
	 * indexes into this combined list.
	 */
	public void addItems(String... titles) {
		for (String title : titles) {
			items.add(title);
		}
	}

	public void setItemClickListener(MenuItemClickListener listener) {
		this.itemClickListener = listener;
	}

	public void setCancelableOnTouchMenuOutside(boolean cancelable) {
		this.cancelableOnTouchOutside = cancelable;
	}

	/**
	 * Builds a fresh panel from the current items on every call, so items added after one showMenu
	 * appear only on the next.
	 */
	public void showMenu() {
		LinearLayout panel = new LinearLayout(mContext);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setId(R.id.action_sheet_panel);
		for (int i = 0; i < items.size(); i++) {
			// With two or more items the first is drawn gray and the rest red; a single item is
			// red. Titles go through Html.fromHtml, so any markup is rendered rather than shown.
			TextView item = createItem(Html.fromHtml(items.get(i)), i == 0 && items.size() > 1 ? Color.GRAY : Color.RED);
			// This tag is the position that onClick reports.
			item.setTag(i);
			item.setOnClickListener(this);
			panel.addView(item);
		}
		TextView cancel = createItem(cancelTitle, Color.BLUE);
		// Item views get no id, so this id is how onClick tells the cancel button apart from
		// items.
		cancel.setId(R.id.action_sheet_cancel);
		cancel.setOnClickListener(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The gap is 16 raw pixels, not density-scaled.
		lp.topMargin = 16;
		panel.addView(cancel, lp);
		setContentView(panel);
		Window window = getWindow();
		if (window != null) {
			window.setGravity(Gravity.BOTTOM);
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// The outside-touch rule is applied only here, which is why its setter must come before
		// showMenu.
		setCanceledOnTouchOutside(cancelableOnTouchOutside);
		show();
	}

	private TextView createItem(CharSequence text, int color) {
		TextView item = new TextView(mContext);
		item.setText(text);
		item.setTextColor(color);
		item.setTextSize(16);
		item.setGravity(Gravity.CENTER);
		item.setPadding(20, 30, 20, 30);
		item.setBackgroundColor(Color.WHITE);
		return item;
	}

	public void dismissMenu() {
		dismiss();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.action_sheet_cancel) {
			dismissMenu();
		} else if (itemClickListener != null && v.getTag() instanceof Integer) {
			itemClickListener.onItemClick((Integer) v.getTag(), this);
		}
	}

	public interface MenuItemClickListener {
		void onItemClick(int itemPosition, ActionSheet dialog);
	}
}
