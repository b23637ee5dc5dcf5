/*
 * Stores settings in the app's SharedPreferences file named by
 * CommonConfiguration.CONFIG_FILENAME. open or loadConfig must run before any get or set, because
 * every accessor reads mPreferences, and close drops it again. Each typed value maps onto a
 * preference type: short is kept as int, double as its long bits, and byte arrays as Base64 text.
 * The int-key overloads look up a string resource and delegate to the string-key versions.
 * setConfig and getConfig copy a whole object field by field through the string accessors, so
 * those round trips always pass through text.
 */
package com.zenvobex.mobile.common.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.zenvobex.mobile.common.app.CommonBaseApplication;
import com.zenvobex.mobile.common.app.CommonConfiguration;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * SharedPreferences配置文件(CommonConfiguration.CONFIG_FILENAME)
 */
public class CommonFpiPreferenceConfig implements FpiIConfig {
	/**
	 * Set only by the factory methods; when it is null, getContext uses the application context.
	 */
	protected Context mContext;
	/**
	 * Null until open and again after close; isClosed and isLoadConfig test exactly this.
	 */
	protected SharedPreferences mPreferences;

	/**
	 * Does not open the store; open or loadConfig must still be called.
	 */
	public static CommonFpiPreferenceConfig getPreferenceConfig(Context context) {
		CommonFpiPreferenceConfig config = new CommonFpiPreferenceConfig();
		config.mContext = context;
		return config;
	}

	protected Context getContext() {
		return mContext != null ? mContext : CommonBaseApplication.mAppContext;
	}

	@Override
	public void open() {
		// Calling open again only replaces the reference with the same file's preferences.
		mPreferences = getContext().getSharedPreferences(CommonConfiguration.CONFIG_FILENAME, Context.MODE_PRIVATE);
	}

	@Override
	public void close() {
		mPreferences = null;
	}

	@Override
	public void clear() {
		// commit writes synchronously and blocks until the disk write completes; every setter here
		// does the same.
		mPreferences.edit().clear().commit();
	}

	@Override
	public boolean isClosed() {
		return mPreferences == null;
	}

	@Override
	public Boolean isLoadConfig() {
		// Loaded simply means open. Subclasses that override isClosed change this too.
		return !isClosed();
	}

	@Override
	public void loadConfig() {
		open();
	}

	@Override
	public String getString(String name_key, String defaultValue) {
		// Without a prior open this and every other accessor hit a null mPreferences.
		return mPreferences.getString(name_key, defaultValue);
	}

	@Override
	public void setString(String name_key, String value) {
		mPreferences.edit().putString(name_key, value).commit();
	}

	@Override
	public boolean getBoolean(String name_key, Boolean defaultValue) {
		// The default is unboxed, so it must not be null.
		return mPreferences.getBoolean(name_key, defaultValue);
	}

	@Override
	public void setBoolean(String name_key, Boolean value) {
		mPreferences.edit().putBoolean(name_key, value).commit();
	}

	@Override
	public short getShort(String name_key, Short defaultValue) {
		// The cast keeps only the low 16 bits, so an int stored above 32767 reads back wrapped;
		// for example, 40000 becomes -25536.
		return (short) mPreferences.getInt(name_key, defaultValue);
	}

	@Override
	public void setShort(String name_key, short value) {
		// Widens to int, so it shares an entry with getInt and setInt under the same key.
		setInt(name_key, value);
	}

	@Override
	public int getInt(String name_key, int defaultValue) {
		return mPreferences.getInt(name_key, defaultValue);
	}

	@Override
	public void setInt(String name_key, int value) {
		mPreferences.edit().putInt(name_key, value).commit();
	}

	@Override
	public long getLong(String name_key, Long defaultValue) {
		return mPreferences.getLong(name_key, defaultValue);
	}

	@Override
	public void setLong(String name_key, long value) {
		mPreferences.edit().putLong(name_key, value).commit();
	}

	@Override
	public float getFloat(String name_key, Float defaultValue) {
		return mPreferences.getFloat(name_key, defaultValue);
	}

	@Override
	public void setFloat(String name_key, float value) {
		mPreferences.edit().putFloat(name_key, value).commit();
	}

	@Override
	public double getDouble(String name_key, Double defaultValue) {
		// Raw IEEE bits stored in a long keep the value exact. The default goes through the same
		// conversion, so an absent key returns it unchanged.
		return Double.longBitsToDouble(mPreferences.getLong(name_key, Double.doubleToLongBits(defaultValue)));
	}

	@Override
	public void setDouble(String name_key, double value) {
		setLong(name_key, Double.doubleToLongBits(value));
	}

	@Override
	public byte[] getByte(String name_key, byte[] defaultValue) {
		String value = mPreferences.getString(name_key, null);
		// A missing key returns the default array itself; otherwise the stored text is decoded
		// from Base64.
		return value == null ? defaultValue : Base64.decode(value, Base64.DEFAULT);
	}

	@Override
	public void setByte(String name_key, byte[] value) {
		// DEFAULT flags insert line breaks, which decode with the same flags accepts.
		setString(name_key, Base64.encodeToString(value, Base64.DEFAULT));
	}

	@Override
	public void remove(String name_key) {
		mPreferences.edit().remove(name_key).commit();
	}

