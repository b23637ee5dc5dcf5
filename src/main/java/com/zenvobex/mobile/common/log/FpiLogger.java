/*
 * Forwards to android.util.Log at info, debug, warn and error levels only while LoggerConfig.DEBUG
 * is true; otherwise every call does nothing.
 */
package com.zenvobex.mobile.common.log;

import android.util.Log;

/**
 * 日志输出, 如果设置DEBUG为false 则不会再控制台打印日志
 */
public class FpiLogger {
	public static void i(String tag, String msg) {
		if (LoggerConfig.DEBUG) {
			Log.i(tag, msg);
		}
	}

	public static void d(String tag, String msg) {
		if (LoggerConfig.DEBUG) {
			Log.d(tag, msg);
		}
	}

	public static void w(String tag, String msg) {
		if (LoggerConfig.DEBUG) {
			Log.w(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (LoggerConfig.DEBUG) {
			Log.e(tag, msg);
		}
	}
}
