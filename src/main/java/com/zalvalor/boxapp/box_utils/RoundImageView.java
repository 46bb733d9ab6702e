package com.zalvalor.boxapp.box_utils;

import android.content.Context;
import android.util.AttributeSet;

import com.zalvalor.common.ui.RoundImageView3;

/**
 * A round image button (the web page's exit button): the app's round ImageView under the name
 * that screen uses. Written for this project in place of the missing class.
 */
public class RoundImageView extends RoundImageView3 {

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
