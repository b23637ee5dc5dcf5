/*
 * Sets up the app when it starts and holds state shared across screens in static fields: user
 * info, login flag, selected areas, first-use flags and the database access object. onCreate calls
 * preParam, which runs once per start. preParam restores the two selected areas from serialized
 * cache and points the common storage and database settings at this app's folder. It also starts
 * the map SDK and constructs IPPort and Constants so their constructors fill inherited static
 * settings. Last, it rebuilds the user from saved config and derives isLogin from the saved
 * session. getColorByLevel maps a water-quality level string to a colour resource for list rows.
 */
package com.zenvobex.epma.water.app;

import android.os.Environment;

import com.baidu.mapapi.SDKInitializer;
import com.zenvobex.epma.water.R;
import com.zenvobex.epma.water.bean.Area;
import com.zenvobex.epma.water.bean.Location;
import com.zenvobex.epma.water.bean.UserInfoDto;
import com.zenvobex.epma.water.db.FpiSQLiteAccess;
import com.zenvobex.mobile.common.app.CommonBaseApplication;
import com.zenvobex.mobile.common.app.CommonConfiguration;
import com.zenvobex.mobile.common.app.CommonConstants;
import com.zenvobex.mobile.common.cache.Serial;
import com.zenvobex.mobile.common.log.LoggerConfig;
import com.zenvobex.mobile.common.tools.StringTool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BaseApplication extends CommonBaseApplication {
	
	public static UserInfoDto userInfoDto = new UserInfoDto();
	public static boolean isLogin = false;

	public static FpiSQLiteAccess mDBAccess = null;
	
	//区域
	public static Location currentDrinkArea;
	public static Area currentSurfaceArea;
	
	public static String channelID_Baidu;// 渠道ID
	public static String userId_Baidu;
	
	public static int UserLoginType;
	public static String actionType = "";
	
	public static boolean isSyncData = false;
	public static boolean isFirstSurface = true;
	public static boolean isFirstDrink = true;
	
	@Override
	public void onCreate() {
		super.onCreate();
		preParam();
	}

	private void preParam() {
		
		try {
			// A failed or missing read is only printed, leaving the area as it was (null on a
			// fresh start), so later readers of currentSurfaceArea must handle null.
			currentSurfaceArea = (Area) Serial.readObject("surfaceArea");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			// The drink area is read separately so a failure here does not stop the surface area
			// from loading, and the reverse.
			currentDrinkArea = (Location) Serial.readObject("drinkArea");
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		CommonConfiguration.extFileDir = "Water";
		CommonConstants.DATABASE_NAME = "water.db";
		// Depends on extFileDir being set first: with "Water" the path becomes the external
		// storage root plus "/Water/ChangJiDB/".
		CommonConstants.DB_DIR = Environment.getExternalStorageDirectory().getPath() + "/" + CommonConfiguration.extFileDir + "/ChangJiDB/";
		CommonConstants.DATABASE_VERSION = 1;
		
		// 初始化百度MapSDK
		SDKInitializer.initialize(getApplicationContext());
		
		// 日志
		LoggerConfig.DEBUG = false;
		
		// service
		new IPPort();
		
		// The instance is discarded; construction is needed only because the Constants constructor
		// writes the inherited APP_NAME.
		new Constants();
		
		// Each saved key defaults to an empty string, so a user who never logged in yields blank
		// fields rather than null.
		userInfoDto.setName(getCurrentConfig().getString("name", ""));
		userInfoDto.setId(getCurrentConfig().getString("userid", ""));
		userInfoDto.setUserName(getCurrentConfig().getString("username", ""));
		userInfoDto.setSessionId(getCurrentConfig().getString("sessionId", ""));
		userInfoDto.setPassword(getCurrentConfig().getString("userpassword", ""));
		mCommonUser = userInfoDto;
		// isLogin is only ever switched on here, when a saved session id exists; it is never set
		// back to false in this method.
		if (!StringTool.isEmpty(userInfoDto.getSessionId())) {
			isLogin = true;
		}
		
		// The surface flag key is prefixed with the user id, so it is tracked per user: id "42"
		// reads "42is_first_surface". The drink flag below uses one fixed key for all users.
		isFirstSurface = getCurrentConfig().getBoolean(userInfoDto.getId() + "is_first_surface", Boolean.valueOf(true));
		
		isFirstDrink = getCurrentConfig().getBoolean("is_first_drink", Boolean.valueOf(true));
	}

   /**
    * Blanks the same five keys preParam reads on the next start; it does not touch the static
    * userInfoDto or isLogin.
    */
   public static void clearUserConfig() {
	     getApplication().getCurrentConfig().setString("username", "");
	     getApplication().getCurrentConfig().setString("userpassword", "");
	     getApplication().getCurrentConfig().setString("name", "");
	     getApplication().getCurrentConfig().setString("userid", "");
	     getApplication().getCurrentConfig().setString("sessionId", "");
   }
   
	public static FpiSQLiteAccess getFpiSQLiteAccess() {
		if (mDBAccess == null) {
			// Created on the first call and reused afterwards; callers should go through this
			// getter rather than read mDBAccess directly, which stays null until then.
			mDBAccess = FpiSQLiteAccess.getInstance(mAppContext);
		}
		return mDBAccess;
	}
	

	private ExecutorService es;

	{
		// An instance initializer, so the three-thread pool exists before onCreate runs.
		es = Executors.newFixedThreadPool(3);
	}

	public void execRunnable(Runnable r) {
		// Once the pool is shut down, submitted tasks are silently dropped instead of throwing.
		if (!es.isShutdown()) {
			es.execute(r);
		}
	}
	
	public static int getColorByLevel(String level) {
		// The constant is on the left of equals, so a null level matches nothing and falls through
		// to color_0_standard; the same applies to any unknown string.
		if (Constants.LEVEL_1 .equals(level)) {
			return R.color.color_1_standard;
		} else if (Constants.LEVEL_2 .equals(level)) {
			return R.color.color_2_standard;
		} else if (Constants.LEVEL_3 .equals(level)) {
			return R.color.color_3_standard;
		} else if (Constants.LEVEL_4 .equals(level)) {
			return R.color.color_4_standard;
		} else if (Constants.LEVEL_5 .equals(level)) {
			return R.color.color_5_standard;
		} else if (Constants.LEVEL_6 .equals(level)) {
			return R.color.color_6_standard;
		} else {
			return R.color.color_0_standard;
		}
	}
}
