/*
 * Wraps the private SharedPreferences file "config" as a singleton. The key constants name the
 * stored items. Writes commit at once and return whether the write succeeded.
 */
package com.zenvobex.mobile.common.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置工具
 */
public class ConfigurationTools{
	public static final String CONFIG_FILENAME = "config";
	
	public static final String ITEM_USERID = "userid";
	public static final String ITEM_BASESERVER = "BASE_SERVER";
	public static final String ITEM_USERLOGINTYPE = "userlogintype";
	public static final String ITEM_USERNAME = "username";
	public static final String ITEM_USERPASSWORD = "userpassword";
	public static final String ITEM_COMPANYID = "companyId";
	public static final String ITEM_FILEPATH = "FILE_CATCHE_PATH";
	public static final String ITEM_COMPANYNAME = "companyName";
	public static final String ITEM_SESSIONID = "sessionId";
	public static final String ITEM_GESPASSWORD = "gespassword";

	/**
	 * Built from the first context passed to getInstance; contexts in later calls are not used.
	 */
	static ConfigurationTools mInstance = null;

	SharedPreferences mSharePreference = null;

	private ConfigurationTools(Context context) {
		// The literal matches CONFIG_FILENAME.
		mSharePreference = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
	}

	public static ConfigurationTools getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new ConfigurationTools(context);
		}
		return mInstance;
	}

	/**
	 * 读取配置项
	 * @param itemName
	 * @return
	 */
	public String getString(String itemName) {
		// A missing item reads as "".
		return mSharePreference.getString(itemName, "");
	}
	
	/**
	 * 读取配置项
	 * @param itemName
	 * @param defultValue
	 * @return
	 */
	public String getString(String itemName, String defultValue) {
		return mSharePreference.getString(itemName, defultValue);
	}
	/**
	 * 更新/添加配置项
	 * @param itemName
	 * @param value
	 * @return
	 */
	public boolean putString(String itemName, String value){
		SharedPreferences.Editor editor = mSharePreference.edit();
		editor.putString(itemName, value);
		// commit writes to disk before returning, and gives false if the write fails.
		return editor.commit();
	}
	
	public int getInt(String itemName){
		// A missing item reads as -1, the same as a stored -1.
		return mSharePreference.getInt(itemName, -1);
	}
	
	public boolean putInt(String itemName, int value){
		SharedPreferences.Editor editor = mSharePreference.edit();
		editor.putInt(itemName, value);
		return editor.commit();
	}
}
