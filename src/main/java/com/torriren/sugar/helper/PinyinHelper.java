/*
 * Converts Chinese text to lowercase ASCII pinyin with one ICU transliterator, built on the first
 * getInstance call and shared by all later calls. toPinyin is synchronized, so only one thread
 * uses that transliterator at a time.
 */
package com.torriren.sugar.helper;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音：用系统 ICU 的 Han-Latin 转换，去掉声调和空格后转成小写，
 * 如 "二甲双胍" 得到 "erjiashuanggua"；非汉字原样保留。
 */
public class PinyinHelper {

    private static PinyinHelper instance;
    private final Transliterator transliterator;

    private PinyinHelper() {
        transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Any-Lower");
    }

    public static synchronized PinyinHelper getInstance() {
        if (instance == null) {
            instance = new PinyinHelper();
        }
        return instance;
    }

    public synchronized String toPinyin(String text) {
        // Han-Latin puts spaces between syllables, and removing every space joins them. Spaces
        // that were already in the input are removed as well.
        return transliterator.transliterate(text).replace(" ", "");
    }
}
