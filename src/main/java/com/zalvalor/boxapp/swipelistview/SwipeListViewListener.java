package com.zalvalor.boxapp.swipelistview;

/**
 * Callbacks for swipe, click, dismiss and move events on list rows, each identified by the row's
 * position.
 */
public interface SwipeListViewListener {

	void	onOpened(int position, boolean toRight);

	void	onClosed(int position, boolean fromRight);

	/**
	 *	When gesture action started
	 */
	void	onStartOpen(int position, int action, boolean right);

	/**
	 *	When gesture action finished
	 */
	void	onStartClose(int position, boolean right);

	public void	onClickFrontView(int position);

	public void	onClickBackView(int position);

	public void	onDismiss(int[] reverseSortedPositions);

	/**
	 * 	Called when user is moving listItem
	 */
	public void onMove(int position, float x);

	public void onListChanged();

	/**
	 * Returns the swipe mode to use for the row at this position.
	 */
	public int onChangeSwipeMode(int position);

}
