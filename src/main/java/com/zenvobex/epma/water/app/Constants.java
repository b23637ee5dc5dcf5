package com.zenvobex.epma.water.app;

import com.zenvobex.mobile.common.app.CommonConstants;

/**
 * Holds the app's shared constants: message and action codes, water-quality level labels, cache
 * file names, download state texts and limits. Constructing it also sets the inherited APP_NAME,
 * which BaseApplication does during startup.
 */
public class Constants extends CommonConstants {
	
	public static String PhotoPath = "";
	public static final boolean isOutside = true;

	/**
	 * Integer codes that distinguish message or action kinds; they must stay distinct from one
	 * another to be told apart.
	 */
	public static final int ADAPTER_ICON_CONTEXT = 106;
	
	public static final int UPDATE_SURFACE_VIEW = 0;
	public static final int UPDATE_DRINK_VIEW = 1;
	
	public static final int LOGIN_ONLINE = 115;
	public static final int LOGIN_OFFLINE = 116;
	
	public static final int ACTION_PROGRESS_UPDATE = 100;
	public static final int STATE_START_CODE = 101;
	public static final int STATE_PAUSE_CODE = 102;
	public static final int STATE_STOP_CODE = 103;
	public static final int STATE_DONE_CODE = 104;
	public static final int STATE_NOTASK_CODE = 105;
	public static final int ACTION_DOWNLOAD = 108;
	public static final int ACTION_UPLOAD = 109;
	public static final int ADAPTER_INDEX_CONTEXT = 107;
	public static final int ACTION_EMAIL = 110;
	public static final int ACTION_TASK = 111;
	public static final int ACTION_NOTIC = 112;
	public static final int ACTION_TILTE = 113;
	public static final int ADAPTER_INDEX_CONTEXT_TYPE = 114;
	
	/**
	 * Level labels as compared by BaseApplication.getColorByLevel; a server value must match these
	 * characters exactly, for example "Ⅱ", to get a colour other than the default.
	 */
	public static final String LEVEL_1 = "Ⅰ";
	public static final String LEVEL_2 = "Ⅱ";
	public static final String LEVEL_3 = "Ⅲ";
	public static final String LEVEL_4 = "Ⅳ";
	public static final String LEVEL_5 = "Ⅴ";
	/**
	 * The sixth level is the "劣" prefix plus "Ⅴ", a distinct string from LEVEL_5.
	 */
	public static final String LEVEL_6 = "劣Ⅴ";
	
	public static final int MAX_NUMBER = 5;
	public static final int IMAGE_NUM = 9;
	
	public static final String CACHE_EVIDENCE = "evidence";
	
	/**
	 * File names used as keys for serialized cached lists and data.
	 */
	public static final String VALLEY_INFO_LIST = "ValleyInfoList.ser";
	public static final String REGION_INFO_LIST = "RegionInfoList.ser";
	public static final String WATER_DATA_BEAN = "WaterSurfe.ser";
	public static final String LOCATION_INFO_LIST = "LocationInfoList.ser";
	
	/**
	 * Key names under which a file's total and finished lengths are stored while it downloads.
	 */
	public static final String KEY_FILE_LENGTH = "filelength";
	public static final String KEY_FINSHED_LENGTH = "filefinishedlength";
	public static final int PicWidthNotSingle = 200;
	public static final int PicHeightNotSingle = 200;
	/**
	 * Status texts for download start, pause, stop and done, matching STATE_START_CODE through
	 * STATE_DONE_CODE.
	 */
	public static final String STATE_START_MES = "文件开始下载...";
	public static final String STATE_PAUSE_MES = "暂停...";
	public static final String STATE_STOP_MES = "停止...";
	public static final String STATE_DONE_MES = "完毕...";

	/**
	 * APP_NAME is an inherited field, so this constructor has an effect only when an instance is
	 * created.
	 */
	public Constants() {
		APP_NAME = "贵州水质自动监测发布";
	}
}
