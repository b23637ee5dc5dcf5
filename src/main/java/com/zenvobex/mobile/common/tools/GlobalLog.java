/*
 * Appends timestamped lines to global.log in CommonConfiguration.LOG_SAVE_PATH through one shared
 * instance.
 */
package com.zenvobex.mobile.common.tools;

import com.zenvobex.mobile.common.app.CommonConfiguration;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 全局日志: 带时间的日志行追加到 LOG_SAVE_PATH 下的 global.log
 */
public class GlobalLog {
	private static GlobalLog mInstance;

	/**
	 * Lazily creates the single instance; synchronized so two first calls cannot create two.
	 */
	public static synchronized GlobalLog newInstance() {
		if (mInstance == null) {
			mInstance = new GlobalLog();
		}
		return mInstance;
	}

	/**
	 * Synchronized so lines from different threads don't interleave; mkdirs runs on every call and
	 * does nothing once the directory exists, the writer opens in append mode and closes after
	 * each line, and failures only print a stack trace.
	 */
	public synchronized void addLog(String log) {
		File dir = new File(CommonConfiguration.LOG_SAVE_PATH);
		dir.mkdirs();
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
		try (FileWriter writer = new FileWriter(new File(dir, "global.log"), true)) {
			writer.write(time + " " + log + "\n");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
