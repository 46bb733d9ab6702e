package com.zalvalor.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A clickable button made of an icon (android:src) above a label (android:text). Built in code.
 * Written for this project in place of the missing class.
 */
public class ImageTextViewButton extends LinearLayout {

	private static final int[] ATTRS = { android.R.attr.src, android.R.attr.text };

	public ImageTextViewButton(Context context) {
		this(context, null);
	}

	public ImageTextViewButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		setClickable(true);

		Drawable icon = null;
		CharSequence label = null;
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
			icon = a.getDrawable(0);
			label = a.getText(1);
			a.recycle();
		}

		ImageView iconView = new ImageView(context);
		iconView.setImageDrawable(icon);
		addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		TextView labelView = new TextView(context);
		labelView.setText(label);
		labelView.setTextColor(Color.BLACK);
		labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		labelView.setGravity(Gravity.CENTER);
		addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}
}
