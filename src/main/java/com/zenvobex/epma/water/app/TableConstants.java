package com.zenvobex.epma.water.app;

/**
 * Holds a table name plus two parallel ten-entry arrays: Chinese display labels and their column
 * names. Entries at the same index belong together, so label 0 (total land area) pairs with
 * "area"; adding or reordering a column means changing both arrays the same way.
 */
public class TableConstants {
//表名
	public static final String TABLE_PMS_COMPANY_SURVEY="beard_pms_compay_survey";
//表字段中文注释
	public static final String[] TABLE_PMS_COMPANY_SURVEY_COLUMNS=new String[]{
		 "占地总面积（m2）","年生产时间（小时）","上年工业总产值（万元）","上年利税金额（万元）",
		 "主要产品","原辅材料","废水排口","废水排口排放污染物",
		 "废气排口","废气排口排放污染物"
		 };
//表字段名字
	public static final String[] TABLE_PMS_COMPANY_SURVEY_COLUMNSNAME=new String[]{
		"area","productTime","industrialOutput","tex",
		"product","material","waterPortNum","waterPollution",
		"gasPortNum","gasPollution"
		};


}
