/*
 * Stand-in for the pull-to-refresh library's ILoadingLayout (part of a small working replacement):
 * the texts of a header or footer shown while the user pulls, when a release would refresh, and
 * while the refresh runs.
 */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

	void setPullLabel(CharSequence pullLabel);

	void setRefreshingLabel(CharSequence refreshingLabel);

	void setReleaseLabel(CharSequence releaseLabel);
}
