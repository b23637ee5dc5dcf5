// Stand-in for the Baidu map SDK (plain, for running the app under Robolectric).
package com.baidu.mapapi.map;

/** What BaiduMap.addOverlay takes; MarkerOptions is the only kind. */
public abstract class OverlayOptions {}
