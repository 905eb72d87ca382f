// Stand-in for the Hyphenate (Easemob IM 3.x) SDK, which no registry serves: only the members the app calls.
package com.hyphenate.util;

import java.text.DecimalFormat;

public class TextFormater {
    /** A byte count as B, KB or MB text. */
    public static String getDataSize(long size) {
        DecimalFormat format = new DecimalFormat("###.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024f) + "KB";
        }
        return format.format(size / 1024f / 1024f) + "MB";
    }
}
