// Stand-in for the Baidu map SDK (plain, for running the app under Robolectric).
package com.baidu.mapapi.map;

/** A labelled place on the map; the stand-in draws no tiles, so it never reports one. */
public class MapPoi {}
