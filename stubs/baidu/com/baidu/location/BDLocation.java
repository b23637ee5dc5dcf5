// Stand-in for the Baidu location SDK (plain, for running the app under Robolectric).
package com.baidu.location;

/** A position fix, in the platform's coordinates. */
public class BDLocation {
	private final double latitude, longitude;

	BDLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() { return latitude; }

	public double getLongitude() { return longitude; }
}
