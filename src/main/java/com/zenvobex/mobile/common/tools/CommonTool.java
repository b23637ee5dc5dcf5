/*
 * Static helpers for null and empty checks, a click debounce that shares one timestamp across all
 * callers, and position lookups in a TreeMap. The TreeMap lookups rely on ascending key order.
 */
package com.zenvobex.mobile.common.tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 公共工具类
 * 
 * 
 */
public class CommonTool {

	/**
	 * 判断对象是否为空
	 * 
	 * @param t
	 * @return
	 */
	public static <T> boolean isEmptyObject(T t) {
		return t == null;
	}

	/**
	 * 判断列表是否为空
	 * 
	 * @param list
	 * @return
	 */
	public static <T> boolean isEmptyList(ArrayList<T> list) {
		boolean res = false;
		if (list == null || list.size() == 0) {
			res = true;
		}
		return res;
	}

	// 控制按钮在指定时间内不重复提交
	private static long lastClickTime;

	/**
	 * 快速双击(防止按钮重复点击等)过滤逻辑
	 * 
	 * @return
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// A rejected click does not move the timestamp, so the window runs from the last accepted
		// click. For example, clicks at 0, 1000 and 1300 ms give false, true, false.
		if (timeD < 1250) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
	
	/**
	 * @描述:获得TreeMap集合的某项的key和value
	 * @param map
	 * @param index
	 * @return
	 */
	public static HashMap<String,String> getValueFromTreeMap(TreeMap<String,String> map,int index){
		HashMap<String,String> result =null;
		
        // Keys come in ascending order, so index 0 is the smallest key. An index out of range
        // returns null.
        Set<String> set=map.keySet();
		int i =0;
		for (String stemp : set) {
			
			if(i==index){
				result = new HashMap<String, String>();
				result.put("key", stemp);
				result.put("value", map.get(stemp));
				break;
			}
			i++;
		}
		return result;
	}
	
	/**
	 * @描述:从TreeMap集合中获得某个key对应的value的角标
	 * @param map
	 * @param key
	 * @return
	 */
	public static int getIndexFromTreeMap(TreeMap<String,String> map,String key){
		int index = 0;
		// The key is matched ignoring case. The result is the position of the first value equal to
		// its value ignoring case. A missing key yields "", which matches only an empty value and
		// otherwise gives -1.
		String v=getValue(map,key);
		String[] arrays =  map.values().toArray(new String[]{});
		
		for (String str : arrays) {
			if(str.equalsIgnoreCase(v)){
				return index;
			}
			index++;
		}
		return -1;
	}
	
	private static String getValue(TreeMap<String,String> map,String key){
		String value="";
		for(Map.Entry<String, String> entry:map.entrySet()){
			if(entry.getKey().equalsIgnoreCase(key)){
				value= entry.getValue();
				break;
			}
		}
		return value;
	}
}
