/*
 * Small string helpers: an emptiness check, phone and email format checks by regex, and URL
 * builders for the image loader.
 */
package com.zenvobex.mobile.common.tools;

import com.zenvobex.mobile.common.app.CommonIPPort;
import com.zenvobex.mobile.common.app.CommonUrlConstants;

import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringTool {
	/**
	 * Eleven digits, a leading 1 then 3 to 9: "13812345678" matches, "12812345678" does not.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	/**
	 * null或""为空, 不做trim(调用方自行trim)
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** 是否为大陆手机号 */
	public static boolean mobileFormat(String mobile) {
		return mobile != null && MOBILE.matcher(mobile).matches();
	}

	/** 是否为邮箱地址 */
	public static boolean emailFormat(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}

	/** universalImageLoader 加载drawable资源的地址 */
	public static String generalURLDrawable(int resId) {
		return "drawable://" + resId;
	}

	/** 根据图片id获取图片地址 */
	public static String generalURLSingle(String id) {
		// The id is appended as given, with no URL encoding.
		return CommonIPPort.BASE_SERVER + CommonUrlConstants.getPicResource + "?id=" + id;
	}
}
