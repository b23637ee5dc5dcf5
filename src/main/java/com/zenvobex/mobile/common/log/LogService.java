/*
 * Started service that appends one line to GlobalLog on each start while LoggerConfig.DEBUG is
 * true.
 */
package com.zenvobex.mobile.common.log;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zenvobex.mobile.common.tools.GlobalLog;

/**
 * 日志记录Service: DEBUG时在日志文件中记下应用的每次启动
 */
public class LogService extends Service {
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (LoggerConfig.DEBUG) {
			GlobalLog.newInstance().addLog("application started");
		}
		// The system will not restart it after killing it, so no start with a null intent arrives.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
