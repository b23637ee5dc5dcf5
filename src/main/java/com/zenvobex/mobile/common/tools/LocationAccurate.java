/*
 * Decides whether a new Android location fix should replace the current best one, weighing age
 * first, then reported accuracy, then provider.
 */
package com.zenvobex.mobile.common.tools;

import android.location.Location;

/**
 * 位置是否更准
 */
public class LocationAccurate 
{
	/**
	 * Two minutes in milliseconds (120000), compared against the difference of the two
	 * Location.getTime() values.
	 */
	private static final int TWO_MINUTES = 1000 * 60 * 2;

	/**
	 * 判断这个当前位置有没有更好  
	 * @param location  当前位置
	 * @param currentBestLocation   判断标准
	 */
	public static boolean isBetterLocation(Location location,
			Location currentBestLocation) 
	{
		// 如果以前没有位置信息，现在这个信息是一个很好的地方。
		if (currentBestLocation == null) 
		{
			return true;
		}

		// 检查新位置比当前的地点 更新
		long timeDelta = location.getTime() - currentBestLocation.getTime();
		boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
		boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
		boolean isNewer = timeDelta > 0;

		// Age decides first: a fix more than two minutes newer is taken, and one more than two
		// minutes older is rejected, whatever their accuracy.
		if (isSignificantlyNewer) {
			// 如果定位差距超过设定的定位时间，则使用新定位
			return true;
			// 如果新定位比上一个定位时间短好多，则使用上个定位
		} else if (isSignificantlyOlder) {
			return false;
		}

		// 检查新位置比当前的地点更准确
		int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation
				.getAccuracy());
		boolean isLessAccurate = accuracyDelta > 0;
		boolean isMoreAccurate = accuracyDelta < 0;
		boolean isSignificantlyLessAccurate = accuracyDelta > 200;

		// 检测两个位置是否来自同一定位提供者
		boolean isFromSameProvider = isSameProvider(location.getProvider(),
				currentBestLocation.getProvider());

		// 确定从这个位置，是否应该被使用
		if (isMoreAccurate) 
		{
			return true;
		} 
		else if (isNewer && !isLessAccurate) {
			return true;
		} 
		else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) 
		{
			return true;
		}
		return false;
	}

	/**
	 * 辨别这两个地点提供者是否是相同的来源。
	 */
	private static boolean isSameProvider(String provider1, String provider2) {
		// Two null providers count as the same source.
		if (provider1 == null) {
			return provider2 == null;
		}
		return provider1.equals(provider2);
	}
}
