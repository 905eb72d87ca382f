/*
 * Wraps a string in a SpannableStringBuilder with a foreground color span over the first
 * occurrence of a keyword. highlight must be called before getSpannable: the constructor only
 * stores the inputs, and highlight builds the spannable and resolves the color resource.
 */
package com.torriren.sugar.view.otherview;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * 局部文字设置Span样式的Util类
 */



public class HighlightTextBuilder {


    private Context context;
    private String text;
    private String keyword;
    private int color;

    /**
     * Character bounds of the highlighted range, end exclusive; both stay 0 until highlight
     * succeeds.
     */
    private int start = 0;
    private int end = 0;
    private SpannableStringBuilder spannable;

    /**
     * @param context         ——上下文
     * @param text            ——全文
     * @param highlightString ——需要高亮的文字
     * @param color           ——颜色资源id
     */
    public HighlightTextBuilder(Context context, String text, String highlightString, int color) {
        this.context = context;
        this.text = text;
        this.keyword = highlightString;
        this.color = color;
    }


    /**
     * Returns null, not this, when the text or keyword is null or empty or the keyword is absent,
     * so chained calls need a null check. Only the first match is colored: for the text "abcabc"
     * and the keyword "bc", the range is 1 to 3.
     */
    public HighlightTextBuilder highlight() {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword) || !text.contains(keyword)) {
            return null;
        }
        start = text.indexOf(keyword);
        end = start + keyword.length();

        spannable = new SpannableStringBuilder(text);
        // Replaces the stored resource id with the resolved color value.
        color = context.getResources().getColor(color);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the range later stays
        // uncolored.
        spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder getSpannable() {
        // Null until highlight has built the spannable, and stays null if highlight returned
        // early.
        return spannable != null ? spannable : null;
    }
}
