/*
 * Keeps one shared LRU map from path to Bitmap, built on the first getInstance call under a class
 * lock. put returns the bitmap it replaced, and get returns null on a miss or after eviction.
 */
package com.torriren.sugar.model.huanxin.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Decoded chat images by path, at most an eighth of the app's memory.
 */
public class ImageCache {
    private static ImageCache instance;

    private final LruCache<String, Bitmap> cache;

    private ImageCache() {
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Integer kilobytes, the same unit as the budget: 400 row bytes × 100 rows =
                // 40000, and 40000 / 1024 = 39.
                return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
            }
        };
    }

    public static synchronized ImageCache getInstance() {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    public Bitmap put(String key, Bitmap value) {
        return cache.put(key, value);
    }

    public Bitmap get(String key) {
        return cache.get(key);
    }
}
