package com.torriren.sugar.view.sugarfriend;

import android.util.LruCache;

import com.torriren.sugar.helper.SpannableBuilder;

/**
 * Built liker lines by key, at most maxSize of them; the least recently used goes first.
 */
class LruSizeCache extends LruCache<String, SpannableBuilder> {

    LruSizeCache(int maxSize) {
        super(maxSize);
    }
}
