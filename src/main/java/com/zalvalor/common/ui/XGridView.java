/*
 * Grid view that decides, on each touch event, whether it keeps the gesture or hands scrolling to
 * its parent. It records the press height on ACTION_DOWN and compares later MOVE and UP positions
 * with it. Only a downward drag at the top edge or an upward drag at the bottom edge releases the
 * parent's interception lock.
 */
package com.zalvalor.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class XGridView extends GridView {

	private static final String TAG = "XGridView";

	private boolean disableScroll = true;
	private boolean moveBottom = false;
	private int y1 = 0;
	private int y2 = 0;

	public XGridView(Context context) {
		super(context);
	}

	public XGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Reset on every event, so the parent stays blocked unless an edge case below clears it.
		disableScroll = true;
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			this.onScrollChanged(getScrollX(), getScrollY(), getScrollX(), getScrollY());
			y1 = (int) ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) {
			moveBottom = true;
			// Compared with y1 using a 1-pixel dead zone: with y1 at 100, a y2 of 102 counts as a
			// downward drag, but 101 does not.
			y2 = (int) ev.getY();

			// 已到顶部且向下拖动时交给父控件滚动
			if (y2 > y1 + 1) {
				if (getFirstVisiblePosition() == 0) {
					if (getChildAt(0) != null && getChildAt(0).getY() >= 0) {
						disableScroll = false;
					}
				}
			}

			// 已到底部且向上拖动时交给父控件滚动
			if (y2 < y1 - 1) {
				int lp = getLastVisiblePosition();
				int fp = getFirstVisiblePosition();

				// lp - fp turns the adapter position into a child index: with fp at 10 and lp at
				// 14, the last child is index 4. The test passes when that child's bottom lies
				// inside the grid.
				if (lp == getCount() - 1) {
					if (getChildAt(lp - fp) != null
							&& getChildAt(lp - fp).getY() <= getHeight() - getChildAt(lp - fp).getHeight()) {
						disableScroll = false;
					}
				}
				if (ev.getAction() == MotionEvent.ACTION_MOVE) {
					moveBottom = true;
				}
			}
		}
		if (getParent() != null)
			getParent().requestDisallowInterceptTouchEvent(disableScroll);
		// Returning false leaves the event unconsumed once the parent may scroll.
		return disableScroll ? super.onTouchEvent(ev) : false;
	}

}
