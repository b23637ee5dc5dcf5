package com.zenvobex.mobile.common.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ComDateTools {
	/**
	 * 
	 * @param queryTime
	 *            查询月份 格式yyyy-mm
	 * @return month 该月天数
	 */
	public static int getMonthDay(String queryTime) {
		// Stays 0 when the text cannot be parsed as yyyy-MM.
		int month = 0;
		try {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
			Date querydate = df.parse(queryTime);
			Calendar querycal = Calendar.getInstance();
			querycal.setTime(querydate);
			Calendar nextquerycal = Calendar.getInstance();
			nextquerycal.setTime(querydate);
			nextquerycal.add(Calendar.MONTH, 1);
			Date queryDate = querycal.getTime();
			Date nextqueryDate = nextquerycal.getTime();
			long q = queryDate.getTime();
			long n = nextqueryDate.getTime();
			// Day count is the gap to the same day next month in whole days, e.g. "2023-02" gives
			// 28 and "2024-02" gives 29. It is rounded, as a daylight saving change makes the gap an
			// hour more or less.
			long day = Math.round((n - q) / (24 * 60 * 60 * 1000d));
			month = (int) day;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return month;
	}
	
	/**
	 * @描述:不足两位的数字前补0
	 * @param intDate
	 * @return
	 */
	public static String chageDateFormart(int intDate){
		// Pads 0 to 9 to two digits, e.g. 7 gives "07".
		return intDate<10 ? "0"+intDate : ""+intDate;
	}
	
	/**
	 * @描述:取出日期字符串中的年月日时并去掉分隔符
	 * @param strDate
	 * @return
	 */
	public static String chageDateFormart(String strDate){
		// Needs at least 13 characters, e.g. "2023-05-06 14:30" gives "2023050614". Shorter input
		// throws StringIndexOutOfBoundsException.
		return strDate.substring(0, 4)+strDate.substring(5, 7)+strDate.substring(8, 10)+strDate.substring(11, 13);
	}
}
