// Stand-in for the jky struct2 library (com.jky.struct2.bitmap.FinalBitmapManager): keeps one
// image loader (FinalBitmap) per configuration name, e.g. "img_small", "img_big".
package com.jky.struct2.bitmap;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class FinalBitmapManager {
    private static FinalBitmapManager instance;

    private final Context context;
    private final Map<String, FinalBitmap> bitmaps = new HashMap<String, FinalBitmap>();

    private FinalBitmapManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized FinalBitmapManager getFinalBitmapManager(Context context) {
        if (instance == null) {
            instance = new FinalBitmapManager(context);
        }
        return instance;
    }

    public synchronized FinalBitmap getFinalBitmap(String name) {
        FinalBitmap bitmap = bitmaps.get(name);
        if (bitmap == null) {
            bitmap = new FinalBitmap(context);
            bitmaps.put(name, bitmap);
        }
        return bitmap;
    }

    /** Drops every loader and its cached images. */
    public synchronized void clearFinalBitmapManager() {
        for (FinalBitmap bitmap : bitmaps.values()) {
            bitmap.clearCache();
        }
        bitmaps.clear();
    }
}
