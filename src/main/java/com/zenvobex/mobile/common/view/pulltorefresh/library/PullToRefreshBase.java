package com.zenvobex.mobile.common.view.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可下拉(或上下拉)刷新的滚动容器: 拉过允许的边缘时进入刷新状态, onRefreshComplete结束刷新
 */
public abstract class PullToRefreshBase extends ScrollView {
	public enum Mode {
		/** 只能下拉刷新 */
		PULL_DOWN_TO_REFRESH,
		/** 上拉、下拉都可以刷新 */
		BOTH
	}

	private Mode mMode = Mode.PULL_DOWN_TO_REFRESH;
	private boolean mRefreshing;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOverScrollMode(OVER_SCROLL_ALWAYS);
	}

	public void setMode(Mode mode) {
		mMode = mode;
	}

	public boolean isRefreshing() {
		return mRefreshing;
	}

	public void onRefreshComplete() {
		mRefreshing = false;
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
			int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		if (isTouchEvent && ((deltaY < 0 && scrollY <= 0) || (mMode == Mode.BOTH && deltaY > 0 && scrollY >= scrollRangeY))) {
			mRefreshing = true;
		}
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
				maxOverScrollY, isTouchEvent);
	}
}
