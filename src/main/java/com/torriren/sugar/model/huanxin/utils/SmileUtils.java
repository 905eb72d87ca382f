/*
 * Turns emoticon codes in chat text into images. The static block compiles each code into a
 * literal pattern mapped to a drawable name. addSmiles looks each name up as a drawable of the
 * app's package and lays an ImageSpan over every match. getSmiledText wraps a CharSequence in a
 * new Spannable first, and containsKey asks whether a string holds any code. The map is filled
 * once in the static initializer and is only read after that.
 */
package com.torriren.sugar.model.huanxin.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.Spannable.Factory;
import android.text.style.ImageSpan;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The chat emoticons: each code (a public static field named like its drawable, ee_1 to ee_35) is
 * shown as the drawable of the same name.
 */
public class SmileUtils {
    public static final String ee_1 = "[ee_1]";
    public static final String ee_2 = "[ee_2]";
    public static final String ee_3 = "[ee_3]";
    public static final String ee_4 = "[ee_4]";
    public static final String ee_5 = "[ee_5]";
    public static final String ee_6 = "[ee_6]";
    public static final String ee_7 = "[ee_7]";
    public static final String ee_8 = "[ee_8]";
    public static final String ee_9 = "[ee_9]";
    public static final String ee_10 = "[ee_10]";
    public static final String ee_11 = "[ee_11]";
    public static final String ee_12 = "[ee_12]";
    public static final String ee_13 = "[ee_13]";
    public static final String ee_14 = "[ee_14]";
    public static final String ee_15 = "[ee_15]";
    public static final String ee_16 = "[ee_16]";
    public static final String ee_17 = "[ee_17]";
    public static final String ee_18 = "[ee_18]";
    public static final String ee_19 = "[ee_19]";
    public static final String ee_20 = "[ee_20]";
    public static final String ee_21 = "[ee_21]";
    public static final String ee_22 = "[ee_22]";
    public static final String ee_23 = "[ee_23]";
    public static final String ee_24 = "[ee_24]";
    public static final String ee_25 = "[ee_25]";
    public static final String ee_26 = "[ee_26]";
    public static final String ee_27 = "[ee_27]";
    public static final String ee_28 = "[ee_28]";
    public static final String ee_29 = "[ee_29]";
    public static final String ee_30 = "[ee_30]";
    public static final String ee_31 = "[ee_31]";
    public static final String ee_32 = "[ee_32]";
    public static final String ee_33 = "[ee_33]";
    public static final String ee_34 = "[ee_34]";
    public static final String ee_35 = "[ee_35]";

    private static final Factory spannableFactory = Spannable.Factory.getInstance();

    /**
     * Iteration order over this HashMap is unspecified. That does no harm, because no code's text
     * occurs inside another's: "[ee_1]" is not part of "[ee_10]" thanks to the closing bracket.
     */
    private static final Map<Pattern, String> emoticons = new HashMap<Pattern, String>();

    static {
        addPattern(ee_1, "ee_1");
        addPattern(ee_2, "ee_2");
        addPattern(ee_3, "ee_3");
        addPattern(ee_4, "ee_4");
        addPattern(ee_5, "ee_5");
        addPattern(ee_6, "ee_6");
        addPattern(ee_7, "ee_7");
        addPattern(ee_8, "ee_8");
        addPattern(ee_9, "ee_9");
        addPattern(ee_10, "ee_10");
        addPattern(ee_11, "ee_11");
        addPattern(ee_12, "ee_12");
        addPattern(ee_13, "ee_13");
        addPattern(ee_14, "ee_14");
        addPattern(ee_15, "ee_15");
        addPattern(ee_16, "ee_16");
        addPattern(ee_17, "ee_17");
        addPattern(ee_18, "ee_18");
        addPattern(ee_19, "ee_19");
        addPattern(ee_20, "ee_20");
        addPattern(ee_21, "ee_21");
        addPattern(ee_22, "ee_22");
        addPattern(ee_23, "ee_23");
        addPattern(ee_24, "ee_24");
        addPattern(ee_25, "ee_25");
        addPattern(ee_26, "ee_26");
        addPattern(ee_27, "ee_27");
        addPattern(ee_28, "ee_28");
        addPattern(ee_29, "ee_29");
        addPattern(ee_30, "ee_30");
        addPattern(ee_31, "ee_31");
        addPattern(ee_32, "ee_32");
        addPattern(ee_33, "ee_33");
        addPattern(ee_34, "ee_34");
        addPattern(ee_35, "ee_35");
    }

    private static void addPattern(String smile, String drawableName) {
        // Pattern.quote makes the brackets literal. Unquoted, "[ee_1]" would be a character class
        // matching any single e, _ or 1.
        emoticons.put(Pattern.compile(Pattern.quote(smile)), drawableName);
    }

    /**
     * Replaces every emoticon code in the text with its image. Returns whether one was replaced.
     */
    public static boolean addSmiles(Context context, Spannable spannable) {
        boolean hasChanges = false;
        for (Entry<Pattern, String> entry : emoticons.entrySet()) {
            // The name is looked up on every call. A name with no drawable gives 0, and its code
            // stays plain text.
            int resId = context.getResources().getIdentifier(entry.getValue(), "drawable",
                    context.getPackageName());
            if (resId == 0) {
                continue;
            }
            Matcher matcher = entry.getKey().matcher(spannable);
            // Each match examines the ImageSpans that touch it. Spans lying wholly inside the
            // match, such as those from an earlier pass over the same text, are removed and
            // replaced. If any span reaches beyond the match, the match is left untouched.
            while (matcher.find()) {
                boolean set = true;
                for (ImageSpan span : spannable.getSpans(matcher.start(), matcher.end(), ImageSpan.class)) {
                    if (spannable.getSpanStart(span) >= matcher.start()
                            && spannable.getSpanEnd(span) <= matcher.end()) {
                        spannable.removeSpan(span);
                    } else {
                        set = false;
                        break;
                    }
                }
                if (set) {
                    hasChanges = true;
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the code out
                    // of the image span.
                    spannable.setSpan(new ImageSpan(context, resId), matcher.start(), matcher.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return hasChanges;
    }

    /**
     * Returns a new Spannable made from text with the images applied. The boolean from addSmiles
     * is dropped.
     */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        Spannable spannable = spannableFactory.newSpannable(text);
        addSmiles(context, spannable);
        return spannable;
    }

    /**
     * Uses find, not matches, so "hi [ee_3]!" answers true because a code appears anywhere in key.
     * An empty key answers false.
     */
    public static boolean containsKey(String key) {
        for (Pattern pattern : emoticons.keySet()) {
            if (pattern.matcher(key).find()) {
                return true;
            }
        }
        return false;
    }
}
