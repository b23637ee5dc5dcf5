package com.zenvobex.epma.water.view.wheel.adapters;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvobex.epma.water.R;

/**
 * 滚轮的数字项min..max, 以format显示(如"%d年"), 每行是wheel_item
 */
public class NumericWheelAdapter implements WheelViewAdapter {
	private final Context mContext;
	private final int mMin, mMax;
	private final String mFormat;
	private final DataSetObservable mObservable = new DataSetObservable();

	public NumericWheelAdapter(Context context, int min, int max, String format) {
		mContext = context;
		mMin = min;
		mMax = max;
		mFormat = format;
	}

	@Override
	public int getItemsCount() {
		return mMax - mMin + 1;
	}

	/** 第index项的文字 */
	public String getItemText(int index) {
		return String.format(mFormat, mMin + index);
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		View view = getEmptyItem(convertView, parent);
		((TextView) view.findViewById(R.id.tempValue)).setText(getItemText(index));
		return view;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(mContext).inflate(R.layout.wheel_item, parent, false);
		((TextView) view.findViewById(R.id.tempValue)).setText("");
		return view;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		mObservable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		mObservable.unregisterObserver(observer);
	}
}
