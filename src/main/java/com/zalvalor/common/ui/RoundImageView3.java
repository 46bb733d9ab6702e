package com.zalvalor.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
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
		int save = RoundImageView3.clipCircle(canvas, this, clip);
		super.onDraw(canvas);
		if (save >= 0)
			canvas.restoreToCount(save);
	}

	/** Clips the canvas to the view's inscribed circle; the save count to restore, or -1 before layout. */
	static int clipCircle(Canvas canvas, View view, Path clip) {
		int w = view.getWidth();
		int h = view.getHeight();
		if (w == 0 || h == 0)
			return -1;
		clip.reset();
		clip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
		int save = canvas.save();
		canvas.clipPath(clip);
		return save;
	}
}
