/*
 * Wraps the private "common" SharedPreferences file in a process-wide singleton with typed getters
 * and setters. Every put commits synchronously.
 */
package com.torriren.sugar.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

	private static PreferenceHelper instance;
	private SharedPreferences mSp;

	private PreferenceHelper(Context context) {
		this.mSp = context.getSharedPreferences("common", Context.MODE_PRIVATE);
	}

	/**
	 * Only the first caller's context is used to open the file; the context passed on later calls
	 * is ignored.
	 */
	public static PreferenceHelper getInstance(Context context) {

		if (instance == null)
			synchronized (PreferenceHelper.class) {
				if (instance == null) {
					instance = new PreferenceHelper(context);
				}
			}
		return instance;
	}

	public void putInt2(String key, int value) {
		// commit writes before returning, so each put blocks the calling thread. Its success flag
		// is dropped.
		this.mSp.edit().putInt(key, value).commit();
	}

	public int getInt(String key, int defaultvalue) {
		return this.mSp.getInt(key, defaultvalue);
	}

	public void putBoolean2(String key, boolean value) {
		this.mSp.edit().putBoolean(key, value).commit();
	}

	/**
	 * Always returns a non-null boxed Boolean, built from either the stored value or the default.
	 */
	public Boolean getBoolean(String key, boolean defaultvalue) {
		return Boolean.valueOf(this.mSp.getBoolean(key, defaultvalue));
	}

	/**
	 * Despite the parameter name, the given value is stored as is, the same as in putBoolean2.
	 */
	public void putFlag(String key, boolean defaultvalue) {
		this.mSp.edit().putBoolean(key, defaultvalue).commit();
	}
	public void putString2(String key, String value) {
		this.mSp.edit().putString(key, value).commit();
	}
	public String getString(String key, String defaultValue) {
		return mSp.getString(key, defaultValue);
	}

}
