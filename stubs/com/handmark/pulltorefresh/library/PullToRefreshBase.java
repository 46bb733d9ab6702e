/*
 * Stand-in for the pull-to-refresh library's PullToRefreshBase: a small working replacement. It is
 * a vertical layout holding a header, the refreshable view (getRefreshableView()) and a footer.
 * Dragging down while the view is at its top (or up while at its end), as far as the mode allows,
 * shows the header (footer) text; releasing it past a threshold starts a refresh and calls the
 * listener's onPullDownToRefresh (onPullUpToRefresh). setRefreshing() starts a pull-down refresh
 * from code. onRefreshComplete() ends the refresh and hides the text. There is no animation.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** Which pulls are allowed: from the start (down), from the end (up), both or none. */
	public enum Mode {
		DISABLED,
		PULL_FROM_START,
		PULL_FROM_END,
		BOTH;

		boolean allowsStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean allowsEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	/** Called when a refresh starts, with the direction of the pull. */
	public interface OnRefreshListener2<V extends View> {

		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	private final LoadingLayout header;
	private final LoadingLayout footer;
	private final int touchSlop;
	private final int threshold;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> onRefreshListener2;
	private boolean refreshing;
	private float downY;
	/** The pull being dragged: null, or the header (from start) or footer (from end). */
	private LoadingLayout pulling;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
		header = new LoadingLayout(context);
		footer = new LoadingLayout(context);
		refreshableView = createRefreshableView(context, attrs);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** Makes the view that is refreshed (a ListView for PullToRefreshListView). */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the refreshable view shows its first item at the top (a pull down may start). */
	protected abstract boolean isReadyForPullStart();

	/** True when the refreshable view shows its last item at the bottom (a pull up may start). */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	/** The texts of the header (includeStart), of the footer (includeEnd) or of both. */
	public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
		final LoadingLayout start = includeStart ? header : null;
		final LoadingLayout end = includeEnd ? footer : null;
		return new ILoadingLayout() {
			@Override
			public void setPullLabel(CharSequence label) {
				if (start != null) start.setPullLabel(label);
				if (end != null) end.setPullLabel(label);
			}

			@Override
			public void setRefreshingLabel(CharSequence label) {
				if (start != null) start.setRefreshingLabel(label);
				if (end != null) end.setRefreshingLabel(label);
			}

			@Override
			public void setReleaseLabel(CharSequence label) {
				if (start != null) start.setReleaseLabel(label);
				if (end != null) end.setReleaseLabel(label);
			}
		};
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.onRefreshListener2 = listener;
	}

	public final boolean isRefreshing() {
		return refreshing;
	}

	/** Starts a pull-down refresh, as if the user had pulled the header. */
	public final void setRefreshing() {
		startRefresh(header);
	}

	public final void onRefreshComplete() {
		refreshing = false;
		pulling = null;
		header.reset();
		footer.reset();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (refreshing || mode == Mode.DISABLED) {
			return false;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				pulling = null;
				break;
			case MotionEvent.ACTION_MOVE:
				pulling = pullFor(ev.getY() - downY);
				break;
		}
		return pulling != null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshing || mode == Mode.DISABLED) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// Reached when the refreshable view does not take the touch (e.g. an empty list).
				downY = ev.getY();
				pulling = null;
				return true;
			case MotionEvent.ACTION_MOVE:
				if (pulling == null) {
					pulling = pullFor(ev.getY() - downY);
				}
				if (pulling != null) {
					pulling.showPull(Math.abs(ev.getY() - downY) >= threshold);
				}
				return true;
			case MotionEvent.ACTION_UP:
				LoadingLayout pulled = pulling;
				pulling = null;
				if (pulled != null) {
					if (Math.abs(ev.getY() - downY) >= threshold) {
						startRefresh(pulled);
					} else {
						pulled.reset();
					}
				}
				return true;
			case MotionEvent.ACTION_CANCEL:
				if (pulling != null) {
					pulling.reset();
					pulling = null;
				}
				return true;
		}
		return true;
	}

	/** The header or footer a drag of dy pixels pulls, or null when it pulls nothing. */
	private LoadingLayout pullFor(float dy) {
		if (dy > touchSlop && mode.allowsStart() && isReadyForPullStart()) {
			return header;
		}
		if (dy < -touchSlop && mode.allowsEnd() && isReadyForPullEnd()) {
			return footer;
		}
		return null;
	}

	private void startRefresh(LoadingLayout which) {
		refreshing = true;
		which.showRefreshing();
		if (onRefreshListener2 != null) {
			if (which == header) {
				onRefreshListener2.onPullDownToRefresh(this);
			} else {
				onRefreshListener2.onPullUpToRefresh(this);
			}
		}
	}
}
