/*
 * Builds a string ArrayAdapter for spinners, using the platform's simple spinner item for the
 * closed view and the dropdown item for the open list. It fills the adapter from the given list,
 * and a null list gives an empty adapter.
 */
package com.zenvobex.mobile.common.tools;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public class AdapterTools {

	/**
	 * @描述:获取通用下拉框适配器Adapter
	 * @param context
	 * @param mArrayList
	 * @return
	 */
	public static ArrayAdapter<String> getArrayAdapter(Context context,
			ArrayList<String> mArrayList) {
		ArrayAdapter<String> mArrayAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item);
		mArrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		if (mArrayList != null) {
			for (String item : mArrayList) {
				mArrayAdapter.add(item);
			}
		}
		return mArrayAdapter;
	}


}
