// Stand-in for the Baidu location SDK (plain, for running the app under Robolectric).
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
