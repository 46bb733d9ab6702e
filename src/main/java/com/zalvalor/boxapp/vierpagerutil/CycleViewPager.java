package com.zalvalor.boxapp.vierpagerutil;

import android.app.Fragment;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture carousel fragment: a ViewPager of ImageViews with a row of dots, optionally endless
 * (setCycle) and turning by itself every setTime milliseconds (setWheel). In cycle mode the
 * views hold one extra copy at each end (last, 1..n, first) and the pager jumps from a copy to
 * the real page. A tap on a picture calls ImageCycleViewListener with the picture's ADInfo and the
 * pager position. Built in code. Written for this project in place of the missing class.
 */
public class CycleViewPager extends Fragment {

	public interface ImageCycleViewListener {
		void onImageClick(ADInfo info, int position, View imageView);
	}

	private static final int COLOR_SELECTED = 0xFFFFFFFF;
	private static final int COLOR_NORMAL = 0x80FFFFFF;

	private ViewPager viewPager;
	private LinearLayout indicatorLayout;
	private final List<View> dots = new ArrayList<View>();
	private final List<ImageView> imageViews = new ArrayList<ImageView>();
	private List<ADInfo> infos = new ArrayList<ADInfo>();
	private ImageCycleViewListener listener;
	private boolean isCycle = false;
	private boolean isWheel = false;
	private int time = 5000;
	private CycleViewPagerHandler handler;

	private final Runnable wheelRunnable = new Runnable() {
		@Override
		public void run() {
			if (isWheel && viewPager != null && imageViews.size() > 1) {
				int current = viewPager.getCurrentItem();
				int max = imageViews.size() - 1;
				if (isCycle && max >= 2 && current >= max) {
					// Still on the copy of the first picture: go to the real one first.
					viewPager.setCurrentItem(1, false);
					current = 1;
				}
				viewPager.setCurrentItem((current + 1) % imageViews.size(), true);
				handler.postDelayed(this, time);
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout root = new FrameLayout(getActivity());
		viewPager = new ViewPager(getActivity());
		root.addView(viewPager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		indicatorLayout = new LinearLayout(getActivity());
		indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
		indicatorLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
		root.addView(indicatorLayout, lp);
		handler = new CycleViewPagerHandler(getActivity());
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectDot(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (state != ViewPager.SCROLL_STATE_IDLE || !isCycle || imageViews.size() < 3)
					return;
				// From a copy at either end to the real page it copies.
				int position = viewPager.getCurrentItem();
				int max = imageViews.size() - 1;
				if (position == 0)
					viewPager.setCurrentItem(max - 1, false);
				else if (position == max)
					viewPager.setCurrentItem(1, false);
			}
		});
		return root;
	}

	/**
	 * Endless mode; call before setData.
	 */
	public void setCycle(boolean cycle) {
		isCycle = cycle;
	}

	public boolean isCycle() {
		return isCycle;
	}

	/**
	 * views are the pages (in cycle mode with the extra copy at each end), list the pictures
	 * without copies.
	 */
	public void setData(List<ImageView> views, List<ADInfo> list, ImageCycleViewListener listener) {
		this.listener = listener;
		this.infos = list;
		imageViews.clear();
		imageViews.addAll(views);

		int pictures = isCycle && views.size() > 2 ? views.size() - 2 : views.size();
		float dp = getActivity().getResources().getDisplayMetrics().density;
		int size = (int) (8 * dp);
		int margin = (int) (4 * dp);
		indicatorLayout.removeAllViews();
		dots.clear();
		for (int i = 0; i < pictures; i++) {
			View dot = new View(getActivity());
			GradientDrawable shape = new GradientDrawable();
			shape.setShape(GradientDrawable.OVAL);
			dot.setBackground(shape);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			lp.setMargins(margin, margin, margin, margin);
			indicatorLayout.addView(dot, lp);
			dots.add(dot);
		}

		for (int i = 0; i < imageViews.size(); i++) {
			final int position = i;
			imageViews.get(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (CycleViewPager.this.listener == null || infos.isEmpty())
						return;
					int index = isCycle && imageViews.size() > 2 ? position - 1 : position;
					index = Math.max(0, Math.min(infos.size() - 1, index));
					CycleViewPager.this.listener.onImageClick(infos.get(index), position, v);
				}
			});
		}

		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return imageViews.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView v = imageViews.get(position);
				container.addView(v);
				return v;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		int start = isCycle && imageViews.size() > 2 ? 1 : 0;
		viewPager.setCurrentItem(start, false);
		selectDot(start);
	}

	private void selectDot(int position) {
		if (dots.isEmpty())
			return;
		int index = isCycle && imageViews.size() > 2 ? position - 1 : position;
		if (index < 0)
			index = dots.size() - 1;
		if (index >= dots.size())
			index = 0;
		for (int i = 0; i < dots.size(); i++)
			((GradientDrawable) dots.get(i).getBackground()).setColor(i == index ? COLOR_SELECTED : COLOR_NORMAL);
	}

	/**
	 * Turns the pictures by itself, one every setTime milliseconds.
	 */
	public void setWheel(boolean wheel) {
		isWheel = wheel;
		handler.removeCallbacks(wheelRunnable);
		if (wheel)
			handler.postDelayed(wheelRunnable, time);
	}

	public void setTime(int time) {
		this.time = time;
		if (isWheel) {
			handler.removeCallbacks(wheelRunnable);
			handler.postDelayed(wheelRunnable, time);
		}
	}

	/**
	 * Puts the dots in the middle instead of at the right.
	 */
	public void setIndicatorCenter() {
		indicatorLayout.setGravity(Gravity.CENTER);
	}

	@Override
	public void onDestroyView() {
		if (handler != null)
			handler.removeCallbacks(wheelRunnable);
		super.onDestroyView();
	}
}
