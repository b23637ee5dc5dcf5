/*
 * Keeps string values in the application's current config, each with a companion key (the key plus
 * "_Date") holding its save time in milliseconds. Reads can then treat values older than a given
 * number of hours as absent.
 */
package com.zenvobex.mobile.common.cache;

import com.zenvobex.mobile.common.app.CommonBaseApplication;
import com.zenvobex.mobile.common.config.FpiIConfig;
import com.zenvobex.mobile.common.tools.StringTool;

public class Preference {
	static Preference mInstance=null;
	
	FpiIConfig config=null;
	private Preference() {
		config=CommonBaseApplication.getApplication().getCurrentConfig();
		
	}

	public static Preference getInstance(){
		if (mInstance==null){
			mInstance=new Preference();
		}
		return mInstance;
	}
	

	public String  getStringForKey(String key,int hour) {
		long cacheTime = config.getLong(key+"_Date", 0l);		
		long distime=(System.currentTimeMillis()-cacheTime)/(1000 * 60 * 60);
		String value="";
		// An hour of 0 or less turns expiry off. With hour 2, a value saved 150 minutes ago gives
		// distime 2 and reads as empty.
		if (distime>=hour&&hour>0){
			value="";			
		}else{
			value=config.getString(key, "");
		}
		return value;
	}

	public boolean putStringForKey(String key, String val) {
		boolean result=false;
		if (!StringTool.isEmpty(key)){
			long cachTime=System.currentTimeMillis();
			config.setLong(key+"_Date", cachTime);
			
			config.setString(key, val);
			result=true;
		}
		return result;
	}


}
