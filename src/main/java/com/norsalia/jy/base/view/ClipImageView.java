package com.norsalia.jy.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows a picture fitted to the view with a square frame in its middle; clip() returns what lies
 * inside the frame.
 */
public class ClipImageView extends ImageView {
	private final Paint framePaint = new Paint();

	public ClipImageView(Context context) {
		this(context, null);
	}

	public ClipImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
		framePaint.setColor(Color.WHITE);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(2);
	}

	private int frameSide() {
		return Math.min(getWidth(), getHeight()) * 4 / 5;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int side = frameSide();
		int left = (getWidth() - side) / 2;
		int top = (getHeight() - side) / 2;
		canvas.drawRect(left, top, left + side, top + side, framePaint);
	}

	/** The square inside the frame, as a bitmap; the whole view's centre square before layout. */
	public Bitmap clip() {
		int width = Math.max(getWidth(), 1);
		int height = Math.max(getHeight(), 1);
		Bitmap whole = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(whole);
		if (getDrawable() != null) {
			canvas.concat(getImageMatrix());
			getDrawable().draw(canvas);
		}
		int side = Math.max(frameSide(), 1);
		return Bitmap.createBitmap(whole, (width - side) / 2, (height - side) / 2, side, side);
	}
}
