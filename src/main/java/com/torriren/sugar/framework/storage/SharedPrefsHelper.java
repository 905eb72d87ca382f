/*
 * Stores int values in a private preferences file named shared_prefs_helper through one lazily
 * created instance, and can wipe that whole file.
 */
package com.torriren.sugar.framework.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取：界面尺寸等本机缓存值（如软键盘高度），登录时清空。
 */
public class SharedPrefsHelper {
    private static SharedPrefsHelper instance;
    private SharedPreferences prefs;

    private SharedPrefsHelper(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("shared_prefs_helper", Context.MODE_PRIVATE);
    }

    public static SharedPrefsHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (SharedPrefsHelper.class) {
                if (instance == null) {
                    instance = new SharedPrefsHelper(context);
                }
            }
        }
        return instance;
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        // commit writes synchronously and blocks the calling thread until the value is stored.
        prefs.edit().putInt(key, value).commit();
    }

    public void clear() {
        // Only keys in this one preferences file are removed; other preferences files are left
        // alone.
        prefs.edit().clear().commit();
    }
}
