/*
 * Shows building beans with the first place the search text appears in the name colored red and
 * the lbs name below it. refreshData appends a page to the same list and replaces the search text,
 * so the highlight follows the latest search on every row, older rows included.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsalia.flb.client.activity.mainpage.shopping.model.BuildingBean;
import com.norsalia.flb.client.main.R;

import java.util.List;

/**
 * Building rows (building_list_item: name with the search text highlighted, lbs name).
 */
public class BuildingListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<BuildingBean> buildingBeans;
	/**
	 * Text to highlight; null or empty means no highlight.
	 */
	private String searchText;

	public BuildingListAdapter(Context context, List<BuildingBean> buildingBeans, String searchText) {
		mInflater = LayoutInflater.from(context);
		this.buildingBeans = buildingBeans;
		this.searchText = searchText;
	}

	/** Appends a further page. */
	public void refreshData(List<BuildingBean> page, String searchText) {
		// Adds to the list passed at construction, so the caller's list grows too.
		buildingBeans.addAll(page);
		this.searchText = searchText;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return buildingBeans.size();
	}

	@Override
	public BuildingBean getItem(int position) {
		return buildingBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.building_list_item, null);
		}
		BuildingBean buildingBean = getItem(position);
		// A null name becomes an empty string, so SpannableString and indexOf always get text.
		String name = buildingBean.getBuildingName() == null ? "" : buildingBean.getBuildingName();
		SpannableString spannable = new SpannableString(name);
		// Only the first match is colored and the match is case-sensitive; for the name "A座大厦" and
		// the search "大厦", start is 2 and the span covers 2 to 4.
		int start = searchText == null || searchText.equals("") ? -1 : name.indexOf(searchText);
		if (start >= 0) {
			// SPAN_EXCLUSIVE_EXCLUSIVE keeps the color to exactly the matched characters.
			spannable.setSpan(new ForegroundColorSpan(Color.RED), start, start + searchText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		((TextView) convertView.findViewById(R.id.building_name)).setText(spannable);
		((TextView) convertView.findViewById(R.id.building_lbs)).setText(buildingBean.getLbsName());
		return convertView;
	}
}
