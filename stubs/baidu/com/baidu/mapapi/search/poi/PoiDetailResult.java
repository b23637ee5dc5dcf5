// Stand-in for the Baidu search SDK (plain, for running the app under Robolectric).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/** The answer to a detail search, which the stand-in does not offer. */
public class PoiDetailResult extends SearchResult {
	String name, address;

	public String getName() { return name; }

	public String getAddress() { return address; }
}
