/*
 * Shows views the caller has already built as pager pages. A page's view is added to the pager
 * when it is needed and removed when it is dropped. A null list gives no pages.
 */
package com.norsalia.flb.client.activity.mainpage.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of ready-made views (banner pictures).
 */
public class AdViewPagerAdapter extends PagerAdapter {
	private List<View> views;

	public AdViewPagerAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views != null ? views.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The view object itself is the page key, so isViewFromObject compares by identity.
		// destroyItem must take it out of the container before it can be added again.
		View view = views.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
