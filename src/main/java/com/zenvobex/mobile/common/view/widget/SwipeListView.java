/*
 * Tracks each touch from ACTION_DOWN in startSwipe, which both onInterceptTouchEvent and
 * onTouchEvent call, to decide when a horizontal drag becomes a row swipe; onTouchEvent then moves
 * that row's front view and, on release, opens or closes it. Open rows are remembered by adapter
 * position in mOpened, and recycle puts that state back when a row view is rebound. With
 * SWIPE_ACTION_DISMISS, opening a row dismisses it instead.
 */
package com.zenvobex.mobile.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.zenvobex.mobile.common.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 行可向左滑开的ListView. 每行有前视图(id swipeListfront)盖着后视图(id swipeListback, 如删除按钮):
 * 向左滑过一半(或长按)即打开, 前视图移到只剩offsetLeft宽; dismiss(位置)交给监听器的onDismiss删除该行.
 * 适配器在getView里调用recycle(行, 位置). 只有向左滑(SWIPE_MODE_LEFT).
 */
public class SwipeListView extends ListView {
	/**
	 * startSwipe only compares with SWIPE_MODE_NONE; any other value allows swiping.
	 */
	public static final int SWIPE_MODE_NONE = 0;
	public static final int SWIPE_MODE_LEFT = 3;
	public static final int SWIPE_ACTION_REVEAL = 0;
	public static final int SWIPE_ACTION_DISMISS = 1;

	private int mSwipeMode = SWIPE_MODE_LEFT, mSwipeActionLeft = SWIPE_ACTION_REVEAL;
	/**
	 * Defaults to 0, so an opened front view slides across the whole row width.
	 */
	private float mOffsetLeft;
	private boolean mOpenOnLongPress = true, mSwiping;
	private SwipeListViewListener mListener;
	/**
	 * Holds positions, not views, so open state survives view recycling.
	 */
	private final Set<Integer> mOpened = new HashSet<Integer>();
	private final int mTouchSlop;
	private float mDownX, mDownY;
	/**
	 * INVALID_POSITION when the down landed on no row; no swipe starts then.
	 */
	private int mDownPosition = INVALID_POSITION;

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setSwipeMode(int swipeMode) {
		mSwipeMode = swipeMode;
	}

	public void setSwipeActionLeft(int swipeActionLeft) {
		mSwipeActionLeft = swipeActionLeft;
	}

	/** 打开后前视图留在左边的宽度(px) */
	public void setOffsetLeft(float offsetLeft) {
		mOffsetLeft = offsetLeft;
	}

	public void setSwipeOpenOnLongPress(boolean openOnLongPress) {
		mOpenOnLongPress = openOnLongPress;
	}

	public void setSwipeListViewListener(SwipeListViewListener listener) {
		mListener = listener;
	}

	/** 适配器每次绑定行时调用: 按打开状态放好前视图, 接上点击 */
	public void recycle(View row, final int position) {
		View front = row.findViewById(R.id.swipeListfront);
		// Set without animation so a rebound view shows its state at once.
		front.setTranslationX(mOpened.contains(position) ? -openDistance(row) : 0);
		front.setOnClickListener(v -> {
			if (mListener != null) mListener.onClickFrontView(position);
		});
		front.setOnLongClickListener(v -> {
			if (mOpenOnLongPress) open(position);
			// Returning false when long press opening is off leaves the long click unconsumed.
			return mOpenOnLongPress;
		});
		row.findViewById(R.id.swipeListback).setOnClickListener(v -> {
			if (mListener != null) mListener.onClickBackView(position);
		});
	}

	public void closeAnimate(int position) {
		// onClosed fires only if the row was open, but the front view is moved back either way.
		if (mOpened.remove(position) && mListener != null) {
			mListener.onClosed(position, true);
		}
		moveFront(position, 0);
	}

	public void closeOpenedItems() {
		// Iterates a copy because closeAnimate removes entries from mOpened.
		for (Integer position : new ArrayList<Integer>(mOpened)) {
			closeAnimate(position);
		}
	}

	/** 删除该行: 各行回到关闭状态, 由监听器的onDismiss去掉它 */
	public void dismiss(int position) {
		// Closing every row first clears mOpened, so no remembered position points at a row that
		// shifts after the removal.
		closeOpenedItems();
		if (mListener != null) {
			mListener.onDismiss(new int[]{position});
		}
	}

	private void open(int position) {
		if (mSwipeActionLeft == SWIPE_ACTION_DISMISS) {
			dismiss(position);
			return;
		}
		mOpened.add(position);
		// When the row is off screen it is still marked open, and recycle places its front view
		// when it is bound.
		View row = getChildAt(position - getFirstVisiblePosition());
		moveFront(position, row == null ? 0 : -openDistance(row));
		if (mListener != null) {
			mListener.onOpened(position, false);
		}
	}

	private float openDistance(View row) {
		// Example: a 720 px row with offsetLeft 120 opens by 600 px; the result is 0, never
		// negative, when offsetLeft exceeds the width.
		return Math.max(0, row.getWidth() - mOffsetLeft);
	}

	private void moveFront(int position, float x) {
		View row = getChildAt(position - getFirstVisiblePosition());
		if (row != null) {
			row.findViewById(R.id.swipeListfront).animate().translationX(x);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Intercepting once a swipe starts takes the rest of the gesture away from the row's own
		// click handling.
		return startSwipe(ev) || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Events that neither start nor continue a swipe get ListView's normal handling, including
		// scrolling.
		if (!startSwipe(ev) && !mSwiping) {
			return super.onTouchEvent(ev);
		}
		View row = getChildAt(mDownPosition - getFirstVisiblePosition());
		View front = row.findViewById(R.id.swipeListfront);
		float distance = openDistance(row);
		if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			// The drag is measured from where the row started and clamped to [-distance, 0]: with
			// distance 600 and the row open, dragging 100 px right gives -500.
			float base = mOpened.contains(mDownPosition) ? -distance : 0;
			front.setTranslationX(Math.max(-distance, Math.min(0, base + ev.getX() - mDownX)));
			if (mListener != null) mListener.onMove(mDownPosition, front.getTranslationX());
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
			mSwiping = false;
			// Release past half the open distance opens, otherwise it closes: with distance 600,
			// -301 opens and -300 closes.
			if (front.getTranslationX() < -distance / 2) {
				open(mDownPosition);
			} else {
				closeAnimate(mDownPosition);
			}
		}
		return true;
	}

	/** 记下按下的行; 横向移动超过touchSlop(且比纵向多)时开始滑动该行 */
	private boolean startSwipe(MotionEvent ev) {
		// Every down resets the swipe and records the row under the finger.
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDownY = ev.getY();
			mSwiping = false;
			mDownPosition = pointToPosition((int) mDownX, (int) mDownY);
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mSwiping && mSwipeMode != SWIPE_MODE_NONE
				&& mDownPosition != INVALID_POSITION) {
			float dx = ev.getX() - mDownX;
			// Needs more than touchSlop horizontally and more horizontal than vertical movement,
			// so vertical scrolling keeps priority; once true it stays true until release or the
			// next down.
			mSwiping = Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY);
			return mSwiping;
		}
		return false;
	}
}
