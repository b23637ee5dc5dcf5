// Stand-in for the Baidu map SDK (plain, for running the app under Robolectric).
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.LinkedHashMap;
import java.util.Map;

/** The map of a MapView: its status, and the marker and info-window views laid over it. */
public class BaiduMap {
	private final MapView view;
	private MapStatus status = new MapStatus(4, new LatLng(0, 0));
	/** Each overlay view and the point its bottom centre marks. */
	private final Map<View, LatLng> overlays = new LinkedHashMap<View, LatLng>();
	private View infoView;
	private int infoYOffset;
	private OnMarkerClickListener markerClickListener;
	private OnMapClickListener mapClickListener;
	private OnMapStatusChangeListener statusChangeListener;

	BaiduMap(MapView view) { this.view = view; }

	public void setMapStatus(MapStatusUpdate update) {
		MapStatus old = status;
		status = update.applyTo(old);
		view.requestLayout();
		if (statusChangeListener != null) {
			statusChangeListener.onMapStatusChangeStart(old);
			statusChangeListener.onMapStatusChange(status);
			statusChangeListener.onMapStatusChangeFinish(status);
		}
	}

	public Projection getProjection() { return new Projection(view, status); }

	/** Puts a clickable marker icon at the options' position. */
	public Marker addOverlay(OverlayOptions options) {
		// Only MarkerOptions is handled here, so any other OverlayOptions kind fails this cast
		// with a ClassCastException, while the SDK also draws kinds such as polylines and circles.
		MarkerOptions markerOptions = (MarkerOptions) options;
		final Marker marker = new Marker(markerOptions);
		View icon = markerOptions.icon != null ? markerOptions.icon.toView(view.getContext()) : new View(view.getContext());
		icon.setOnClickListener(v -> {
			if (markerClickListener != null) {
				markerClickListener.onMarkerClick(marker);
			}
		});
		add(icon, markerOptions.position);
		return marker;
	}

	/** Shows the window's view at its position, in place of the one shown before. */
	public void showInfoWindow(final InfoWindow window) {
		hideInfoWindow();
		infoView = window.view.toView(view.getContext());
		infoYOffset = window.yOffset;
		infoView.setOnClickListener(v -> {
			if (window.listener != null) {
				window.listener.onInfoWindowClick();
			}
		});
		add(infoView, window.position);
	}

	public void hideInfoWindow() {
		if (infoView != null) {
			overlays.remove(infoView);
			view.removeView(infoView);
			infoView = null;
		}
	}

	/** Removes every marker and the info window. */
	public void clear() {
		for (View overlay : overlays.keySet()) {
			view.removeView(overlay);
		}
		overlays.clear();
		infoView = null;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerClickListener = listener; }

	public void setOnMapClickListener(OnMapClickListener listener) { mapClickListener = listener; }

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) { statusChangeListener = listener; }

	private void add(View overlay, LatLng position) {
		overlays.put(overlay, position);
		view.addView(overlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
	}

	/** Lays each overlay view out with its bottom centre on its point (the info window yOffset higher). */
	void layoutOverlays() {
		Projection projection = getProjection();
		for (Map.Entry<View, LatLng> entry : overlays.entrySet()) {
			View overlay = entry.getKey();
			Point p = projection.toScreenLocation(entry.getValue());
			int w = overlay.getMeasuredWidth();
			int h = overlay.getMeasuredHeight();
			int bottom = p.y - (overlay == infoView ? infoYOffset : 0);
			overlay.layout(p.x - w / 2, bottom - h, p.x - w / 2 + w, bottom);
		}
	}

	/** A tap on the map away from the overlays. */
	void click(Point point) {
		if (mapClickListener != null) {
			mapClickListener.onMapClick(getProjection().fromScreenLocation(point));
		}
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng latLng);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}
}
