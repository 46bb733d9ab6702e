package com.zalvalor.boxapp.box_utils;

import android.content.Context;
import android.util.AttributeSet;

import com.zalvalor.common.ui.MyGridView;

/**
 * The grid inside a row of the video list: the app's MyGridView (all rows measured, no scrolling
 * of its own) under the name the video list uses. Written for this project in place of the
 * missing class.
 */
public class CustomeGridView extends MyGridView {

	public CustomeGridView(Context context) {
		super(context);
	}

	public CustomeGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomeGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
