package com.zenvobex.mobile.common.tools;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * 通知管理
 */
public class ComNotifyManage {

	/**
	 * @description： 设置通知
	 * 			@param context
	 * 			@param toClass 点击通知后打开的页面
	 * 			@param icon 图标
	 * 			@param tickertext 状态栏提示文字
	 * 			@param title 通知栏标题
	 * 			@param content 通知栏文本内容
	 */
	@SuppressWarnings("deprecation")
	public static void showNotification(Context context,Class toClass,int icon, String tickertext,
			String title, String content) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(icon, tickertext,
				System.currentTimeMillis());
		// Uses the default sound, vibration and lights.
		notification.defaults = Notification.DEFAULT_ALL;
		
		PendingIntent pt = PendingIntent.getActivity(context, 0, new Intent(context,toClass), 0);
		notification.setLatestEventInfo(context, title, content, pt);
		// The id is fixed at 1111, so each call replaces the notification shown by the previous
		// call.
		nm.notify(1111, notification);
	}
}
