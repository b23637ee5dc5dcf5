/*
 * Holds two server address strings; both stay null until assigned.
 */
package com.zenvobex.mobile.common.app;

public class CommonIPPort {
	
	/**server地址端口号**/
	public static String BASE_SERVER;
	
	/**空气质量地址端口号**/
	public static String AQI_SERVER;
	
}
