/*
 * Stops the enclosing parent from taking over a horizontal drag. Every touch event except up and
 * cancel asks the parent not to intercept, and the last event of a gesture releases that hold.
 */
package com.zenvobex.epma.water.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 嵌在竖直滚动页面中的横向滚动视图：拖动时父视图不再截获触摸，曲线可以左右拖动。
 */
public class InnerHorizontalScrollView extends HorizontalScrollView {

	public InnerHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		// Held from down to up or cancel, then handed back to the parent.
		getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
		return super.dispatchTouchEvent(ev);
	}
}
