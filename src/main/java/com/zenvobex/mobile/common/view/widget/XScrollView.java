/*
 * Wraps caller content, placed with setView, between a pull-down header and a load-more footer
 * inflated from com_xscrollview_layout. The touch handlers grow the header while the view is at
 * the top and add up upward pull at the bottom in mPullUp; release then calls startRefresh or
 * startLoadMore. mRefreshing and mLoading stay set until the owner calls stopRefresh or
 * stopLoadMore, blocking repeat triggers meanwhile. Scroll changes go to the ScrollViewListener
 * and, with auto load on, start a load at the bottom.
 */
package com.zenvobex.mobile.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenvobex.mobile.common.R;

/**
 * 下拉刷新、上拉加载的ScrollView. 内容由setView放入; 在顶部下拉时头部(com_xview_header)随之展开,
 * 松手时超过头部内容的高度即刷新(onRefresh), 直到stopRefresh; 启用加载时尾部(com_xview_footer)
 * 点击、在底部上拉或(自动加载时)滚到底即加载更多(onLoadMore), 直到stopLoadMore.
 * 滚动位置交给ScrollViewListener.
 */
public class XScrollView extends ScrollView {
	public interface IXScrollViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** 下拉距离与头部展开高度之比 */
	private static final float OFFSET_RADIO = 1.8f;

	private final LinearLayout mContentLayout;
	private final View mHeader, mHeaderContent, mHeaderArrow, mHeaderProgress, mFooter, mFooterProgress;
	private final TextView mHeaderHint, mHeaderTime, mFooterHint;
	private final int mTouchSlop;
	private boolean mEnablePullRefresh = true, mEnablePullLoad, mEnableAutoLoad, mRefreshing, mLoading;
	/**
	 * mLastY is -1 between gestures; mPullUp is the upward drag in px gathered at the bottom
	 * during one gesture.
	 */
	private float mLastY = -1, mPullUp;
	private IXScrollViewListener mListener;
	private ScrollViewListener mScrollViewListener;

