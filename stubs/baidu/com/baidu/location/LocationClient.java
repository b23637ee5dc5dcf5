// Stand-in for the Baidu location SDK (plain, for running the app under Robolectric).
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Reports the platform's newest last known location (LocationManager, any provider) to the
 * listeners on the main thread, once per start and then every scan span while started.
 * Nothing is reported while no provider has a location.
 */
public class LocationClient {
	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private volatile boolean started;

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			Location fix = lastKnownLocation();
			// Listeners hear nothing without a fix, while the SDK still calls them with a failure
			// location type.
			if (fix != null) {
				BDLocation location = new BDLocation(fix.getLatitude(), fix.getLongitude());
				for (BDLocationListener listener : listeners) {
					listener.onReceiveLocation(location);
				}
			}
			if (started && option.scanSpan >= 1000) {
				mainHandler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) { this.context = context.getApplicationContext(); }

	public void registerLocationListener(BDLocationListener listener) { listeners.add(listener); }

	public void setLocOption(LocationClientOption option) { this.option = option; }

	public synchronized void start() {
		if (!started) {
			started = true;
			mainHandler.post(report);
		}
	}

	public synchronized void stop() {
		started = false;
		mainHandler.removeCallbacks(report);
	}

	public boolean isStarted() { return started; }

	private Location lastKnownLocation() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location newest = null;
		for (String provider : manager.getAllProviders()) {
			if (!option.openGps && LocationManager.GPS_PROVIDER.equals(provider)) {
				continue;
			}
			try {
				// No fresh fix is requested, unlike the SDK, so each scan span repeats the same
				// last known fix until the platform gets a newer one.
				Location location = manager.getLastKnownLocation(provider);
				if (location != null && (newest == null || location.getTime() > newest.getTime())) {
					newest = location;
				}
			} catch (SecurityException e) {
				// a provider the app may not read gives no location
			}
		}
		return newest;
	}
}
