/*
 * Supplies PullToRefreshBase with a ListView and answers its edge checks from the list's visible
 * positions. Three paths can ask for the next page: the scroll-idle callback, onScroll reaching
 * the end, and setSelection on the last row. Each goes through loadIfEnabled, so all three depend
 * on scroll load being on and on startLoading's own checks.
 */
package com.norsalia.jy.base.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

/**
 * The pull-to-refresh wrapper of a ListView; with scroll load on, reaching the last row asks
 * for the next page.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

	/**
	 * Stays at -1 until the first onScroll call, so that call only records the position and never
	 * loads.
	 */
	private int mLastFirstVisible = -1;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRefreshableView.setOnScrollListener(this);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new RefreshableListView(context);
	}

	/** The inner list: selecting its last row, as scrolling to it does, loads the next page. */
	private class RefreshableListView extends ListView {
		RefreshableListView(Context context) {
			super(context);
		}

		@Override
		public void setSelection(int position) {
			super.setSelection(position);
			Adapter adapter = getAdapter();
			// For 20 rows, selecting position 19 or higher loads; an empty adapter never loads.
			if (adapter != null && adapter.getCount() > 0 && position >= adapter.getCount() - 1) {
				loadIfEnabled();
			}
		}
	}

	@Override
	protected boolean isReadyForPullDown() {
		// An empty list counts as being at its top, so pulling down can still refresh it.
		if (mRefreshableView.getCount() == 0) {
			return true;
		}
		View first = mRefreshableView.getChildAt(0);
		return mRefreshableView.getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= 0);
	}

	@Override
	protected boolean isReadyForPullUp() {
		Adapter adapter = mRefreshableView.getAdapter();
		if (adapter == null || adapter.getCount() == 0) {
			return false;
		}
		int last = adapter.getCount() - 1;
		return mRefreshableView.getLastVisiblePosition() >= last;
	}

	private void loadIfEnabled() {
		if (isScrollLoadEnabled()) {
			startLoading();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isReadyForPullUp()) {
			loadIfEnabled();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		boolean moved = mLastFirstVisible >= 0 && firstVisibleItem != mLastFirstVisible;
		mLastFirstVisible = firstVisibleItem;
		// With 20 items, first visible item 15 and 5 items visible, 15 + 5 reaches 20, so a list
		// that has moved to its end loads.
		if (moved && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			loadIfEnabled();
		}
	}
}
