// Stand-in for the Baidu map SDK (plain, for running the app under Robolectric).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/** A map that draws no tiles: only its markers and info window, placed by BaiduMap. */
public class MapView extends FrameLayout {
	private final BaiduMap map = new BaiduMap(this);
	private Point touched;

	public MapView(Context context) {
		super(context);
		setClickable(true);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public BaiduMap getMap() {
		return map;
	}

	/** Ends the map: its markers and info window go (the stand-in has no tiles or render thread to free). */
	public void onDestroy() {
		removeAllViews();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		map.layoutOverlays();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		touched = new Point((int) event.getX(), (int) event.getY());
		return super.onTouchEvent(event);
	}

	/** A click is a map click at the touched point (the centre when clicked without a touch). */
	@Override
	public boolean performClick() {
		super.performClick();
		map.click(touched != null ? touched : new Point(getWidth() / 2, getHeight() / 2));
		touched = null;
		return true;
	}
}
