/*
 * Shows two number wheels and reports the selected labels as formatted text. The first wheel runs
 * from FIRST_YEAR to the current year, and the second runs from 1 to a given last value. setDate
 * positions both wheels, and the listener must be set before confirm is pressed to receive
 * anything. A click on any of the three wired views closes the dialog.
 */
package com.zenvobex.epma.water.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenvobex.epma.water.R;
import com.zenvobex.epma.water.view.wheel.adapters.NumericWheelAdapter;
import com.zenvobex.epma.water.view.wheel.views.WheelView;

import java.util.Calendar;

/**
 * 选择年和周(dialog_select_time): 确定时回答如("2016年", "12周"), 取消或点对话框外面则关闭
 */
public class SelectWeekDialog extends Dialog implements View.OnClickListener {
	public interface OnBirthListener {
		void onClick(String year, String week);
	}

	/**
	 * Item 0 of the year wheel is this year, and setDate subtracts it, so both move together if it
	 * changes.
	 */
	private static final int FIRST_YEAR = 2000;
	private final NumericWheelAdapter mYears, mWeeks;
	private final WheelView mYearWheel, mWeekWheel;
	private OnBirthListener mListener;

	public SelectWeekDialog(Context context) {
		this(context, 53, "%d周");
	}

	/** 第二个滚轮为1到last, 按format显示 */
	protected SelectWeekDialog(Context context, int last, String format) {
		super(context, R.style.dialog);
		setContentView(R.layout.dialog_select_time);
		// as wide as the screen, so that year and week read on one line each
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The upper bound is the calendar year at construction time. With FIRST_YEAR 2000 and year
		// 2016 the wheel holds 17 years.
		mYears = new NumericWheelAdapter(context, FIRST_YEAR, Calendar.getInstance().get(Calendar.YEAR), "%d年");
		mWeeks = new NumericWheelAdapter(context, 1, last, format);
		mYearWheel = (WheelView) findViewById(R.id.wv_birth_year);
		mYearWheel.setViewAdapter(mYears);
		mWeekWheel = (WheelView) findViewById(R.id.wv_birth_month);
		mWeekWheel.setViewAdapter(mWeeks);
		findViewById(R.id.btn_myinfo_sure).setOnClickListener(this);
		findViewById(R.id.btn_myinfo_cancel).setOnClickListener(this);
		findViewById(R.id.ly_myinfo_changebirth).setOnClickListener(this);
	}

	/**
	 * Converts values to wheel indices: year 2016 gives item 16 and week 12 gives item 11.
	 * Out-of-range values are clamped by WheelView.setCurrentItem, so this must be called after
	 * the adapters are set.
	 */
	public void setDate(int year, int week) {
		mYearWheel.setCurrentItem(year - FIRST_YEAR);
		mWeekWheel.setCurrentItem(week - 1);
	}

	public void setBirthdayListener(OnBirthListener listener) {
		mListener = listener;
	}

	@Override
	public void onClick(View v) {
		// Reads the labels back through the adapters, so the text matches what the wheels show.
		// Without a listener, confirm only closes the dialog.
		if (v.getId() == R.id.btn_myinfo_sure && mListener != null) {
			mListener.onClick(mYears.getItemText(mYearWheel.getCurrentItem()),
					mWeeks.getItemText(mWeekWheel.getCurrentItem()));
		}
		// Confirm, cancel and the outer layout all arrive here, so each of them dismisses the
		// dialog.
		dismiss();
	}
}
