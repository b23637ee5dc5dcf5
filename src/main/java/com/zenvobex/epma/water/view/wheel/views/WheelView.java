package com.zenvobex.epma.water.view.wheel.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.zenvobex.epma.water.R;
import com.zenvobex.epma.water.view.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;

/**
 * 滚轮选择: 显示当前项和上下各两项(当前项以wheel_val衬底). 上下拖过一行高换一项,
 * 点上面或下面的行即选中它; 换项时通知OnWheelChangedListener.
 */
public class WheelView extends LinearLayout {
	private WheelViewAdapter mAdapter;
	private int mCurrent;
	private final int mVisibleItems = 5;
	private float mLastY;
	private boolean mMoved;
	private final ArrayList<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setBackgroundResource(R.drawable.wheel_bg);
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		mAdapter = adapter;
		mCurrent = 0;
		rebuild();
	}

	public int getCurrentItem() {
		return mCurrent;
	}

	/** 超出范围的index取最近的一项 */
	public void setCurrentItem(int index) {
		index = Math.max(0, Math.min(index, mAdapter.getItemsCount() - 1));
		if (index != mCurrent) {
			int old = mCurrent;
			mCurrent = index;
			rebuild();
			for (OnWheelChangedListener listener : mChangingListeners) {
				listener.onChanged(this, old, index);
			}
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		mChangingListeners.add(listener);
	}

	private void rebuild() {
		removeAllViews();
		if (mAdapter == null) {
			return;
		}
		for (int i = mCurrent - mVisibleItems / 2; i <= mCurrent + mVisibleItems / 2; i++) {
			View item = i >= 0 && i < mAdapter.getItemsCount() ? mAdapter.getItem(i, null, this)
					: mAdapter.getEmptyItem(null, this);
			if (i == mCurrent) {
				item.setBackgroundResource(R.drawable.wheel_val);
			}
			addView(item);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int row = Math.max(1, getHeight() / mVisibleItems);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = event.getY();
			mMoved = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			int steps = (int) ((mLastY - event.getY()) / row);
			if (steps != 0) {
				mMoved = true;
				mLastY -= steps * row;
				setCurrentItem(mCurrent + steps);
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (!mMoved) {
				setCurrentItem(mCurrent + (int) (event.getY() / row) - mVisibleItems / 2);
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
