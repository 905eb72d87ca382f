/*
 * Draws a separate header view over the top of a ListView and keeps it pinned while the list
 * scrolls. onMeasure sizes the header, and onLayout places it and calls configureHeaderView for
 * the first visible position. configureHeaderView gets a state from the adapter, which must
 * implement PinnedSectionAdapter, and hides the header, shows it in full, or pushes it up and
 * fades it. dispatchDraw paints it over the rows while visible, and vertical over-scroll may reach
 * 120 dp.
 */
package com.torriren.sugar.view.otherview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedHeaderListView extends ListView
{
    /**
     * getPinnedState must return 0, 1 or 2 as read by configureHeaderView; any other value leaves
     * the header's visibility and position as they were. configurePinnedHeader gets the header
     * view to fill and an alpha from 0 to 255.
     */
    public static interface PinnedSectionAdapter
    {
        public int getPinnedState(int position);

        public void configurePinnedHeader(View v, int position,
                int alpha);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        final float density = context.getResources().getDisplayMetrics().density;
        // Over-scroll limit in pixels, e.g. density 2 gives 240; the cast drops any fraction.
        maxOverScroll = (int) (120 * density);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        final float density = context.getResources().getDisplayMetrics().density;
        maxOverScroll = (int) (120 * density);
    }

    public PinnedHeaderListView(Context context)
    {
        super(context);
        final float density = context.getResources().getDisplayMetrics().density;
        maxOverScroll = (int) (120 * density);
    }

    private View pinnedHeader;
    private int pinnedHeaderWidth, pinnedHeaderHeight;
    /** 纵向越界滚动的最大距离 */
    private int maxOverScroll;
    private boolean pinnedHeaderVisible;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        if(pinnedHeader != null)
        {
            // Sizes come from onMeasure, which runs first; the header starts at the top-left
            // corner before configureHeaderView may shift it up.
            pinnedHeader.layout(0, 0, pinnedHeaderWidth, pinnedHeaderHeight);
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(pinnedHeader != null)
        {
            // Measured with the list's own specs, so the header can take the full list width.
            measureChild(pinnedHeader, widthMeasureSpec, heightMeasureSpec);
            pinnedHeaderWidth = pinnedHeader.getMeasuredWidth();
            pinnedHeaderHeight = pinnedHeader.getMeasuredHeight();
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent)
    {
        // Only the vertical limit is replaced, by maxOverScroll; every other argument passes
        // through unchanged.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
                maxOverScroll, isTouchEvent);
    }

    public void setPinnedHeader(View pinnedHeader)
    {
        this.pinnedHeader = pinnedHeader;
        if(this.pinnedHeader != null)
        {
            setFadingEdgeLength(0);
        }
        // Forces a new measure and layout so the header has a size and place before it is drawn.
        requestLayout();
    }

    private PinnedSectionAdapter heAdapter;

    @Override
    public void setAdapter(ListAdapter adapter)
    {
        super.setAdapter(adapter);
        // The cast throws ClassCastException for an adapter without PinnedSectionAdapter; a null
        // adapter leaves heAdapter null, so configureHeaderView returns at once.
        heAdapter = (PinnedSectionAdapter) adapter;
    }

    public void configureHeaderView(int position)
    {
        if(pinnedHeader == null || heAdapter == null) return;

        int state = heAdapter.getPinnedState(position);

        switch(state)
        {
            case 0:
                pinnedHeaderVisible = false;
                break;

            case 1:
                heAdapter.configurePinnedHeader(pinnedHeader, position,
                        255);
                // Re-layout is needed only when an earlier state 2 left the header shifted up.
                if(pinnedHeader.getTop() != 0)
                {
                    pinnedHeader.layout(0, 0, pinnedHeaderWidth,
                                        pinnedHeaderHeight);
                }
                pinnedHeaderVisible = true;
                break;

            case 2:
                int viewIndex = 0;
                // Example: header 60 px and first row bottom 45 give y -15 and alpha 45*255/60 =
                // 191; bottom 0 gives alpha 0; a bottom of 60 or more keeps y 0 and alpha 255.
                int bottom = getChildAt(viewIndex).getBottom();
                int headerHeight = pinnedHeader.getHeight();
                int alpha = 255;
                int y = 0;
                if(bottom < headerHeight)
                {
                    y = (bottom - headerHeight);
                    alpha = (headerHeight + y) * 255 / headerHeight;
                }

                heAdapter.configurePinnedHeader(pinnedHeader, position,
                        alpha);
                if(pinnedHeader.getTop() != y)
                {
                    // Keeps the full height while moving the top edge to y.
                    pinnedHeader.layout(0, y, pinnedHeaderWidth, pinnedHeaderHeight + y);
                }
                pinnedHeaderVisible = true;
                break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas)
    {
        // Rows are drawn first so the header lies on top of them.
        super.dispatchDraw(canvas);
        if(pinnedHeaderVisible)
        {
            drawChild(canvas, pinnedHeader, getDrawingTime());
        }

    }

}
