/*
 * Process-wide singleton holding one FpiSLiteOpenHelper, created on first use. getInstance is
 * synchronized and keeps the application context, so later calls ignore their context argument.
 */
package com.zenvobex.epma.water.db;

import android.content.Context;

/**
 * 数据库访问(单例), 数据库由FpiSLiteOpenHelper打开和升级
 */
public class FpiSQLiteAccess {
	private static FpiSQLiteAccess mInstance;
	private final FpiSLiteOpenHelper mHelper;

	private FpiSQLiteAccess(Context context) {
		mHelper = new FpiSLiteOpenHelper(context);
	}

	public static synchronized FpiSQLiteAccess getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new FpiSQLiteAccess(context.getApplicationContext());
		}
		return mInstance;
	}
}
