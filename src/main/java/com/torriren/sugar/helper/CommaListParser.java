package com.torriren.sugar.helper;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stores lists as one comma-joined string (preferences, record fields) and reads them back.
 */
public class CommaListParser {

    /** The items' texts joined by commas: [30, 20] gives "30,20"; an empty list gives "". */
    public static String join(List<?> items) {
        return TextUtils.join(",", items);
    }

    /** Splits a comma-joined string; null or "" gives an empty list. */
    public static List<String> parse(String joined) {
        if (TextUtils.isEmpty(joined)) {
            return new ArrayList<String>();
        }
        return new ArrayList<String>(Arrays.asList(joined.split(",")));
    }

    /** Same as parse. */
    public static List<String> parseList(String joined) {
        return parse(joined);
    }
}
