package com.pelmetor.uda;

/**
 * All setting/preferences related data should willed into this interface, for
 * 3 reasons:
 * <li>Keep a places to manage all preferences data
 * <li>sometime, the keys involving multiple classes need to be shared Some
 * Preference constants, like KEY_FIRST_USE, do NOT NEED SHARED in
 * Preferences, because the Preferences maybe shouldn't be extend many many
 * times. However set more constant into Preferences introduce more chances for
 * developers to realize them. try to balance them.
 * <li>be easy for constants ref by both java-code and XML
 * 
 * 
 */
public interface Preferences {

	/**
	 * These strings are the names values are stored under. Renaming one orphans values already
	 * saved under the old name, and any XML that refers to the key must change with it.
	 */
	public static final String KEY_FIRST_USE = "app.firstuse";
	public static final String KEY_LEARN_CIRCLE_GROUP_LAST = "app.learncircle.group.last";

	/**
	 * The overloads without a default leave the result for a missing key to the implementation.
	 */
	public int getInt(String key);

	public int getInt(String key, int defaultValue);

	public void setInt(String key, int value);

	public long getLong(String key, long defaultValue);

	public void setLong(String key, long value);

	public String getString(String key);

	public String getString(String key, String defaultValue);

	public void setString(String key, String value);

	public boolean getBoolean(String key);

	public boolean getBoolean(String key, boolean defaultValue);

	public void setBoolean(String key, boolean value);

}
