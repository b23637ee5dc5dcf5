/*
 * A concrete subclass of PullToRefreshBase that can be inflated from layout, passing attributes
 * through and adding no behaviour.
 */
package com.zenvobex.mobile.common.view.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可刷新的ScrollView
 */
public class PullToRefreshScrollView extends PullToRefreshBase {
	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
