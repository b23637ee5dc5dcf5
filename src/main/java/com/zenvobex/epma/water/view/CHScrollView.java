/*
 * Keeps several horizontal scrollers in step. Touching any instance records it in a static field
 * that all instances share, and only that instance forwards its scroll offsets to its listeners,
 * which move the others. Scrolls made by the following views do not echo back, because those views
 * are not the touched one.
 */
package com.zenvobex.epma.water.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;

/**
 * 表格行的横向滚动: 被拖动的那一个把滚动位置交给它的监听器, 监听器让其余登记的行跟着滚动.
 * 只有最后被触摸的那一个通知, 跟着滚动的行不再回传.
 */
public class CHScrollView extends HorizontalScrollView {
	public interface OnScrollChangedListener {
		void onScrollChanged(int l, int t, int oldl, int oldt);
	}

	/**
	 * Set on every dispatched touch and not cleared when the finger lifts, so a fling of that view
	 * still notifies its listeners.
	 */
	private static CHScrollView sTouched;
	private final ArrayList<OnScrollChangedListener> mListeners = new ArrayList<OnScrollChangedListener>();

	public CHScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void AddOnScrollChangedListener(OnScrollChangedListener listener) {
		mListeners.add(listener);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		sTouched = this;
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (sTouched == this) {
			for (OnScrollChangedListener listener : mListeners) {
				listener.onScrollChanged(l, t, oldl, oldt);
			}
		}
	}
}
