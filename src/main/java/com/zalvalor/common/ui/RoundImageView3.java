package com.zalvalor.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn inside a circle (head pictures in the friend and message lists). Written
 * for this project in place of the missing class.
 */
public class RoundImageView3 extends ImageView {

	private final Path clip = new Path();

	public RoundImageView3(Context context) {
		super(context);
	}

	public RoundImageView3(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundImageView3(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		if (w == 0 || h == 0) {
			super.onDraw(canvas);
			return;
		}
		clip.reset();
		clip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
		int save = canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}
}
