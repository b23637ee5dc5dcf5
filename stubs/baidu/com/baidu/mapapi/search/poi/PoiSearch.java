// Stand-in for the Baidu search SDK (plain, for running the app under Robolectric).
package com.baidu.mapapi.search.poi;

import android.app.ActivityThread;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches places by name with the platform's Geocoder ("city keyword", pages of 10 results);
 * the PoiResult reaches the listener on the main thread.
 */
public class PoiSearch {
	private static final int PAGE_SIZE = 10;
	/** newInstance takes no Context: the Geocoder gets the running application. */
	private final Geocoder geocoder = new Geocoder(ActivityThread.currentApplication());
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private volatile OnGetPoiSearchResultListener listener;

	private PoiSearch() {}

	public static PoiSearch newInstance() { return new PoiSearch(); }

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) { this.listener = listener; }

	public boolean searchInCity(PoiCitySearchOption option) {
		final int first = option.pageNum * PAGE_SIZE;
		geocoder.getFromLocationName(option.city + " " + option.keyword, first + PAGE_SIZE, new Geocoder.GeocodeListener() {
			@Override
			public void onGeocode(List<Address> addresses) {
				List<PoiInfo> pois = new ArrayList<PoiInfo>();
				for (Address address : addresses.subList(Math.min(first, addresses.size()), addresses.size())) {
					if (address.hasLatitude() && address.hasLongitude()) {
						PoiInfo poi = new PoiInfo();
						poi.address = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "";
						poi.name = address.getFeatureName() != null ? address.getFeatureName() : poi.address;
						poi.location = new LatLng(address.getLatitude(), address.getLongitude());
						pois.add(poi);
					}
				}
				deliver(new PoiResult(pois));
			}

			@Override
			public void onError(String message) {
				// A failed search arrives as an empty RESULT_NOT_FOUND page, where the SDK reports
				// errors such as NETWORK_ERROR.
				deliver(new PoiResult(new ArrayList<PoiInfo>()));
			}
		});
		// Always true, while the SDK returns false when the search cannot be sent.
		return true;
	}

	private void deliver(final PoiResult result) {
		mainHandler.post(() -> {
			if (listener != null) {
				listener.onGetPoiResult(result);
			}
		});
	}

	/** Drops the listener: searches still under way report to no one. */
	public void destroy() { listener = null; }
}
