package com.zenvobex.mobile.common.app;

import android.os.Environment;

public class CommonConstants {
	public static final String MESSAGE_SUCCESS = "成功";

	public static final String MESSAGE_FAIL = "失败";

	/** 应用名称 */
	public static String APP_NAME = "";

	/** HTTP 响应异常 */
	public static final String HTTP_RESPONSE_EXCEPTION = "响应异常";

	/** 会话过期 */
	public static final String SYS_SESSION_TIMEOUT = "会话过期";

	/** 数据库名称 */
	public static String DATABASE_NAME = "";

	/** 数据库文件夹存储目录 */
	public static String DB_DIR = Environment.getExternalStorageDirectory()
			.getPath();

	/** 数据库版本 */
	public static int DATABASE_VERSION = 0;

	/** 数据库压缩包资源文件地址 */
	public static int DATABASE_RESOURCE = 0;

	/** 未连接网络 */
	public static final int NETWORK_TYPE_NONE = -1;

	/** 连接WIFI网络 */
	public static final int NETWORK_TYPE_WIFI = 0;

	/** 连接低速网络 */
	public static final int NETWORK_TYPE_LOW = 1;

	/** 连接高速网络 */
	public static final int NETWORK_TYPE_HIGH = 2;

	/** 未连接网络 */
	public static final String NETWORK_TYPE_NONE_MSG = "无网络";

	/** 连接WIFI网络 */
	public static final String NETWORK_TYPE_WIFI_MSG = "WIFI网络";

	/** 连接低速网络 */
	public static final String NETWORK_TYPE_LOW_MSG = "低速网络";

	/** 连接高速网络 */
	public static final String NETWORK_TYPE_HIGH_MSG = "高速网络";

	/**
	 * 输入类型常量
	 */

	public static final int InputTypeNickName = 3; // 输入昵称

	/**
	 * Input types 3 to 5 do not overlap the photo codes 0 to 2.
	 */
	public static final int InputTypePhoneNum = 4; // 更改电话号码

	public static final int InputTypeEmail = 5; // 更改邮箱

	// 拍照
	public static final int SELECT_PHOTO = 1;

	public static final int TAKE_PHOTO = 0;

	public static final int PHOTO_REQUEST_CUT = 2;	
	

	/**
	 * 弹出层中图片的长和宽
	 */
	/**
	 * For Nearby, if num = 9
	 */
	public static final int PicWidthNearby = 90;
	
	public static final int PicHeightNearby = 90;
	
	/**
	 * For a single picture
	 */
	public static final int PicWidthSingle = 300;
	
	/**
	 * The single-picture size is not square: 300 wide by 550 high.
	 */
	public static final int PicHeightSingle = 550;
		
	/**
	 * For sub-views in ListView or GridView in Fragment and other places, if num != 1
	 */
	public static final int PicWidthNotSingle = 200;
	
	public static final int PicHeightNotSingle = 200;
}
