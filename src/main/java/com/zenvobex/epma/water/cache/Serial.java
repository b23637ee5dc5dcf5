package com.zenvobex.epma.water.cache;

import android.content.Context;

import com.zenvobex.epma.water.bean.Area;
import com.zenvobex.epma.water.bean.WaterSurface;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 反序列化数据类
 */
@SuppressWarnings("unchecked")
public class Serial implements Serializable{
	/**
	 * Serial has only static methods and no fields, so no file written here holds a Serial and
	 * this id never affects reading.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 保存站点列表缓存
	 * 
	 * @param cxt
	 * @param fileName
	 *            文件名称
	 * @param mArrayList
	 */
	public static void saveAreaInfoList(Context cxt,
			String fileName,ArrayList<Area> mArrayList) {
		// Any failure is only printed, so the caller cannot tell whether the cache file was
		// written.
		// MODE_PRIVATE replaces any existing file of this name in the app's private files
		// directory.
		try (FileOutputStream fs = cxt.openFileOutput(fileName,
					Context.MODE_PRIVATE);
				ObjectOutputStream os = new ObjectOutputStream(fs)) {
			os.writeObject(mArrayList);
			os.flush();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * 获取站点列表缓存
	 * 
	 * @param cxt
	 * @param fileName
	 *            文件名称
	 * @return
	 * @throws Exception
	 */
	public static ArrayList<Area> readAreaInfoList(Context cxt,
			String fileName) throws Exception {
		// Unlike the save methods, reads pass every exception on: a missing file gives
		// FileNotFoundException.
		try (FileInputStream fs = cxt.openFileInput(fileName);
				ObjectInputStream ois = new ObjectInputStream(fs)) {
			// The cast checks only that the object is an ArrayList; element types are checked only
			// when an element is used, hence the class-level @SuppressWarnings.
			return (ArrayList<Area>) ois.readObject();
		}
	}
	/**
	 * 保存地表水和底泥缓存
	 * 
	 * @param cxt
	 * @param fileName
	 *            文件名称
	 * @param WaterSurface
	 */
	public static void saveWaterSufaceBean(Context cxt,
			String fileName,WaterSurface WaterSurface) {
		try (FileOutputStream fs = cxt.openFileOutput(fileName,
					Context.MODE_PRIVATE);
				ObjectOutputStream os = new ObjectOutputStream(fs)) {
			os.writeObject(WaterSurface);
			os.flush();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * 读取地表水和底泥缓存
	 * 
	 * @param cxt
	 * @param fileName
	 *            文件名称
	 * @return
	 * @throws Exception
	 */
	public static WaterSurface readWaterSurfaceData(Context cxt,
			String fileName) throws Exception {
		try (FileInputStream fs = cxt.openFileInput(fileName);
				ObjectInputStream ois = new ObjectInputStream(fs)) {
			// Throws ClassCastException if this file name was last saved with a list instead of a
			// WaterSurface.
			return (WaterSurface) ois.readObject();
		}
	}
	/**
	 * 保存科研数据类型列表
	 * @param cxt
	 * @param fileName
	 * @param mArrayList
	 */
	public static void saveEnvResearchList(Context cxt,
			String fileName,ArrayList<String> mArrayList) {
		try (FileOutputStream fs = cxt.openFileOutput(fileName,
					Context.MODE_PRIVATE);
				ObjectOutputStream os = new ObjectOutputStream(fs)) {
			os.writeObject(mArrayList);
			os.flush();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * 读取科研数据类型列表缓存
	 * 
	 * @param cxt
	 * @param fileName
	 *            文件名称
	 * @return
	 * @throws Exception
	 */
	public static ArrayList<String> readEnvResearchList(Context cxt,
			String fileName) throws Exception {
		try (FileInputStream fs = cxt.openFileInput(fileName);
				ObjectInputStream ois = new ObjectInputStream(fs)) {
			return (ArrayList<String>) ois.readObject();
		}
	}
}
