package com.zalvalor.boxapp.box_utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zalvalor.boxapp.imageshow.PhotoViewAttacher;

/**
 * An ImageView the user can zoom: pinch, double tap and pan, through the app's
 * PhotoViewAttacher, refitted whenever its image changes. Written for this project in place of
 * the missing class.
 */
public class ZoomImageView extends ImageView {

	private PhotoViewAttacher attacher;

	public ZoomImageView(Context context) {
		this(context, null);
	}

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		attacher = new PhotoViewAttacher(this);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// Called by the ImageView constructor too, before the attacher exists.
		if (attacher != null)
			attacher.update();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		if (attacher != null)
			attacher.update();
	}
}
