// Stand-in for the Baidu search SDK (plain, for running the app under Robolectric).
package com.baidu.mapapi.search.geocode;

import android.location.Address;

import com.baidu.mapapi.search.core.SearchResult;

/** The platform Address of a point: its text, and its province (admin area), city (locality), district (sub-locality). */
public class ReverseGeoCodeResult extends SearchResult {
	private String address;
	private final AddressComponent detail = new AddressComponent();

	ReverseGeoCodeResult(Address found) {
		error = found == null ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
		if (found == null) {
			return;
		}
		detail.province = found.getAdminArea();
		detail.city = found.getLocality();
		detail.district = found.getSubLocality();
		if (found.getMaxAddressLineIndex() >= 0) {
			address = found.getAddressLine(0);
		} else {
			StringBuilder text = new StringBuilder();
			for (String part : new String[] { detail.province, detail.city, detail.district, found.getThoroughfare() }) {
				text.append(part != null ? part : "");
			}
			address = text.toString();
		}
	}

	public String getAddress() { return address; }

	public AddressComponent getAddressDetail() { return detail; }

	public static class AddressComponent {
		public String province, city, district;
	}
}
