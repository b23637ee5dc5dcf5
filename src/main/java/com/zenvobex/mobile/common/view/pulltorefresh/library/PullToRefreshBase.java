/*
 * A ScrollView base for refreshable containers that keeps only the calling API: setMode and
 * onRefreshComplete accept calls and do nothing, and the one real behaviour is that overscroll is
 * always on.
 */
package com.zenvobex.mobile.common.view.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可下拉(或上下拉)刷新的滚动容器. 库里没有谁开始或查询刷新(RefreshTableView自己重建表格),
 * 所以模式和onRefreshComplete都无需记下什么
 */
public abstract class PullToRefreshBase extends ScrollView {
	public enum Mode {
		/** 只能下拉刷新 */
		PULL_DOWN_TO_REFRESH,
		/** 上拉、下拉都可以刷新 */
		BOTH
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOverScrollMode(OVER_SCROLL_ALWAYS);
	}

	public void setMode(Mode mode) {
	}

	public void onRefreshComplete() {
	}
}
