// Stand-in for the Baidu map SDK (plain, for running the app under Robolectric).
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	/** Nothing to set up: the stand-in has no key, tiles or engine. */
	public static void initialize(Context context) {}
}
