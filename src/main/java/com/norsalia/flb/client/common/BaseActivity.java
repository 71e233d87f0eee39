/*
 * Gives a screen the shared title bar: initBaseView looks up its four views and attaches the one
 * stored click listener to the left image, right image and right text, and the show methods fill
 * and reveal them. Views missing from the layout are skipped at each step, so a screen may include
 * only part of the bar.
 */
package com.norsalia.flb.client.common;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsalia.flb.client.main.R;

/**
 * A screen with the common title bar (layout title_bar: title_left_img, title_text,
 * title_right_text, title_right_img). Call setClickListener, then initBaseView after
 * setContentView.
 */
public class BaseActivity extends Activity {
	private View.OnClickListener clickListener;
	private ImageView leftImg, rightImg;
	private TextView titleText, rightText;

	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * The listener is read here, so setClickListener must come first; calling it later does not
	 * reach the views. The title text gets no listener.
	 */
	public void initBaseView() {
		leftImg = (ImageView) findViewById(R.id.title_left_img);
		rightImg = (ImageView) findViewById(R.id.title_right_img);
		titleText = (TextView) findViewById(R.id.title_text);
		rightText = (TextView) findViewById(R.id.title_right_text);
		for (View v : new View[]{leftImg, rightImg, rightText}) {
			if (v != null) {
				v.setOnClickListener(clickListener);
			}
		}
	}

	public void setTitleText(String title) {
		if (titleText != null) {
			titleText.setText(title);
		}
	}

	public void showLeftImg(int resId) {
		show(leftImg, resId);
	}

	public void showLeftImgAndRightText(int resId, String text) {
		show(leftImg, resId);
		if (rightText != null) {
			rightText.setText(text);
			rightText.setVisibility(View.VISIBLE);
		}
	}

	public void showLeftRightImg(int leftResId, int rightResId) {
		show(leftImg, leftResId);
		show(rightImg, rightResId);
	}

	private void show(ImageView img, int resId) {
		if (img != null) {
			img.setImageResource(resId);
			img.setVisibility(View.VISIBLE);
		}
	}
}
