/*
 * Converts between Date and text using cached SimpleDateFormat patterns, and does Calendar
 * arithmetic from a shared prototype Calendar. Each method clones the cached format or the
 * prototype inside a synchronized block and then works on the clone. It does this because neither
 * class may be shared between threads while in use. The section-number methods map a number to a
 * pattern and format a date with it.
 */
package com.zenvobex.mobile.common.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 日期转换工具
 * 
 */
public class ShgyqDateConvertUtil {

	/** 供复制使用的Calendar对象 */
	private static Calendar cal = Calendar.getInstance();

	/**
	 * 用hash表进行缓存，这样相同格式会减少重复创建的负担
	 */
	public static Map<String, SimpleDateFormat> formatMap = new HashMap<String, SimpleDateFormat>();

	/**
	 * 将日期转化为指定格式的字符串
	 */
	public static String date2Str(Date date, String format) {
		SimpleDateFormat dateFormat;
		synchronized (formatMap) {
			// The first call with a pattern creates and stores its format, and later calls with
			// the same pattern reuse it.
			if (formatMap.get(format) == null) {
				SimpleDateFormat sdf = new SimpleDateFormat(format);
				formatMap.put(format, sdf);
			}
			dateFormat = (SimpleDateFormat) formatMap.get(format).clone();
		}
		return dateFormat.format(date);
	}

	/**
	 * 将当前字符串按指定格式转化为date类型，解析失败时返回null
	 */
	public static Date str2Date(String dateStr, String format) {
		SimpleDateFormat dateFormat;
		synchronized (formatMap) {
			if (formatMap.get(format) == null) {
				SimpleDateFormat sdf = new SimpleDateFormat(format);
				formatMap.put(format, sdf);
			}
			dateFormat = (SimpleDateFormat) formatMap.get(format).clone();
		}
		Date date = null;
		try {
			date = dateFormat.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		} finally {
			return date;
		}
	}

	/**
	 * 在当前日期上进行增减操作
	 * 
	 * @param length 增减的数量
	 * @param field Calendar的字段
	 */
	public static Date increaseDate(Date date, int length, int field) {
		Calendar cal2;
		synchronized (cal) {
			// The clone keeps the prototype's time zone and locale; add carries into larger fields
			// and clamps the day, so adding 1 MONTH to the 31st lands on the last day of the next
			// month.
			cal2=(Calendar)cal.clone();
		}
		cal2.setTime(date);
		cal2.add(field, length);
		return cal2.getTime();
	}

	/**
	 * 获得当前日期对应的Calendar对象
	 */
	public  static Calendar getDateCal(Date date) {
		Calendar cal2;
		synchronized (cal) {
			cal2=(Calendar)cal.clone();
		}
		cal2.setTime(date);
		return cal2;
	}

	
	/**
	 * 将日期转化为对应当天0点0分0秒的数据信息
	 */
	private static Date formatDayDate(Date orginalBeginDate) {
		// The pattern's "00:00:00" contains no letters, so it is printed literally, and re-parsing
		// that text gives midnight of the same day, or null if parsing fails.
		return ( str2Date( date2Str(orginalBeginDate, "yyyy-MM-dd 00:00:00"),"yyyy-MM-dd HH:mm:ss") );
	}
	
	/**
	 * 根据采集数据的SectionNum来确定其格式化日期
	 */
	public static String getFormatDateBySectionNum(Date baseDate,int sectionNum){
		return date2Str(baseDate,getFormatBySectionNum(sectionNum));
	}
	
	/**
	 * 根据数据采集胶囊的长度确定其日期格式
	 */
	public static String getFormatBySectionNum(int sectionNum){
		String fromatStr="yyyy-MM-dd HH:mm:ss";
		// 60 keeps hours, 1440 keeps only the day, 0 or 5 keep minutes, and every other value
		// keeps seconds.
		if(sectionNum==60){
			fromatStr="yyyy-MM-dd HH";
		}else if(sectionNum==1440){
			fromatStr="yyyy-MM-dd";
		}else if (sectionNum==0||sectionNum==5) {
			fromatStr="yyyy-MM-dd HH:mm";
		}
		return fromatStr;
	}
	
	
	
}
