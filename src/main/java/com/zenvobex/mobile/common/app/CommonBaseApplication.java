/*
 * Application subclass that on start sets up shared state: a static self-reference, the current
 * network type, an empty user and site object, and the image loader, then starts the logging
 * service. Static fields act as global state read and written across the app, and getApplication
 * exposes the instance for the config and activity-list helpers. Configuration objects are created
 * lazily through getConfig, which also keeps the last one built as the current config. The
 * activity list lets pages register themselves and be finished together.
 */
package com.zenvobex.mobile.common.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.zenvobex.mobile.common.config.CommonFpiPreferenceConfig;
import com.zenvobex.mobile.common.config.FpiIConfig;
import com.zenvobex.mobile.common.config.FpiPropertiesConfig;
import com.zenvobex.mobile.common.exception.CrashHandler;
import com.zenvobex.mobile.common.log.LogService;
import com.zenvobex.mobile.common.tools.DeviceTool;
import com.zenvobex.mobile.common.vo.CommonUser;
import com.zenvobex.mobile.common.vo.MonitorSiteDto;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class CommonBaseApplication extends Application {
	// 配置文件的类型标识
	public static final int PREFERENCECONFIG = 0;
	public static final int PROPERTIESCONFIG = 1;

	public static Context mAppContext = null;// 全局context

	public static CommonUser mCommonUser = null;
	public static boolean isTuisong = true; // 是否收推送消息
	public static boolean isFirst = true; // 是否是第一次开启应用
	/** 下拉动画 */
	public static boolean XHeaderViewAnim = true;
	/** 网络类型信息 */
	public static String mNetStyle = null;
	/** 网络类型编号 */
	public static int mNetStyleCode = -1;
	// 当前加载的配置文件对象
	private FpiIConfig mCurrentConfig;

	/**
	 * Not synchronized; duplicates are kept, and remove drops only the first matching entry.
	 */
	private List<Activity> mListActivity = new LinkedList<Activity>();
	private static CommonBaseApplication commonBaseApplication;
	public static boolean isLogin;
	public static Object mShareObj;
	public static String appUrl,noteInfo;
	public static String appName;
	public static String newVersionName;
	/** 百度推送 */
	public static String channelID_Baidu;
	public static String userId_Baidu;
	/** 当前选择站点 */
	public static MonitorSiteDto mCurrentSiteData;
	private static ExecutorService mExecutor;
	/** 屏幕密度 */
	public static float density;
	/** 屏幕宽 */
	public static int DisplayWidth;
	/** 屏幕高 */
	public static int DisplayHeight;

	@Override
	public void onCreate() {
		// Runs before the logging service starts, so the static instance and context are already
		// set when startService is called.
		initValue();
		// 启动日志记录Service
		startService(new Intent(this, LogService.class));
		super.onCreate();
	}

	private void initValue() {
		mCurrentSiteData = new MonitorSiteDto();
		// Until this line runs, getApplication returns null, so clearUserConfig and
		// CommonBaseActivity's registration must not run earlier.
		commonBaseApplication = this;
		mNetStyle = getReceiver();
		mAppContext = this;
		mCommonUser = new CommonUser();
		// 初始化universalImageLoader配置
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024)
				// 50 Mb
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs()
				.build();
		// The config uses thread priority NORM_PRIORITY - 2 = 3, a disk cache of 50 * 1024 * 1024
		// = 52,428,800 bytes with MD5-named files, LIFO order so the newest queued image loads
		// first, and one cached size per image in memory.
		ImageLoader.getInstance().init(config);
	}

	public static CommonBaseApplication getApplication() {
		return commonBaseApplication;
	}

	/**
	 * 获取网络状状态
	 */
	private String getReceiver() {
		String mNetStyle = null;

		// Also stores the raw code in the static mNetStyleCode as a side effect; the local
		// mNetStyle shadows the static field, which initValue assigns from the return value.
		mNetStyleCode = DeviceTool.checkNetWorkType(getApplicationContext());

		// Any other code yields null.
		switch (mNetStyleCode) {
		case CommonConstants.NETWORK_TYPE_NONE:
			mNetStyle = CommonConstants.NETWORK_TYPE_NONE_MSG;
			break;
		case CommonConstants.NETWORK_TYPE_WIFI:
			mNetStyle = CommonConstants.NETWORK_TYPE_WIFI_MSG;
			break;
		case CommonConstants.NETWORK_TYPE_LOW:
			mNetStyle = CommonConstants.NETWORK_TYPE_LOW_MSG;
			break;
		case CommonConstants.NETWORK_TYPE_HIGH:
			mNetStyle = CommonConstants.NETWORK_TYPE_HIGH_MSG;
			break;
		}
		return mNetStyle;
	}

	/**
	 * Called when the overall system is running low on memory,and would like
	 * actively running processes to tighten their belts.
	 */
	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	/**
	 * 获取当前加载配置文件对象.
	 */
	public FpiIConfig getCurrentConfig() {
		// With nothing loaded yet, falls back to the SharedPreferences config via
		// getPreferenceConfig, which sets mCurrentConfig through getConfig.
		if (mCurrentConfig == null) {
			// 非严谨，在当前版本默认返回preference配置文件
			getPreferenceConfig();
		}
		return mCurrentConfig;
	}

	/**
	 * 获取SharedPreferences配置类对象.
	 */
	public FpiIConfig getPreferenceConfig() {

		return getConfig(PREFERENCECONFIG);
	}

	/**
	 * 根据参数，获取配置类对象.
	 */
	public FpiIConfig getConfig(int confingType) {
		// Each call replaces mCurrentConfig, so asking for properties makes later getCurrentConfig
		// calls return that one; any type other than 0 or 1, for example 7, falls to the
		// properties config just like 1.
		if (confingType == PREFERENCECONFIG) {
			mCurrentConfig = CommonFpiPreferenceConfig
					.getPreferenceConfig(this);
		} else if (confingType == PROPERTIESCONFIG) {
			mCurrentConfig = FpiPropertiesConfig.getPropertiesConfig(this);
		} else {
			mCurrentConfig = FpiPropertiesConfig.getPropertiesConfig(this);
		}
		// Loads only once per config object, skipping the work when it reports it is already
		// loaded.
		if (!mCurrentConfig.isLoadConfig()) {
			mCurrentConfig.loadConfig();
		}
		return mCurrentConfig;
	}

	/**
	 * 捕获异常
	 */
	protected void catchException() {
		final CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(getApplicationContext());
	}

	/**
	 * 清除用户配置
	 */
	public static void clearUserConfig() {
		// Blanks five user keys in whichever config is current; requires onCreate to have run,
		// since getApplication is null before that.
		getApplication().getCurrentConfig().setString("nickname", "");
		getApplication().getCurrentConfig().setString("userid", "");
		getApplication().getCurrentConfig().setString("email", "");
		getApplication().getCurrentConfig().setString("phone", "");
		getApplication().getCurrentConfig().setString("sessionId", "");
	}

	public void addActivity(Activity activity) {
		mListActivity.add(activity);
	}

	public void removeActivity(Activity activity) {
		mListActivity.remove(activity);
	}

	public void clearActivityList() {
		try {
			// finish only requests closing, so entries stay listed until each page's onDestroy
			// removes them; any exception is caught and printed, ending the loop at that entry.
			for (Activity activity : mListActivity) {
				if (activity != null)
					activity.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