	public XScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Inflated without attaching and then added once, since a ScrollView takes a single child;
		// every part is found inside this layout.
		View layout = LayoutInflater.from(context).inflate(R.layout.com_xscrollview_layout, this, false);
		mHeader = layout.findViewById(R.id.header_layout);
		mHeaderContent = layout.findViewById(R.id.header_content);
		mHeaderArrow = layout.findViewById(R.id.header_arrow);
		mHeaderProgress = layout.findViewById(R.id.header_progressbar);
		mHeaderHint = (TextView) layout.findViewById(R.id.header_hint_text);
		mHeaderTime = (TextView) layout.findViewById(R.id.header_hint_time);
		mContentLayout = (LinearLayout) layout.findViewById(R.id.content_layout);
		mFooter = layout.findViewById(R.id.footer_layout);
		mFooterProgress = layout.findViewById(R.id.footer_progressbar);
		mFooterHint = (TextView) layout.findViewById(R.id.footer_hint_text);
		mFooter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addView(layout);
		// Starts collapsed with the footer hidden; loading more stays off until
		// setPullLoadEnable(true).
		setHeaderHeight(0);
		setPullLoadEnable(false);
	}

	public void setView(View content) {
		// Replaces any earlier content, so it can be called again.
		mContentLayout.removeAllViews();
		mContentLayout.addView(content);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mFooter.setVisibility(enable ? VISIBLE : GONE);
	}

	public void setAutoLoadEnable(boolean enable) {
		mEnableAutoLoad = enable;
	}

	public void setIXScrollViewListener(IXScrollViewListener listener) {
		mListener = listener;
	}

	public void setScrollViewListener(ScrollViewListener listener) {
		mScrollViewListener = listener;
	}

	/** 头部显示的上次刷新时间 */
	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	public void stopRefresh() {
		// Cleared before setHeaderHeight so that call sets the normal hint again.
		mRefreshing = false;
		mHeaderArrow.setVisibility(VISIBLE);
		mHeaderProgress.setVisibility(GONE);
		setHeaderHeight(0);
	}

	/**
	 * The footer stays visible; only the progress and hint reset, and startLoadMore can fire
	 * again.
	 */
	public void stopLoadMore() {
		mLoading = false;
		mFooterProgress.setVisibility(GONE);
		mFooterHint.setText(R.string.footer_hint_load_normal);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 子视图接住了按下时, 在顶部的下拉也要由这里处理
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mLastY = ev.getRawY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && mEnablePullRefresh && !mRefreshing
				&& getScrollY() == 0 && ev.getRawY() - mLastY > mTouchSlop) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			mPullUp = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// deltaY is measured since the previous move event, so the header grows in steps.
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (mEnablePullRefresh && !mRefreshing && getScrollY() == 0
					&& (mHeader.getLayoutParams().height > 0 || deltaY > 0)) {
				// Example: a 90 px pull adds 50 px of header at OFFSET_RADIO 1.8.
				setHeaderHeight((int) (mHeader.getLayoutParams().height + deltaY / OFFSET_RADIO));
				// Returning early keeps ScrollView from scrolling the content while the header
				// grows.
				return true;
			}
			if (mEnablePullLoad && !canScrollVertically(1) && deltaY < 0) {
				// deltaY is negative when moving up, so subtracting it adds to mPullUp; the hint
				// turns to ready once it passes the footer's height.
				mPullUp -= deltaY;
				mFooterHint.setText(mPullUp > mFooter.getHeight() ? R.string.footer_hint_load_ready
						: R.string.footer_hint_load_normal);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			if (mEnablePullRefresh && !mRefreshing && mHeader.getLayoutParams().height > 0) {
				// Releasing at or beyond the header content's full height refreshes; anything less
				// snaps back to 0.
				if (mHeader.getLayoutParams().height >= mHeaderContent.getHeight()) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			// startLoadMore itself ignores the call while a load is running.
			if (mEnablePullLoad && mPullUp > mFooter.getHeight()) {
				startLoadMore();
			}
			mPullUp = 0;
			break;
		}
		// Up and most move events still reach ScrollView so normal scrolling and flinging work.
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mScrollViewListener != null) {
			mScrollViewListener.onScrollChanged(l, t, oldl, oldt);
		}
		// canScrollVertically(1) is false at the bottom; the mLoading guard in startLoadMore stops
		// repeated scroll events from starting more loads.
		if (mEnablePullLoad && mEnableAutoLoad && !canScrollVertically(1)) {
			startLoadMore();
		}
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeader.getLayoutParams();
		// Clamped at 0 so pushing up can never give a negative height.
		lp.height = Math.max(0, height);
		mHeader.setLayoutParams(lp);
		// During a refresh, arrow and hint belong to startRefresh and are left alone.
		if (!mRefreshing) {
			// Requiring a height above 0 keeps the ready hint off at rest while the header content
			// still measures 0.
			boolean ready = lp.height >= mHeaderContent.getHeight() && lp.height > 0;
			mHeaderArrow.setRotation(ready ? 180 : 0);
			mHeaderHint.setText(ready ? R.string.header_hint_refresh_ready : R.string.header_hint_refresh_normal);
		}
	}

	private void startRefresh() {
		mRefreshing = true;
		// mRefreshing is already set, so this call leaves the hint alone and the header is held at
		// its content height.
		setHeaderHeight(mHeaderContent.getHeight());
		mHeaderArrow.setVisibility(GONE);
		mHeaderProgress.setVisibility(VISIBLE);
		mHeaderHint.setText(R.string.header_hint_refresh_loading);
		if (mListener != null) {
			mListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Also guards the footer click and auto load, so only one load runs at a time.
		if (mLoading || !mEnablePullLoad) {
			return;
		}
		mLoading = true;
		mFooterProgress.setVisibility(VISIBLE);
		// The footer reuses the header's loading text.
		mFooterHint.setText(R.string.header_hint_refresh_loading);
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}
}
