// Stand-in for the Baidu search SDK (plain, for running the app under Robolectric).
package com.baidu.mapapi.search.geocode;

import android.app.ActivityThread;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/** Reverse-geocodes with the platform's Geocoder; the result reaches the listener on the main thread. */
public class GeoCoder {
	/** newInstance takes no Context: the Geocoder gets the running application. */
	private final Geocoder geocoder = new Geocoder(ActivityThread.currentApplication());
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private volatile OnGetGeoCoderResultListener listener;

	private GeoCoder() {}

	public static GeoCoder newInstance() { return new GeoCoder(); }

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) { this.listener = listener; }

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		geocoder.getFromLocation(option.location.latitude, option.location.longitude, 1, new Geocoder.GeocodeListener() {
			@Override
			public void onGeocode(List<Address> addresses) {
				deliver(new ReverseGeoCodeResult(addresses.isEmpty() ? null : addresses.get(0)));
			}

			@Override
			public void onError(String message) {
				// A failed lookup arrives as RESULT_NOT_FOUND, where the SDK reports errors such
				// as NETWORK_ERROR.
				deliver(new ReverseGeoCodeResult(null));
			}
		});
		// Always true, while the SDK returns false when the search cannot be sent.
		return true;
	}

	private void deliver(final ReverseGeoCodeResult result) {
		mainHandler.post(() -> {
			if (listener != null) {
				listener.onGetReverseGeoCodeResult(result);
			}
		});
	}

	/** Drops the listener: lookups still under way report to no one. */
	public void destroy() { listener = null; }
}
