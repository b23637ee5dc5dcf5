/*
 * Marks as selected every Area in the first list whose id equals the id of any Area in the second
 * list, changing the first list in place and returning it.
 */
package com.zenvobex.epma.water.util;

import com.zenvobex.epma.water.bean.Area;

import java.util.ArrayList;

public class DataUtil {
	/**
	 * 描述：监测点数据对应，将第二个列表中出现的监测点在第一个列表中标记为选中.
	 * 
	 * @param mLocalDataList
	 *            待标记的数据
	 * @param mDataList
	 *            已选中的数据
	 */
	public static ArrayList copyAreaData(ArrayList<Area> mLocalDataList,
			ArrayList<Area> mDataList) {
		for (int k = 0; k < mLocalDataList.size(); k++) {
			for (int j = 0; j < mDataList.size(); j++) {
				// Compares every pair, so a null id in the first list throws. Matches are only
				// ever set to true; items already selected stay selected.
				if (mLocalDataList.get(k).getId()
						.equals(mDataList.get(j).getId())) {
					mLocalDataList.get(k).setSelect(true);
				}
			}
		}
		return mLocalDataList;
	}
}
