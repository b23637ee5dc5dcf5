package com.zenvobex.mobile.common.tools;

/**
 * 常用数据判断工具
 */
public class DataVerify {

	/**
	 * 判断对象是否为空
	 * 
	 * @param obj
	 * @return
	 */
	public static boolean isEmpty(Object obj) {
		// Only null counts as empty. Empty strings and empty collections do not.
		return obj == null;
	}

}
