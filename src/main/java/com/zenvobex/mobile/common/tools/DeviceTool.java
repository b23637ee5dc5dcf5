/*
 * Classifies the current connection into one of the CommonConstants network types: none, wifi,
 * slow mobile or fast mobile.
 */
package com.zenvobex.mobile.common.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.zenvobex.mobile.common.app.CommonConstants;

/**
 * 设备工具
 */
public class DeviceTool {
	/**
	 * 网络类型: -1 无网络, 0 wifi, 1 低速移动网络(2G), 2 高速移动网络(3G/4G)
	 */
	public static int checkNetWorkType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing manager and no connected active network both lead to NETWORK_TYPE_NONE.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return CommonConstants.NETWORK_TYPE_NONE;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return CommonConstants.NETWORK_TYPE_WIFI;
		}
		// Any mobile subtype not listed here, including ones this code does not name, counts as
		// high speed.
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return CommonConstants.NETWORK_TYPE_LOW;
		default:
			return CommonConstants.NETWORK_TYPE_HIGH;
		}
	}
}
