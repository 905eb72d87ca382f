/*
 * Caches response text per request address in one private SharedPreferences file, through a single
 * shared instance.
 */
package com.torriren.sugar.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 接口返回的JSON临时缓存（按请求地址保存），退出登录时清空
 */
public class TempSharedData {
	private static TempSharedData mTempSharedData;
	/**
	 * Set together with the instance, so any instance has it ready.
	 */
	static SharedPreferences mSharedPreferences;

	public static TempSharedData getInstance(Context context) {
		if (mTempSharedData == null) {
			synchronized (TempSharedData.class) {
				if (mTempSharedData == null) {
					mTempSharedData = new TempSharedData();
					// Only the first caller's context opens the file; later contexts are ignored.
					mSharedPreferences = context.getSharedPreferences(
							"json_temp_data",
							Context.MODE_PRIVATE);
				}
			}
		}
		return mTempSharedData;
	}

	/* 保存某地址的返回内容 */
	public void save(String url, String json) {
		// commit() writes synchronously, and saving the same url again replaces the earlier text.
		mSharedPreferences.edit().putString(url, json).commit();
	}

	/* 读取某地址缓存的返回内容，没有时为null */
	public String getData(String url) {
		return mSharedPreferences.getString(url, null);
	}

	/* 清空全部缓存 */
	public void clearJsonTemp() {
		mSharedPreferences.edit().clear().commit();
	}
}
