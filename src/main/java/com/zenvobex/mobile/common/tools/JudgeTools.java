/*
 * Emptiness checks that return true only when there is content: null or whitespace-only strings
 * and null or empty lists give false.
 */
package com.zenvobex.mobile.common.tools;

import java.util.List;

/**
 * 空值判断工具，暂时只针对字符串和list；非空时返回true
 */
public class JudgeTools {
	
	public static Boolean isStringNull(String mString){
		
		if (mString==null||mString.trim().length()==0||mString.trim().equals("")) {
			return false;
		}else {
			return true;
		}
	}
	
	public static <T> Boolean isListNull(List<T> mList){
		if (mList==null||mList.size()==0) {
			return false;
		}else {
			return true;
		}
	}
	
	
}
