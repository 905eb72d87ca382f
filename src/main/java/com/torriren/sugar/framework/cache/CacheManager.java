/*
 * Empties the app's internal and external cache directories while keeping the directories
 * themselves. One process-wide instance holds the application context, and clear walks each
 * directory depth-first.
 */
package com.torriren.sugar.framework.cache;

import android.content.Context;

import java.io.File;

/**
 * 应用缓存管理：服务器下发清除缓存标志时清空缓存目录（内部和外部）
 */
public class CacheManager {
    private static CacheManager instance;
    private final Context context;

    private CacheManager(Context context) {
        // The application context is kept so the shared instance holds no reference to a
        // short-lived Activity passed in.
        this.context = context.getApplicationContext();
    }

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager(context);
        }
        return instance;
    }

    /**
     * 删除缓存目录下的全部文件，目录本身保留
     */
    public void clear() {
        deleteContents(context.getCacheDir());
        // getExternalCacheDir can return null when external storage is unavailable; deleteContents
        // returns early on null.
        deleteContents(context.getExternalCacheDir());
    }

    private void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Children are removed first because File.delete fails on a non-empty directory.
                deleteContents(file);
            }
            // The result of delete is ignored, so a file that cannot be removed is skipped
            // silently.
            file.delete();
        }
    }
}
