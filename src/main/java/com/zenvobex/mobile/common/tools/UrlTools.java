/*
 * Inserts type before the last dot of url, so "a/b.jpg" with "_s" becomes "a/b_s.jpg", and an
 * empty url gives "".
 */
package com.zenvobex.mobile.common.tools;

/**
 * URL处理：在最后一个"."之前插入指定字符串，URL为空时返回空串
 * 
 */
public class UrlTools {

	public static String transformUrl(String url, String type) {
		if (StringTool.isEmpty(url)) {
			return "";
		} else {
			StringBuffer tem = new StringBuffer(url);
			// With no dot, lastIndexOf returns -1 and insert throws
			// StringIndexOutOfBoundsException.
			tem = tem.insert(url.lastIndexOf("."), type);
			return tem.toString();
		}
	}
}
