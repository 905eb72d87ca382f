/*
 * A ListView that measures itself tall enough to hold all its rows, so it can sit inside a
 * ScrollView that does the scrolling.
 */
package com.torriren.sugar.view.otherview.support;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 用于在ScrollView中嵌套ListView
 */
public class ScrollListView extends ListView{
    public ScrollListView(Context context) {
        super(context);
    }
    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public ScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // AT_MOST with a huge limit makes ListView measure every row and sum their heights. The
        // shift keeps the size below the two mode bits of a MeasureSpec.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }


}
