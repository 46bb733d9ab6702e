package com.zalvalor.common.ui.pullrefresh;

public interface ILoadingLayout {
	/**
	 * Changed through setState. LOADING is only a deprecated alias of REFRESHING.
	 */
	enum State {
		/**
		 * Initial step : no refresh step
		 */
		NONE,

		/**
		 * Initial/after-refresh step : reset the view
		 */
		RESET,

		/**
		 * User scroll step : pull-to-refresh step
		 */
		PULL_TO_REFRESH,

		/**
		 * User scroll step : release-to-refresh step
		 */
		RELEASE_TO_REFRESH,

		/**
		 * Task step : refreshing...
		 */
		REFRESHING,

		/**
		 * The same as REFRESHING
		 * 
		 * @deprecated
		 */
		@Deprecated
		LOADING,

		NO_MORE_DATA
	}

	int getContentSize();

	State getState();

	void onPull(float pullDistance);

	void setState(State state);

}
