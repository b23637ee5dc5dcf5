/*
 * Keeps settings in a java.util.Properties file in the app's files directory instead of
 * SharedPreferences. It inherits the int-key overloads, setConfig and getConfig, and those reach
 * the string accessors overridden here. open loads the file if it exists, and each put rewrites
 * the whole file, so every set costs a full write. All values are text and are parsed back through
 * valueOf methods.
 */
package com.zenvobex.mobile.common.config;

import android.content.Context;
import android.util.Base64;

import com.zenvobex.mobile.common.app.CommonConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Properties配置文件(应用files目录下的 CONFIG_FILENAME.properties), 值以文本保存
 */
public class FpiPropertiesConfig extends CommonFpiPreferenceConfig {
	/**
	 * Null until open and again after close; every accessor here reads it.
	 */
	private Properties mProperties;

	public static FpiPropertiesConfig getPropertiesConfig(Context context) {
		FpiPropertiesConfig config = new FpiPropertiesConfig();
		config.mContext = context;
		return config;
	}

	/**
	 * Recomputed on each call; open, put and clear all resolve to the same path.
	 */
	private File getFile() {
		return new File(getContext().getFilesDir(), CommonConfiguration.CONFIG_FILENAME + ".properties");
	}

	/**
	 * Absent keys return the default. Present text goes to the parser, which throws
	 * NumberFormatException on malformed numbers.
	 */
	private <T> T get(String key, T defaultValue, Parser<T> parser) {
		String value = mProperties.getProperty(key);
		return value == null ? defaultValue : parser.parse(value);
	}

	private interface Parser<T> {
		T parse(String value);
	}

	/**
	 * Null removes the key; in both cases the full set is then written out again.
	 */
	private void put(String key, String value) {
		if (value == null) {
			mProperties.remove(key);
		} else {
			mProperties.setProperty(key, value);
		}
		try (OutputStream out = new FileOutputStream(getFile())) {
			// A null comment still leaves store's own timestamp line at the top of the file.
			mProperties.store(out, null);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void open() {
		mProperties = new Properties();
		// A missing file leaves an empty set, and the first put creates the file.
		if (getFile().exists()) {
			try (InputStream in = new FileInputStream(getFile())) {
				mProperties.load(in);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void close() {
		mProperties = null;
	}

	@Override
	public void clear() {
		mProperties.clear();
		// Deletes the file instead of writing an empty one; the next put recreates it.
		getFile().delete();
	}

	@Override
	public boolean isClosed() {
		return mProperties == null;
	}

	@Override
	public String getString(String name_key, String defaultValue) {
		return get(name_key, defaultValue, value -> value);
	}

	@Override
	public void setString(String name_key, String value) {
		put(name_key, value);
	}

	@Override
	public boolean getBoolean(String name_key, Boolean defaultValue) {
		return get(name_key, defaultValue, Boolean::valueOf);
	}

	@Override
	public void setBoolean(String name_key, Boolean value) {
		put(name_key, String.valueOf(value));
	}

	@Override
	public short getShort(String name_key, Short defaultValue) {
		// There is no setShort override here. The inherited one calls setInt, which stores decimal
		// text that Short.valueOf reads back.
		return get(name_key, defaultValue, Short::valueOf);
	}

	@Override
	public int getInt(String name_key, int defaultValue) {
		// The int default is boxed to share the generic helper.
		return get(name_key, defaultValue, Integer::valueOf);
	}

	@Override
	public void setInt(String name_key, int value) {
		put(name_key, String.valueOf(value));
	}

	@Override
	public long getLong(String name_key, Long defaultValue) {
		return get(name_key, defaultValue, Long::valueOf);
	}

	@Override
	public void setLong(String name_key, long value) {
		put(name_key, String.valueOf(value));
	}

	@Override
	public float getFloat(String name_key, Float defaultValue) {
		return get(name_key, defaultValue, Float::valueOf);
	}

	@Override
	public void setFloat(String name_key, float value) {
		put(name_key, String.valueOf(value));
	}

	@Override
	public double getDouble(String name_key, Double defaultValue) {
		// Doubles are decimal text here, not the long bits the parent stores, so the two file
		// formats cannot be swapped.
		return get(name_key, defaultValue, Double::valueOf);
	}

	@Override
	public void setDouble(String name_key, double value) {
		put(name_key, String.valueOf(value));
	}

	@Override
	public byte[] getByte(String name_key, byte[] defaultValue) {
		// There is no setByte override here. The inherited one Base64-encodes and calls setString,
		// which reaches put.
		return get(name_key, defaultValue, value -> Base64.decode(value, Base64.DEFAULT));
	}

	@Override
	public void remove(String name_key) {
		// The inherited varargs remove loops over this method, so the file is rewritten once per
		// key.
		put(name_key, null);
	}
}
