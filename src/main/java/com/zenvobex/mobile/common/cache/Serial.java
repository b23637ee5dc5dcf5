/*
 * Serializes objects into app-private files through the application context. Each object can go in
 * its own named file, or under a string key in one shared HashMap file named by
 * CommonConfiguration.SERIAL_NAME. saveObject reads the whole map, puts the key and rewrites the
 * file; readObject reads the map and looks the key up.
 */
package com.zenvobex.mobile.common.cache;

import android.content.Context;

import com.zenvobex.mobile.common.app.CommonBaseApplication;
import com.zenvobex.mobile.common.app.CommonConfiguration;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;

public  class Serial  implements Serializable {

    private static final long serialVersionUID = 1L;
	/**
	 * Taken when the class loads, so the application object must exist before anything here is
	 * first used.
	 */
	private static Context cxt=CommonBaseApplication.getApplication();

	/**
	 * Overwrites the named file. Any failure is only printed, so the caller gets no sign that
	 * saving failed.
	 */
	public static <T> void saveObjectByFile(String serialName,T obj) {
	     try (FileOutputStream fos=	cxt.openFileOutput(serialName,Context.MODE_PRIVATE);			
			ObjectOutputStream oos = new ObjectOutputStream(fos)) {
			oos.writeObject(obj);
			oos.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
    public static <T> T readObjectByFile(String serialName) throws Exception {
		try (FileInputStream fis=cxt.openFileInput(serialName);
				ObjectInputStream ois = new ObjectInputStream (fis)) {
			return (T) ois.readObject();
		}
	}

	@SuppressWarnings("unchecked")
	public static <T> void saveObject(String key,T obj) {
	    try (FileInputStream fis=cxt.openFileInput(CommonConfiguration.SERIAL_NAME)) {
   			ObjectInputStream ois = new ObjectInputStream (fis);		
   			HashMap<String,T> map=(HashMap<String,T>) ois.readObject();
   			ois.close();
   			// A stored null map is replaced by a new map holding just this entry.
   			if (map==null){
   				 map=new HashMap<String, T>();
   				 map.put(key, obj);
   			}else{
   				map.put(key, obj);
   			}
   			// Rewrites the whole map, so each call reads and writes every stored object, not only
   			// the one for this key.
   			FileOutputStream fos=	cxt.openFileOutput(CommonConfiguration.SERIAL_NAME,Context.MODE_PRIVATE);			
   			ObjectOutputStream oos = new ObjectOutputStream(fos);
   			oos.writeObject(map);
   			oos.flush();
   			oos.close();
	    }catch(IOException | ClassNotFoundException | ClassCastException nf){
	    	// No file, or one that cannot be read as the map (empty, cut short, another type):
	    	// the map is started afresh so that saving still works.
	    	 HashMap<String,T> map=new HashMap<String,T>();
	    	 map.put(key, obj);
	    	 try{
	    	 FileOutputStream fos=	cxt.openFileOutput(CommonConfiguration.SERIAL_NAME,Context.MODE_PRIVATE);			
    			ObjectOutputStream oos = new ObjectOutputStream(fos);
    			oos.writeObject(map);
    			oos.flush();
    			oos.close();
	    	 } catch (Exception e) {
					e.printStackTrace();
				}	    	 
	     } catch (Exception e) {
			e.printStackTrace();
		}
    }


	@SuppressWarnings("unchecked")
    public static <T> T readObject(String key) throws Exception {
		try (FileInputStream fis=cxt.openFileInput(CommonConfiguration.SERIAL_NAME);
				ObjectInputStream ois = new ObjectInputStream (fis)) {
			HashMap<String,T> map=(HashMap<String, T>) ois.readObject();
			return map.get(key);
		}
	}

}
