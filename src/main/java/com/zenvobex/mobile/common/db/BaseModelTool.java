/*
 * Derives an entity's table name from its @TableDes annotation.
 */
package com.zenvobex.mobile.common.db;

/**
 * 实体与表的对应
 */
public class BaseModelTool {
	/**
	 * 表名: @TableDes的name, 未注明时为类名
	 */
	public static String getTableName(Class<?> cls) {
		TableDes tableDes = cls.getAnnotation(TableDes.class);
		// An empty name counts as unset, so a class Station with no name maps to table "Station".
		if (tableDes != null && tableDes.name().length() > 0) {
			return tableDes.name();
		}
		return cls.getSimpleName();
	}
}
