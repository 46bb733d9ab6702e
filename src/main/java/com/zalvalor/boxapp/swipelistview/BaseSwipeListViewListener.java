package com.zalvalor.boxapp.swipelistview;

/**
 * A SwipeListViewListener that does nothing; override the callbacks you need.
 * onChangeSwipeMode returns -1, which keeps the list's own swipe mode. Written for this project in
 * place of the missing class.
 */
public abstract class BaseSwipeListViewListener implements SwipeListViewListener {

	@Override
	public void onOpened(int position, boolean toRight) {
	}

	@Override
	public void onClosed(int position, boolean fromRight) {
	}

	@Override
	public void onStartOpen(int position, int action, boolean right) {
	}

	@Override
	public void onStartClose(int position, boolean right) {
	}

	@Override
	public void onClickFrontView(int position) {
	}

	@Override
	public void onClickBackView(int position) {
	}

	@Override
	public void onDismiss(int[] reverseSortedPositions) {
	}

	@Override
	public void onMove(int position, float x) {
	}

	@Override
	public void onListChanged() {
	}

	@Override
	public int onChangeSwipeMode(int position) {
		return -1;
	}
}
