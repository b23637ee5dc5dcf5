// Stand-in for the Baidu map SDK (plain, for running the app under Robolectric).
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

/** A linear projection: the status target at the view's centre, longitude to the right, latitude up. */
public class Projection {
	private final View view;
	private final MapStatus status;

	Projection(View view, MapStatus status) {
		this.view = view;
		this.status = status;
	}

	/** Pixels per degree at the status zoom. */
	private double scale() {
		// Degrees map linearly on both axes, unlike the SDK's Mercator map; at zoom 4 and density
		// 1, one degree is 256 * 16 / 360, about 11.4 px.
		return 256 * view.getResources().getDisplayMetrics().density * Math.pow(2, status.zoom) / 360;
	}

	public Point toScreenLocation(LatLng latLng) {
		double s = scale();
		return new Point((int) Math.round(view.getWidth() / 2.0 + (latLng.longitude - status.target.longitude) * s),
				(int) Math.round(view.getHeight() / 2.0 - (latLng.latitude - status.target.latitude) * s));
	}

	public LatLng fromScreenLocation(Point point) {
		double s = scale();
		return new LatLng(status.target.latitude - (point.y - view.getHeight() / 2.0) / s,
				status.target.longitude + (point.x - view.getWidth() / 2.0) / s);
	}
}
