// Stand-in for the Baidu search SDK (plain, for running the app under Robolectric).
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
	String city = "", keyword = "";
	/** The page wanted, from 0. */
	int pageNum;

	public PoiCitySearchOption city(String city) { this.city = city; return this; }

	public PoiCitySearchOption keyword(String keyword) { this.keyword = keyword; return this; }

	public PoiCitySearchOption pageNum(int pageNum) { this.pageNum = pageNum; return this; }
}
