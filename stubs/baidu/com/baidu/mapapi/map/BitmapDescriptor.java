// Stand-in for the Baidu map SDK (plain, for running the app under Robolectric).
package com.baidu.mapapi.map;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/** An image for the map: a drawable resource, or a view (an info window's content). */
public class BitmapDescriptor {
	private final int resId;
	private View view;

	BitmapDescriptor(int resId, View view) {
		this.resId = resId;
		this.view = view;
	}

	/** The view that shows this image on the map. */
	View toView(Context context) {
		if (view == null) {
			ImageView image = new ImageView(context);
			image.setImageResource(resId);
			return image;
		}
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		// The live view is placed on the map, where the SDK's fromView draws the view into a
		// bitmap.
		return view;
	}

	public void recycle() { view = null; }
}
