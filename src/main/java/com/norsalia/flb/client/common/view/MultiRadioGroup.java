/*
 * Tracks a single checked RadioButton id for every RadioButton found under views added here,
 * walking nested ViewGroups at add time and installing one shared listener on each. When a button
 * turns on, that listener unchecks the previously recorded button by id and reports the new id to
 * the group's listener. Buttons are found again with findViewById, so their ids must be distinct.
 */
package com.norsalia.flb.client.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A RadioGroup whose RadioButtons may sit at any depth below it: checking one unchecks the others.
 */
public class MultiRadioGroup extends LinearLayout {
	/**
	 * NO_ID means nothing is checked yet.
	 */
	private int mCheckedId = View.NO_ID;
	/**
	 * Set while this class changes a button itself, so the child listener ignores the callbacks
	 * that result.
	 */
	private boolean mProtectFromCheckedChange = false;
	private OnCheckedChangeListener mOnCheckedChangeListener;

	private final CompoundButton.OnCheckedChangeListener mChildOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Uncheck events are ignored; only a button turning on changes the state.
			if (mProtectFromCheckedChange || !isChecked) {
				return;
			}
			mProtectFromCheckedChange = true;
			if (mCheckedId != View.NO_ID && mCheckedId != buttonView.getId()) {
				setCheckedStateForView(mCheckedId, false);
			}
			mProtectFromCheckedChange = false;
			mCheckedId = buttonView.getId();
			if (mOnCheckedChangeListener != null) {
				mOnCheckedChangeListener.onCheckedChanged(MultiRadioGroup.this, mCheckedId);
			}
		}
	};

	public MultiRadioGroup(Context context) {
		super(context);
	}

	public MultiRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		mOnCheckedChangeListener = listener;
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// ViewGroup routes its other public addView overloads here, so both inflated and
		// programmatic children get hooked.
		super.addView(child, index, params);
		hookRadioButtons(child);
	}

	private void hookRadioButtons(View view) {
		if (view instanceof RadioButton) {
			RadioButton button = (RadioButton) view;
			// A button that is already checked when added becomes the recorded choice and unchecks
			// any earlier one. No listener is notified in this case.
			if (button.isChecked()) {
				mProtectFromCheckedChange = true;
				if (mCheckedId != View.NO_ID) {
					setCheckedStateForView(mCheckedId, false);
				}
				mProtectFromCheckedChange = false;
				mCheckedId = button.getId();
			}
			// This replaces any checked-change listener the button already had.
			button.setOnCheckedChangeListener(mChildOnCheckedChangeListener);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				hookRadioButtons(group.getChildAt(i));
			}
		}
	}

	/**
	 * An id that no longer resolves to a RadioButton under this group is skipped.
	 */
	private void setCheckedStateForView(int viewId, boolean checked) {
		View checkedView = findViewById(viewId);
		if (checkedView instanceof RadioButton) {
			((RadioButton) checkedView).setChecked(checked);
		}
	}

	public interface OnCheckedChangeListener {
		void onCheckedChanged(MultiRadioGroup group, int checkedId);
	}
}
