/*
 * Stacks three children in a vertical LinearLayout: a zero-height header text, the subclass's view
 * filling the rest, and a footer text. onInterceptTouchEvent claims a drag that passes the touch
 * slop at an edge the subclass reports as ready. onTouchEvent then resizes the header and, on
 * release, starts a refresh or a load. mRefreshing and mLoading block new gestures and loads until
 * the caller reports completion.
 */
package com.norsalia.jy.base.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout that wraps a scrollable view: pulling it down past the header asks for a
 * refresh, pulling or scrolling past its end asks for the next page.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {
		void onPullDownToRefresh(final PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(final PullToRefreshBase<V> refreshView);
	}

	/**
	 * Drag distance is divided by this, so the header grows half as fast as the finger, and a
	 * release counts as a refresh only after a drag of twice the header height.
	 */
	private static final float FRICTION = 2.0f;

	protected T mRefreshableView;
	private OnRefreshListener<T> mRefreshListener;
	private TextView mHeaderView;
	private TextView mFooterView;
	private CharSequence mLastUpdatedLabel;
	private boolean mPullRefreshEnabled = true;
	private boolean mPullLoadEnabled = false;
	private boolean mScrollLoadEnabled = false;
	private boolean mHasMoreData = true;
	private boolean mRefreshing = false;
	private boolean mLoading = false;
	private boolean mPulling = false;
	/**
	 * The y of the last down event; the header height and both release thresholds are measured
	 * from it.
	 */
	private float mDownY = -1;
	private int mTouchSlop;
	private int mHeaderHeight;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 50 dp in pixels. For density 2.0 that is 100, so starting a refresh takes a 200 pixel
		// drag.
		mHeaderHeight = (int) (50 * context.getResources().getDisplayMetrics().density);

		mHeaderView = new TextView(context);
		mHeaderView.setGravity(Gravity.CENTER);
		mHeaderView.setVisibility(View.GONE);
		addView(mHeaderView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));

		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));

		mFooterView = new TextView(context);
		mFooterView.setGravity(Gravity.CENTER);
		mFooterView.setPadding(0, mHeaderHeight / 4, 0, mHeaderHeight / 4);
		mFooterView.setVisibility(View.GONE);
		addView(mFooterView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** Creates the wrapped view. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the wrapped view shows its first row at the top. */
	protected abstract boolean isReadyForPullDown();

	/** True when the wrapped view shows its last row at the bottom. */
	protected abstract boolean isReadyForPullUp();

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
		mPullRefreshEnabled = pullRefreshEnabled;
	}

	public void setPullLoadEnabled(boolean pullLoadEnabled) {
		mPullLoadEnabled = pullLoadEnabled;
	}

	public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
		mScrollLoadEnabled = scrollLoadEnabled;
	}

	protected boolean isScrollLoadEnabled() {
		return mScrollLoadEnabled;
	}

	public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
		mRefreshListener = refreshListener;
	}

	/**
	 * With scroll load on and no more data, the footer stays visible with the end text; otherwise
	 * the footer hides, unless a running load is showing it.
	 */
	public void setHasMoreData(boolean hasMoreData) {
		mHasMoreData = hasMoreData;
		if (!hasMoreData && mScrollLoadEnabled) {
			mFooterView.setText("没有更多数据了");
			mFooterView.setVisibility(View.VISIBLE);
		} else if (!mLoading) {
			mFooterView.setVisibility(View.GONE);
		}
	}

	public void setLastUpdatedLabel(CharSequence label) {
		mLastUpdatedLabel = label;
	}

	public void onPullDownRefreshComplete() {
		mRefreshing = false;
		mHeaderView.setVisibility(View.GONE);
		setHeaderHeight(0);
	}

	public void onPullUpRefreshComplete() {
		mLoading = false;
		// Keeps the end-of-data footer when setHasMoreData(false) ran while scroll load was on.
		if (mHasMoreData || !mScrollLoadEnabled) {
			mFooterView.setVisibility(View.GONE);
		}
	}

	/** Asks the listener for the next page, when loading is on and more data is there. */
	protected void startLoading() {
		// Returns when a load or refresh is running, when there is no more data, or when neither
		// load mode is on, so repeated scroll events start at most one load.
		if (mLoading || mRefreshing || !mHasMoreData || !(mScrollLoadEnabled || mPullLoadEnabled)) {
			return;
		}
		mLoading = true;
		mFooterView.setText("正在加载...");
		mFooterView.setVisibility(View.VISIBLE);
		if (mRefreshListener != null) {
			mRefreshListener.onPullUpToRefresh(this);
		}
	}

	private void startRefreshing() {
		mRefreshing = true;
		setHeaderHeight(mHeaderHeight);
		mHeaderView.setText(mLastUpdatedLabel == null ? "正在刷新..." : "正在刷新...\n" + mLastUpdatedLabel);
		if (mRefreshListener != null) {
			mRefreshListener.onPullDownToRefresh(this);
		}
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderView.getLayoutParams();
		lp.height = height;
		mHeaderView.setLayoutParams(lp);
		mHeaderView.setVisibility(height > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// During a refresh or load no gesture is claimed, so the wrapped view keeps scrolling
		// normally.
		if (mRefreshing || mLoading) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mPulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - mDownY;
			// Down drags are checked first. With a touch slop of 8, a 10 pixel drag is claimed
			// when the view is at its top.
			if (mPullRefreshEnabled && dy > mTouchSlop && isReadyForPullDown()) {
				mPulling = true;
			} else if (mPullLoadEnabled && -dy > mTouchSlop && isReadyForPullUp()) {
				mPulling = true;
			}
			break;
		default:
			break;
		}
		// Returning true takes the rest of the gesture from the child and sends it to
		// onTouchEvent.
		return mPulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			float dy = (ev.getY() - mDownY) / FRICTION;
			if (mPulling && dy > 0 && mPullRefreshEnabled) {
				setHeaderHeight((int) dy);
				mHeaderView.setText(dy >= mHeaderHeight ? "松开刷新" : "下拉刷新");
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			float up = (ev.getY() - mDownY) / FRICTION;
			boolean wasPulling = mPulling;
			mPulling = false;
			// For a 100 pixel header, a release 240 pixels below the down point gives 120, so a
			// refresh starts and the header stays at full height.
			if (wasPulling && up >= mHeaderHeight && mPullRefreshEnabled) {
				startRefreshing();
			} else if (wasPulling && up < 0 && mPullLoadEnabled) {
				setHeaderHeight(0);
				startLoading();
			} else if (!mRefreshing) {
				setHeaderHeight(0);
			}
			return true;
		default:
			return super.onTouchEvent(ev);
		}
	}
}
