/*
 * Sends text to FpiLogger at debug, warn, info or error level under one tag. Error appends the
 * exception's text when one is given.
 */
package com.zenvobex.mobile.common.tools;

import com.zenvobex.mobile.common.log.FpiLogger;

public class DebugTool {
	
	private static final String TAG = "DebugTool";
	
	public static void debug(String txt){
		FpiLogger.d(TAG, txt);
	}

	public static void warn(String txt){
		FpiLogger.w(TAG, txt);
	}
	public static void info(String txt){
		FpiLogger.i(TAG, txt);
	}
	
	public static void error(String txt,Exception e){
		FpiLogger.e(TAG, txt + (null!=e ? e.toString() : ""));
	}

}
