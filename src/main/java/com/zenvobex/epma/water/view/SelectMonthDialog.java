/*
 * Reuses the year picker with a second wheel of months 1 to 12.
 */
package com.zenvobex.epma.water.view;

import android.content.Context;

/**
 * 选择年和月: 确定时回答如("2016年", "3月")
 */
public class SelectMonthDialog extends SelectWeekDialog {
	public SelectMonthDialog(Context context) {
		super(context, 12, "%d月");
	}
}
