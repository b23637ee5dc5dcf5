/*
 * Holds table and column name constants for two tables: a regulations table with typeid and name
 * columns, and a legal type table with id and name columns. Both tables use the column name
 * "name".
 */
package com.zenvobex.mobile.common.tools;

public class ComTableTools {

	/***********************************************************************
	 * BeardExpert表专家 法律法规表 名字和法律类型，id
	 **********************************************************************/
	public static final String BEARD_EXPERT_REGULATIONS = "beard_expert_regulations";
	public static final String BEARD_EXPERT_REGULATIONS_TYPEID = "typeid";
	public static final String BEARD_EXPERT_REGULATIONS_NAME = "name";
	

	
	/***********************************************************************
	 * BeardExpert表专家 法律 id，name
	 **********************************************************************/
	public static final String BEARD_EXPERT_LEGALTYPE = "beard_expert_legaltype";
	public static final String BEARD_EXPERT_LEGALTYPE_NAME = "name";
	public static final String BEARD_EXPERT_LEGALTYPE_ID = "id";
}
