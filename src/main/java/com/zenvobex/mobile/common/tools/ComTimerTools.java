/*
 * Measures the milliseconds between startTime and stopTime through two shared static fields. It
 * writes the result to the error log and to GlobalLog along with the network mode. Overlapping
 * measurements share one start time.
 */
package com.zenvobex.mobile.common.tools;

import com.zenvobex.mobile.common.app.CommonBaseApplication;

import java.util.Calendar;

/**
 * 耗时统计工具
 */
public class ComTimerTools {
	static long startTime;
	static long endTime;
		
	/**
	 * @description： 启动计时
	 * 		
	 */
	public static void startTime(){
		startTime = System.currentTimeMillis();
	}
	/**
	 * @description： 停止计时 并记录时间
	 * @param featureName
	 */
	public static void stopTime(String featureName){
		endTime = System.currentTimeMillis();
		DebugTool.error( featureName+"*****程序运行时间******： "+(endTime-startTime)+"ms", null);
		GlobalLog.newInstance().addLog(featureName+"功能*****程序在 "+CommonBaseApplication.mNetStyle+"  运行时间******："+(endTime-startTime)+"ms");
	
	}
	
	
	/**
     * @description： 获取系统当前时间  hour:minuter
     */
    public static String getCurrentHourMinuter(){
    	Calendar c = Calendar.getInstance();
    	int hour = c.get(Calendar.HOUR_OF_DAY);
    	int minuter = c.get(Calendar.MINUTE);
    	// Neither part is zero-padded, so five past nine gives "9:5".
    	return hour+":"+minuter;
    }
}
