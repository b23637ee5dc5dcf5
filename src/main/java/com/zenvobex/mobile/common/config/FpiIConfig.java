/*
 * Declares a typed key-value config store. Each value type has a getter that takes a default and a
 * setter, in a String-keyed and an int-keyed form. Alongside these are removal of one or many
 * keys, clear, open and close with isClosed, and whole-object transfer through setConfig and
 * getConfig.
 */
package com.zenvobex.mobile.common.config;

public interface FpiIConfig {
	public void open();

	public void close();

	public void clear();

	public boolean isClosed();

	/**
	 * @param name_key
	 *            key of the config value
	 */
	public String getString(String name_key, String defaultValue);

	public void setString(String name_key, String value);

	/**
	 * Defaults for boolean, short, long, float and double are boxed types, while int takes a
	 * primitive; every getter returns a primitive.
	 */
	public boolean getBoolean(String name_key, Boolean defaultValue);

	public void setBoolean(String name_key, Boolean value);

	public short getShort(String name_key, Short defaultValue);

	public void setShort(String name_key, short value);

	public int getInt(String name_key, int defaultValue);

	public void setInt(String name_key, int value);

	/**
	 * Preference calls this with 0l, which autoboxes to the Long parameter.
	 */
	public long getLong(String name_key, Long defaultValue);

	public void setLong(String name_key, long value);

	public float getFloat(String name_key, Float defaultValue);

	public void setFloat(String name_key, float value);

	public double getDouble(String name_key, Double defaultValue);

	public void setDouble(String name_key, double value);

	public byte[] getByte(String name_key, byte[] defaultValue);

	public void setByte(String name_key, byte[] value);

	public void remove(String name_key);

	public void remove(String... nameKeys);

	public void loadConfig();

	/**
	 * set All config
	 * 
	 * @param obj
	 */
	public void setConfig(Object obj);

	/**
	 * get All Config
	 * 
	 * @return obj
	 */
	public <T> T getConfig(final Class<T> cls);

	/**
	 * The int-keyed overloads mirror the String-keyed ones; how an int becomes a stored key is
	 * left to the implementation.
	 */
	public String getString(int name_key, String defaultValue);

	public void setString(int name_key, String value);

	public boolean getBoolean(int name_key, Boolean defaultValue);

	public void setBoolean(int name_key, Boolean value);

	public short getShort(int name_key, Short defaultValue);

	public void setShort(int name_key, short value);

	public int getInt(int name_key, int defaultValue);

	public void setInt(int name_key, int value);

	public long getLong(int name_key, Long defaultValue);

	public void setLong(int name_key, long value);

	public float getFloat(int name_key, Float defaultValue);

	public void setFloat(int name_key, float value);

	public double getDouble(int name_key, Double defaultValue);

	public void setDouble(int name_key, double value);

	public byte[] getByte(int name_key, byte[] defaultValue);

	public void setByte(int name_key, byte[] value);

	/**
	 * Returns a boxed Boolean, unlike isClosed.
	 */
	public Boolean isLoadConfig();

}
