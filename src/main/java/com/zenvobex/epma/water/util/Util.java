/*
 * Forwards the fast-double-click check unchanged to CommonTool for callers in this package.
 */
package com.zenvobex.epma.water.util;

import com.zenvobex.mobile.common.tools.CommonTool;

public class Util {
	/**
	 * 连击判断: 与上次通过的点击相隔不到1250ms为true(同CommonTool)
	 */
	public static boolean isFastDoubleClick() {
		return CommonTool.isFastDoubleClick();
	}
}
