/*
 * Static settings: debug and crash-capture switches, a thread-pool cap, a log tag, default media
 * extensions, and storage locations under the external storage root. Each directory path is built
 * from extFileDir once, when the class is initialized, for example "<external
 * root>/epmaMobile/Log/" for logs; reassigning extFileDir afterwards does not change them.
 */
package com.zenvobex.mobile.common.app;

import android.os.Environment;

/**
 * The final boolean, int and String constants are inlined by the compiler into classes that read
 * them, so changing one needs those classes rebuilt; the non-final paths and IMAGE_NUM are read at
 * run time and can be reassigned. SERIAL_NAME evaluates to "epmaMobile.ser".
 */
public class CommonConfiguration {

	/** 调试开关 */
	public static final boolean IS_DEBUG_ENABLE = true;
	/** 异常捕捉开关 */
	public static final boolean IS_EXCEPTION_ENABLE = true;
	/** 最大线程数 */
	public static final int MAX_THREAD_POOL_SIZE = 5;
	/** 调试标签 */
	public static final String DEBUG_TAG = "EPMA_PRODUCT";
	/** 默认的图片扩展 */
	public static final String DEFAULT_IMAGE_EXTENSION = ".png";
	/** 默认的视频扩展 */
	public static final String DEFAULT_VIDEO_EXTENSION = ".3gp";
	/** 默认的音频扩展 */
	public static final String DEFAULT_VOICE_EXTENSION = ".3gpp";
	/** 系统配置的文件名称 */
	public static final String CONFIG_FILENAME = "config";
	/** 扩展缓存目录名 */
	public static String extFileDir ="epmaMobile";
	/** 图片缓存存储目录 */
	public static String FILE_CATCHE_PATH = Environment
			.getExternalStorageDirectory().getPath() + "/"+extFileDir+"/";
	/** 日志存储目录 */
	public static String LOG_SAVE_PATH = Environment
			.getExternalStorageDirectory().getPath() + "/"
			+ extFileDir + "/Log/";
	/** 异常存储目录 */
	public static String EXCEPTION_SAVE_PATH = Environment
			.getExternalStorageDirectory().getPath() + "/" + extFileDir + "/Exception/";
	/** 文件下载路径 */
	public static String FILE_DOWNLOAD_PATH = Environment
			.getExternalStorageDirectory().getPath() + "/" + extFileDir + "/download/";
	/** 图片路径 */
	public static String IMAGE_PATH = Environment
			.getExternalStorageDirectory().getPath() + "/" + extFileDir + "/image/";
	/** 缩略图文件路径 */
	public static String IMAGE_FORMAT_PATH = Environment
			.getExternalStorageDirectory().getPath() + "/" + extFileDir + "/imageFormat/";
	/** 视频下载路径 */
	public static String VIDEO_PATH = Environment
			.getExternalStorageDirectory().getPath() + "/" + extFileDir + "/video/";
	/** 音频下载路径 */
	public static String AUDIO_PATH = Environment
			.getExternalStorageDirectory().getPath() + "/" + extFileDir + "/audio/";
	/** 数据库存储路径 */
	public static String DB_PATH = Environment
			.getExternalStorageDirectory().getPath() + "/" + extFileDir + "/db/";
	
	/** 输出序列化文件目录 */
	public static String SERIAL_NAME = extFileDir+".ser";
	
	/** 图片拍照拍照路径 */
	public static String PhotoPath="";
	
	/**拍照参数**/
	public static int IMAGE_NUM=9;
	
	
	
}
