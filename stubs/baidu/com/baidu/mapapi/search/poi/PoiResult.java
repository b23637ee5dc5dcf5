// Stand-in for the Baidu search SDK (plain, for running the app under Robolectric).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult {
	private final List<PoiInfo> pois;

	PoiResult(List<PoiInfo> pois) {
		this.pois = pois;
		error = pois.isEmpty() ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
	}

	public List<PoiInfo> getAllPoi() { return pois; }

	/** Other cities holding the keyword: the stand-in searches one city only. */
	public List<CityInfo> getSuggestCityList() { return new ArrayList<CityInfo>(); }
}
