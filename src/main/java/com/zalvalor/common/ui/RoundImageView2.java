package com.zalvalor.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * A Volley NetworkImageView drawn inside a circle (the user's head picture); the picture comes
 * from setImageUrl(url, imageLoader) or from a bitmap. Written for this project in place of the
 * missing class.
 */
public class RoundImageView2 extends NetworkImageView {

	private final Path clip = new Path();

	public RoundImageView2(Context context) {
		super(context);
	}

	public RoundImageView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundImageView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int save = RoundImageView3.clipCircle(canvas, this, clip);
		super.onDraw(canvas);
		if (save >= 0)
			canvas.restoreToCount(save);
	}
}
