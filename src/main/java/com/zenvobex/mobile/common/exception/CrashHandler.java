/*
 * Installs itself as the process-wide default handler for uncaught exceptions and remembers the
 * handler it replaced. When a thread dies, it optionally writes a log with app version, device and
 * stack trace, then passes the exception on so normal crash handling still follows. init must run
 * once, with a context, before any crash.
 */
package com.zenvobex.mobile.common.exception;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.zenvobex.mobile.common.app.CommonConfiguration;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * 未捕获异常处理: 把设备、版本和异常堆栈写入 EXCEPTION_SAVE_PATH, 再交给系统默认处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final CrashHandler INSTANCE = new CrashHandler();
	private Context mContext;
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		mContext = context;
		// Captured before replacing so the chain continues. init must run only once, because a
		// second call would capture this handler as its own default.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if (CommonConfiguration.IS_EXCEPTION_ENABLE) {
			saveCrashInfo(ex);
		}
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}

	private void saveCrashInfo(Throwable ex) {
		File dir = new File(CommonConfiguration.EXCEPTION_SAVE_PATH);
		dir.mkdirs();
		// A millisecond timestamp in the name keeps each crash in its own file.
		try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash-" + System.currentTimeMillis() + ".log")))) {
			PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
			writer.println("version: " + info.versionName + " (" + info.versionCode + ")");
			writer.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
			ex.printStackTrace(writer);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
