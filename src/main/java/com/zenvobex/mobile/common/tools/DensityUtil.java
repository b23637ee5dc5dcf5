/*
 * Converts dp to px with the system display density, adding 0.5 before the cast so it rounds: 3 dp
 * at density 1.5 gives 4.5 + 0.5 = 5.
 */
package com.zenvobex.mobile.common.tools;

import android.content.res.Resources;

/**
 * dp与px转换
 */
public class DensityUtil {
	public static int dip2px(float dpValue) {
		return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}
}