	@Override
	public void remove(String... nameKeys) {
		// Each key is committed on its own, so removing n keys writes n times.
		for (String key : nameKeys) {
			remove(key);
		}
	}

	/**
	 * 按字段保存对象: 键为@FpiField的name(为空时用字段名), 跳过@FpiTransparent字段
	 */
	@Override
	public void setConfig(Object obj) {
		// Only fields declared on the object's own class count; inherited fields are not saved.
		for (Field field : obj.getClass().getDeclaredFields()) {
			if (isConfigField(field)) {
				try {
					field.setAccessible(true);
					Object value = field.get(obj);
					// Every type is saved as text through String.valueOf, so getConfig must parse
					// it back. A null value is passed as null text, which SharedPreferences treats
					// as removing the key. Each field is a separate commit.
					setString(keyOf(field), value == null ? null : String.valueOf(value));
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 按字段读出对象, 未保存的字段取@FpiField的defaultValue
	 */
	@Override
	public <T> T getConfig(Class<T> cls) {
		try {
			// Needs an accessible no-argument constructor. Any failure, reflective or parsing, is
			// printed and returns null instead of a partly filled object.
			T obj = cls.newInstance();
			for (Field field : cls.getDeclaredFields()) {
				if (isConfigField(field)) {
					FpiField fpiField = field.getAnnotation(FpiField.class);
					// A field without @FpiField has a null default, so an unsaved one parses to 0,
					// false or null.
					String value = getString(keyOf(field), fpiField == null ? null : fpiField.defaultValue());
					field.setAccessible(true);
					// Example: stored "42" sets an int field to 42, while an empty string gives 0
					// for int but null for Integer.
					field.set(obj, parse(field.getType(), value));
				}
			}
			return obj;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static boolean isConfigField(Field field) {
		// Static fields are skipped so that class constants are never written or assigned.
		// Transient is not checked here; only @FpiTransparent excludes a field.
		return !Modifier.isStatic(field.getModifiers()) && !field.isAnnotationPresent(FpiTransparent.class);
	}

	private static String keyOf(Field field) {
		FpiField fpiField = field.getAnnotation(FpiField.class);
		// An empty name counts as unset and falls back to the field name.
		return fpiField == null || fpiField.name().length() == 0 ? field.getName() : fpiField.name();
	}

	private static Object parse(Class<?> type, String value) {
		boolean empty = value == null || value.length() == 0;
		if (type == String.class) {
			// Strings keep null and empty text exactly as stored.
			return value;
		} else if (type == int.class || type == Integer.class) {
			return empty ? (type == int.class ? 0 : null) : Integer.valueOf(value);
		} else if (type == long.class || type == Long.class) {
			return empty ? (type == long.class ? 0L : null) : Long.valueOf(value);
		} else if (type == boolean.class || type == Boolean.class) {
			return empty ? (type == boolean.class ? false : null) : Boolean.valueOf(value);
		} else if (type == float.class || type == Float.class) {
			return empty ? (type == float.class ? 0f : null) : Float.valueOf(value);
		} else if (type == double.class || type == Double.class) {
			return empty ? (type == double.class ? 0d : null) : Double.valueOf(value);
		}
		// Every other type, including short, char and enums, gets null. For a primitive field,
		// field.set then throws, and getConfig returns null.
		return null;
	}

	@Override
	public String getString(int name_key, String defaultValue) {
		// The resource id is resolved to its text and used as the key, so an id and that literal
		// string share one entry.
		return getString(getContext().getString(name_key), defaultValue);
	}

	@Override
	public void setString(int name_key, String value) {
		setString(getContext().getString(name_key), value);
	}

	@Override
	public boolean getBoolean(int name_key, Boolean defaultValue) {
		return getBoolean(getContext().getString(name_key), defaultValue);
	}

	@Override
	public void setBoolean(int name_key, Boolean value) {
		setBoolean(getContext().getString(name_key), value);
	}

	@Override
	public short getShort(int name_key, Short defaultValue) {
		return getShort(getContext().getString(name_key), defaultValue);
	}

	@Override
	public void setShort(int name_key, short value) {
		setShort(getContext().getString(name_key), value);
	}

	@Override
	public int getInt(int name_key, int defaultValue) {
		return getInt(getContext().getString(name_key), defaultValue);
	}

	@Override
	public void setInt(int name_key, int value) {
		setInt(getContext().getString(name_key), value);
	}

	@Override
	public long getLong(int name_key, Long defaultValue) {
		return getLong(getContext().getString(name_key), defaultValue);
	}

	@Override
	public void setLong(int name_key, long value) {
		setLong(getContext().getString(name_key), value);
	}

	@Override
	public float getFloat(int name_key, Float defaultValue) {
		return getFloat(getContext().getString(name_key), defaultValue);
	}

	@Override
	public void setFloat(int name_key, float value) {
		setFloat(getContext().getString(name_key), value);
	}

	@Override
	public double getDouble(int name_key, Double defaultValue) {
		return getDouble(getContext().getString(name_key), defaultValue);
	}

	@Override
	public void setDouble(int name_key, double value) {
		setDouble(getContext().getString(name_key), value);
	}

	@Override
	public byte[] getByte(int name_key, byte[] defaultValue) {
		return getByte(getContext().getString(name_key), defaultValue);
	}

	@Override
	public void setByte(int name_key, byte[] value) {
		setByte(getContext().getString(name_key), value);
	}
}
