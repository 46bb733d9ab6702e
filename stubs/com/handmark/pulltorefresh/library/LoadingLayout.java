/*
 * Part of the stand-in for the pull-to-refresh library: the header or footer of a
 * PullToRefreshBase, one line of text that is hidden until the user pulls or a refresh runs.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

class LoadingLayout extends TextView implements ILoadingLayout {

	private CharSequence pullLabel = "";
	private CharSequence refreshingLabel = "";
	private CharSequence releaseLabel = "";

	LoadingLayout(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		setPadding(pad, pad, pad, pad);
		setVisibility(View.GONE);
	}

	@Override
	public void setPullLabel(CharSequence pullLabel) {
		this.pullLabel = pullLabel;
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel) {
		this.refreshingLabel = refreshingLabel;
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel) {
		this.releaseLabel = releaseLabel;
	}

	void showPull(boolean releaseToRefresh) {
		setText(releaseToRefresh ? releaseLabel : pullLabel);
		setVisibility(View.VISIBLE);
	}

	void showRefreshing() {
		setText(refreshingLabel);
		setVisibility(View.VISIBLE);
	}

	void reset() {
		setVisibility(View.GONE);
	}
}
