package com.zenvobex.epma.water.view;

/**
 * Listener to wait events in SwipeListView.
 */
public interface SwipeListViewListener {

	/**
	 * Called to get the swipe mode of an item
	 * 
	 * @param position
	 *            Position of the item
	 */
	int onChangeSwipeMode(int position);

	/**
	 * Called when user choice changes
	 */
	void onChoiceChanged(int position, boolean selected);

	/**
	 * Called when choice ends
	 */
	void onChoiceEnded();

	/**
	 * Called when choice starts
	 */
	void onChoiceStarted();

	/**
	 * Called when user clicks on back view
	 * 
	 * @param position
	 *            Position of the clicked item
	 */
	void onClickBackView(int position);

	/**
	 * Called when user clicks on front view
	 * 
	 * @param position
	 *            Position of the clicked item
	 */
	void onClickFrontView(int position);

	/**
	 * Called when close animation finishes
	 * 
	 * @param position
	 *            Position that was closed
	 * @param fromRight
	 *            If was closed from the right
	 */
	void onClosed(int position, boolean fromRight);

	/**
	 * Called when items are dismissed
	 * 
	 * @param reverseSortedPositions
	 *            The positions that will be dismissed
	 */
	void onDismiss(int[] reverseSortedPositions);

	/**
	 * Called when the first list item is reached
	 */
	void onFirstListItem();

	/**
	 * Called when the last list item is reached
	 */
	void onLastListItem();

	/**
	 * Called when the list changes
	 */
	void onListChanged();

	/**
	 * Called when user is moving the item
	 * 
	 * @param position
	 *            Position that is moving
	 * @param x
	 *            Current position X
	 */
	void onMove(int position, float x);

	/**
	 * Called when open animation finishes
	 * 
	 * @param position
	 *            Position that was opened
	 * @param toRight
	 *            If should be opened toward the right
	 */
	void onOpened(int position, boolean toRight);

	/**
	 * Called when closes a list item
	 */
	void onStartClose(int position, boolean right);

	/**
	 * Called when start open a list item
	 */
	void onStartOpen(int position, int action, boolean right);

}
