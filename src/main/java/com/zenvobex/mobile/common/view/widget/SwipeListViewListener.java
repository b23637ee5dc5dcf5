package com.zenvobex.mobile.common.view.widget;

public interface SwipeListViewListener {
	void onOpened(int position, boolean toRight);
	void onClosed(int position, boolean fromRight);
	void onListChanged();
	void onMove(int position, float x);
	void onStartOpen(int position, int action, boolean right);
	void onStartClose(int position, boolean right);
	void onClickFrontView(int position);
	void onClickBackView(int position);
	/**
	 * The positions come highest first, so removing items one by one in this order leaves the
	 * indices still to be removed valid.
	 */
	void onDismiss(int[] reverseSortedPositions);
	void onFirstListItem();
	void onLastListItem();
	int onChangeSwipeMode(int position);

    /**
     * Called when user choice item
     * @param position position choice
     * @param selected item is selected or not
     */
    void onChoiceChanged(int position, boolean selected);

    /**
     * Called when choice mode is started
     */
    void onChoiceStarted();

    /**
     * Called when choice mode is ended
     */
    void onChoiceEnded();
}
