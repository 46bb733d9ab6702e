package com.zalvalor.common.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A ListView with pull-to-refresh and load-more. Pulling the list down from its top opens a
 * header ("下拉刷新", then "松开刷新数据"); releasing it far enough starts a refresh
 * (IXListViewListener.onRefresh) until stopRefresh(). When load-more is enabled, a footer
 * "加载更多" ends the list and a tap on it calls onLoadMore until stopLoadMore(). Header and
 * footer are built in code. Written for this project in place of the missing class.
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private static final float PULL_RATIO = 1.8f;

	private IXListViewListener listener;

	private LinearLayout headerView;
	private TextView headerHint;
	private TextView headerTime;
	private int headerContentHeight;
	private boolean pullRefreshEnable = true;
	private boolean refreshing = false;
	private long lastRefreshTime = 0;

	private TextView footerHint;
	private boolean pullLoadEnable = false;
	private boolean loading = false;

	private float lastY = -1;
	private boolean pulling = false;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		float dp = context.getResources().getDisplayMetrics().density;
		headerContentHeight = (int) (60 * dp);

		// Header: its height is the part pulled into view; the content sits at its bottom. It sits
		// in a wrapper because ListView measures a row of height 0 as wrap_content.
		LinearLayout headerWrapper = new LinearLayout(context);
		headerWrapper.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		headerView = new LinearLayout(context);
		headerView.setOrientation(LinearLayout.VERTICAL);
		headerView.setGravity(Gravity.BOTTOM);
		headerWrapper.addView(headerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER);
		headerHint = new TextView(context);
		headerHint.setTextColor(Color.GRAY);
		headerHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		headerHint.setText("下拉刷新");
		content.addView(headerHint);
		headerTime = new TextView(context);
		headerTime.setTextColor(Color.GRAY);
		headerTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		headerTime.setVisibility(View.GONE);
		content.addView(headerTime);
		headerView.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerContentHeight));
		addHeaderView(headerWrapper, null, false);

		// Footer: a tap loads more.
		LinearLayout footerView = new LinearLayout(context);
		footerView.setOrientation(LinearLayout.VERTICAL);
		footerHint = new TextView(context);
		footerHint.setGravity(Gravity.CENTER);
		footerHint.setTextColor(Color.GRAY);
		footerHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		footerHint.setText("加载更多");
		footerHint.setVisibility(View.GONE);
		footerHint.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		footerView.addView(footerHint, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (50 * dp)));
		addFooterView(footerView, null, false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		if (!enable && !refreshing)
			setVisibleHeight(0);
	}

	/**
	 * Shows or hides the "加载更多" footer.
	 */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		if (enable) {
			loading = false;
			footerHint.setText("加载更多");
			footerHint.setVisibility(View.VISIBLE);
		} else {
			footerHint.setVisibility(View.GONE);
		}
	}

	/**
	 * Closes the refresh header.
	 */
	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			headerHint.setText("下拉刷新");
		}
		setVisibleHeight(0);
	}

	/**
	 * Ends a load started from the footer; the footer reads "加载更多" again.
	 */
	public void stopLoadMore() {
		if (loading) {
			loading = false;
			footerHint.setText("加载更多");
		}
	}

	/**
	 * Records now as the time of the last refresh; the header shows how long ago that was.
	 */
	public void setRefreshTime() {
		lastRefreshTime = System.currentTimeMillis();
		updateTimeLabel();
	}

	private void updateTimeLabel() {
		if (lastRefreshTime == 0) {
			headerTime.setVisibility(View.GONE);
			return;
		}
		long minutes = (System.currentTimeMillis() - lastRefreshTime) / 60000;
		String ago;
		if (minutes < 1)
			ago = "刚刚";
		else if (minutes < 60)
			ago = minutes + "分钟前";
		else if (minutes < 24 * 60)
			ago = (minutes / 60) + "小时前";
		else
			ago = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(lastRefreshTime));
		headerTime.setText("上次更新：" + ago);
		headerTime.setVisibility(View.VISIBLE);
	}

	private int getVisibleHeight() {
		return headerView.getLayoutParams().height;
	}

	private void setVisibleHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerView.getLayoutParams();
		lp.height = Math.max(0, height);
		headerView.setLayoutParams(lp);
	}

	private void updateHeaderHeight(float delta) {
		setVisibleHeight(getVisibleHeight() + (int) delta);
		if (!refreshing)
			headerHint.setText(getVisibleHeight() > headerContentHeight ? "松开刷新数据" : "下拉刷新");
		setSelection(0);
	}

	private void startRefresh() {
		refreshing = true;
		headerHint.setText("正在加载...");
		setVisibleHeight(headerContentHeight);
		if (listener != null)
			listener.onRefresh();
	}

	private void startLoadMore() {
		if (!pullLoadEnable || loading)
			return;
		loading = true;
		footerHint.setText("正在加载...");
		if (listener != null)
			listener.onLoadMore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			pulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (lastY < 0)
				lastY = ev.getY();
			float dy = ev.getY() - lastY;
			lastY = ev.getY();
			if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
					&& (getVisibleHeight() > 0 || dy > 0)) {
				if (!pulling)
					updateTimeLabel();
				pulling = true;
				updateHeaderHeight(dy / PULL_RATIO);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			if (pulling) {
				pulling = false;
				if (ev.getActionMasked() == MotionEvent.ACTION_UP && getVisibleHeight() > headerContentHeight)
					startRefresh();
				else
					setVisibleHeight(0);
				// The gesture was a pull, not a tap on a row.
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
