package com.zalvalor.boxapp.box_utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Row of dots under a ViewPager, one per page, the current page's dot lit. Set it as the pager's
 * OnPageChangeListener; it fills the given LinearLayout with the dots (drawn in code). Written
 * for this project in place of the missing class.
 */
public class ViewPagerIndicator implements ViewPager.OnPageChangeListener {

	private static final int COLOR_SELECTED = 0xFFFFFFFF;
	private static final int COLOR_NORMAL = 0x80FFFFFF;

	private final View[] dots;

	public ViewPagerIndicator(Context context, ViewPager viewPager, LinearLayout dotLayout, int count) {
		float dp = context.getResources().getDisplayMetrics().density;
		int size = (int) (8 * dp);
		int margin = (int) (4 * dp);
		dotLayout.removeAllViews();
		dots = new View[count];
		for (int i = 0; i < count; i++) {
			View dot = new View(context);
			GradientDrawable shape = new GradientDrawable();
			shape.setShape(GradientDrawable.OVAL);
			dot.setBackground(shape);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			lp.setMargins(margin, margin, margin, margin);
			dotLayout.addView(dot, lp);
			dots[i] = dot;
		}
		select(viewPager.getCurrentItem());
	}

	private void select(int position) {
		for (int i = 0; i < dots.length; i++)
			((GradientDrawable) dots[i].getBackground()).setColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		select(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
