/*
 * A FrameLayout subclass built from a Context alone, adding nothing to its parent.
 */
package com.zenvobex.mobile.common.view.slidingmenu;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 侧滑菜单(SlidingActivityBase返回的视图)
 */
public class SlidingMenu extends FrameLayout {
	public SlidingMenu(Context context) {
		super(context);
	}
}
