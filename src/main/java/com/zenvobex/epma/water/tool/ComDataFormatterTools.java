/*
 * Turns an array of names into a list of maps, one map per name in array order, each holding the
 * shared icon under KEY_FUNCTION_ICON and that name under KEY_FUNCTION_NAME.
 */
package com.zenvobex.epma.water.tool;

import java.util.ArrayList;
import java.util.HashMap;

public class ComDataFormatterTools {
	public final static String KEY_FUNCTION_NAME = "key_function_name";
	public final static String KEY_FUNCTION_ICON = "key_function_icon";
	public final static String KEY_FUNCTION_INDEX = "key_function_index";
	public final static String KEY_FUNCTION_TYPE = "key_function_type";

	/**
	 * 描述：将String数组转换为List.
	 * 
	 * @param mFunctionArray
	 *            the m function array
	 * @return the array list
	 */
	public static ArrayList<HashMap<String, Object>> changeArrayToList(
			int icon, String[] mFunctionArray) {
		ArrayList<HashMap<String, Object>> mList = new ArrayList<HashMap<String, Object>>();
		// A null array throws NullPointerException here; an empty one yields an empty list.
		// Example: icon 5 and {"A","B"} give [{icon=5, name=A}, {icon=5, name=B}].
		int mSize = mFunctionArray.length;
		for (int k = 0; k < mSize; k++) {
			HashMap<String, Object> mMap = new HashMap<String, Object>();
			mMap.put(KEY_FUNCTION_ICON, icon);
			mMap.put(KEY_FUNCTION_NAME, mFunctionArray[k]);
			mList.add(mMap);
		}
		return mList;
	}


}
