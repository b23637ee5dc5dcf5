// Stand-in for the Baidu search SDK (plain, for running the app under Robolectric).
package com.baidu.mapapi.search.core;

public class SearchResult {
	public ERRORNO error;

	/** The stand-in answers NO_ERROR or RESULT_NOT_FOUND. */
	public enum ERRORNO {
		/**
		 * The SDK's enum has more values, such as NETWORK_ERROR.
		 */
		NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_KEYWORD
	}
}
