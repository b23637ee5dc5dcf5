/*
 * Single-method callback for scroll position changes, given current and previous values.
 */
package com.zenvobex.mobile.common.view.widget;

public interface ScrollViewListener {
void onScrollChanged(int l, int t, int oldl, int oldt);
}
