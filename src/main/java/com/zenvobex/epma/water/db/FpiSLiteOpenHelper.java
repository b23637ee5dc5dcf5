/*
 * Builds and upgrades the SQLite schema from SQL scripts in the assets folder fpiSQL. Creating a
 * database runs every script from version 0. Upgrading runs the scripts whose version lies above
 * the old version and at or below the new one. Each chosen script runs in its own transaction and
 * then sets the database version to its own number. checkVersionCreate takes the same create or
 * upgrade path by hand on a database that is already open.
 */
package com.zenvobex.epma.water.db;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenvobex.mobile.common.app.CommonConstants;
import com.zenvobex.mobile.common.tools.DebugTool;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FpiSLiteOpenHelper extends SQLiteOpenHelper {
	private Context context;
	private int version;

	public FpiSLiteOpenHelper(Context context) {
		// 调用父类SQLiteOpenHelper的构造函数
		// 参数version采用CommonConstants中的数据库版本
		super(context, CommonConstants.DB_DIR + CommonConstants.DATABASE_NAME, null,
				CommonConstants.DATABASE_VERSION);
		this.context = context;
		this.version = CommonConstants.DATABASE_VERSION;
	}
	public FpiSLiteOpenHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		// 必须通过super调用父类的构造函数
		super(context, name, factory, version);
		this.context = context;
		this.version = version;
	}

	// 该函数第一次数据库被建立时调用
	@Override
	public void onCreate(SQLiteDatabase db) {
		// A new database runs every fpiSQL script up to this helper's version.
		DebugTool.info("onCreate");
		updateSQL(db, 0, version);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		updateSQL(db, oldVersion, newVersion);
	}

	private void updateSQL(SQLiteDatabase db, int oldVersion, int newVersion) {
			String[] fileNameArray = getSQLFileList();
			if (fileNameArray != null) {
					executeSQL(db, oldVersion, newVersion, fileNameArray);
			}
	}

	/**
	 * 依次执行assets/fpiSQL下版本号在(oldVersion, newVersion]之间的脚本，
	 * 空行和以#开头的行被跳过
	 */
	private void executeSQL(SQLiteDatabase db, int oldVersion, int newVersion,
			String[] fileNameArray) {
		int rowNum = 0;
		try {
			// Scripts run in the order the asset listing returns them, and the version left on the
			// database is that of the last script run.
			for (String file : fileNameArray) {
				int currentVersion = getSQLVersion(file);
				if (currentVersion > oldVersion
						&& currentVersion <= newVersion) {
					InputStream is = context.getAssets().open("fpiSQL/" + file);
					BufferedReader br = new BufferedReader(
							new InputStreamReader(is));
					db.beginTransaction();
					String sqlOneLine;
					// Each non-blank line runs as one statement, so a statement cannot span lines.
					// rowNum keeps counting across scripts and is used only in the error log.
					while ((sqlOneLine = br.readLine()) != null) {
						rowNum++;
						sqlOneLine = sqlOneLine.trim();
						if (!"".equals(sqlOneLine) && sqlOneLine != null
								&& '#' != sqlOneLine.charAt(0)) {
							db.execSQL(sqlOneLine);
						}
					}
					// The version is set inside the script's transaction, so it commits together
					// with the statements just applied.
					db.setVersion(currentVersion);
					db.setTransactionSuccessful();
					db.endTransaction();
					is.close();
					br.close();
				}

			}
		} catch (IOException e) {
			DebugTool.error("rowNum:" + rowNum + " , " + e.getMessage() + ","
					+ e.getCause(), e);
			e.printStackTrace();
		}
	}

	String[] getSQLFileList() {
		AssetManager am = context.getAssets();
		String[] sqlfileName = null;
		try {
			sqlfileName = am.list("fpiSQL");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sqlfileName;
	}

	// 文件名第二个字符到第一个"."之间为版本号
	private int getSQLVersion(String name) {
		if (name == null)
			return -1;
		if (name == "")
			return -1;
		// Example: "v3.sql" gives "3" and so version 3. A non-numeric part returns -1, which never
		// lies above oldVersion, so that file is skipped.
		String version = name.substring(1, name.indexOf("."));
		try {
			return Integer.parseInt(version);
		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
		}
		return -1;
	}

	/**
	 * 版本检测，如果有新的存在执行数据库更新操作
	 * 
	 * @param db
	 * @param mNewVersion
	 */
	public void checkVersionCreate(SQLiteDatabase db, int mNewVersion) {
		int version = db.getVersion();
		if (version != mNewVersion) {
			db.beginTransaction();
			try {
				// A version of 0 takes the create path. onCreate runs scripts up to the
				// constructor's version, while the version stored afterwards is mNewVersion.
				if (version == 0) {
					onCreate(db);
				} else {
					onUpgrade(db, version, mNewVersion);
				}
				db.setVersion(mNewVersion);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
	}
}
