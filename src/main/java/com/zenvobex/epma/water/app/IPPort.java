package com.zenvobex.epma.water.app;

import com.zenvobex.mobile.common.app.CommonIPPort;

/**
 * Sets the inherited BASE_SERVER when constructed, which BaseApplication does during startup.
 */
public class IPPort extends CommonIPPort{
	
	public IPPort() {
		BASE_SERVER = "http://203.0.113.10:9052";
	}

}
