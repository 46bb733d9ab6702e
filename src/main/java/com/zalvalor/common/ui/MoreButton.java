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
 * One clickable row of a settings list: an optional icon (android:src), a title
 * (android:text), a tip on the right set by {@link #setTipText(String)} and an arrow. Built in
 * code. Written for this project in place of the missing class.
 */
public class MoreButton extends LinearLayout {

	private static final int[] ATTRS = { android.R.attr.src, android.R.attr.text };

	private TextView tipView;

	public MoreButton(Context context) {
		this(context, null);
	}

	public MoreButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setClickable(true);
		float dp = context.getResources().getDisplayMetrics().density;
		int pad = (int) (12 * dp);
		if (getPaddingLeft() == 0 && getPaddingRight() == 0)
			setPadding(pad, pad, pad, pad);

		Drawable icon = null;
		CharSequence title = null;
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
			icon = a.getDrawable(0);
			title = a.getText(1);
			a.recycle();
		}

		if (icon != null) {
			ImageView iconView = new ImageView(context);
			iconView.setImageDrawable(icon);
			LayoutParams lp = new LayoutParams((int) (24 * dp), (int) (24 * dp));
			lp.rightMargin = pad;
			addView(iconView, lp);
		}

		TextView titleView = new TextView(context);
		titleView.setText(title);
		titleView.setTextColor(Color.BLACK);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		tipView = new TextView(context);
		tipView.setTextColor(Color.GRAY);
		tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		addView(tipView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		TextView arrow = new TextView(context);
		arrow.setText(">");
		arrow.setTextColor(Color.GRAY);
		arrow.setPadding((int) (8 * dp), 0, 0, 0);
		addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Text shown on the right of the row, before the arrow (e.g. "已绑定").
	 */
	public void setTipText(String text) {
		tipView.setText(text);
	}
}
