/*
 * Lays out the adapter's views in columns, each new item going under the column that is currently
 * shortest, and turns a tap on an item into a listener call. Setting an adapter or a change in its
 * data only raises dataChanged and requests layout; the next onMeasure rebuilds the children,
 * measures each one and records its column and top, and onLayout places them from those arrays and
 * then clears the flag. Touch handling finds the item under the finger on down, drops the tap once
 * the finger moves past the touch slop, and on up shows the pressed state and hands the position
 * to a shared PerformClick that runs after a delay. onLayout relies on the arrays filled by the
 * last onMeasure.
 */
package com.torriren.sugar.view.otherview.support;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * 瀑布流网格：适配器的每一项放进当前最矮的一列，列宽取该列最宽的一项。
 * 项目自带宽高（LayoutParams 给出像素值）时按它的大小，否则按平均列宽、内容高度。
 * 不滚动，高度随内容，用在列表的行里。
 * a(int) 设列数，a(ListAdapter) 设适配器，a(f) 设点击监听。
 */
public class StaggeredGridView extends ViewGroup {

    /**
     * 点击监听
     */
    public interface f {
        /**
         * Gets this grid, the tapped child, its index among the children (also its adapter
         * position, since children are added in adapter order) and the adapter's id for it.
         */
        void a(StaggeredGridView parent, View view, int position, long id);
    }

    /** 按下，还没有移动 */
    static final int TOUCH_MODE_DOWN = 3;
    /** 抬起，按下状态显示中，点击待执行 */
    static final int TOUCH_MODE_TAP = 4;
    /** 空闲 */
    static final int TOUCH_MODE_REST = 6;

    /**
     * Two columns until a(int) is called; it is the divisor for the default item width in
     * onMeasure, which is why a(int) keeps it at least 1.
     */
    private int columnCount = 2;
    private ListAdapter adapter;
    private f itemClickListener;
    /**
     * A single observer instance, so the same object can be unregistered from an old adapter when
     * a new one is set.
     */
    private final DataSetObserver observer = new GridDataObserver();

    /**
     * Goes REST to DOWN on a press over an item, back to REST on a move past the slop, a cancel or
     * a release that does not click, and to TAP when a click is posted.
     */
    int touchMode = TOUCH_MODE_REST;
    /** 数据变了、子View还没重建；这时不执行待执行的点击 */
    boolean dataChanged;

    /**
     * Child index found on ACTION_DOWN; -1 when the press missed every item.
     */
    private int motionPosition = -1;
    private float downX;
    private float downY;
    /**
     * Distance in pixels, scaled for the screen density, that a finger may move before a press
     * stops counting as a tap.
     */
    private final int touchSlop;
    private PerformClick performClick;

    /**
     * Filled by onMeasure for onLayout: the widest measured child per column, the column each
     * child went to, and each child's top measured from the top padding.
     */
    private int[] columnWidths = new int[0];
    private int[] childColumns = new int[0];
    private int[] childTops = new int[0];

    public StaggeredGridView(Context context) {
        this(context, null);
    }

    public StaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 设置列数，小于1时按1算
     */
    public void a(int columnCount) {
        this.columnCount = columnCount < 1 ? 1 : columnCount;
        requestLayout();
    }

    /**
     * 设置适配器，子View按它重建
     */
    public void a(ListAdapter adapter) {
        // The old adapter is unregistered first so its later changes no longer mark this grid as
        // changed.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // Even a null adapter sets the flag, so the next measure removes all children.
        dataChanged = true;
        requestLayout();
    }

    /**
     * 设置点击某一项的监听
     */
    public void a(f listener) {
        this.itemClickListener = listener;
    }

    /**
     * 按适配器重建子View，旧的子View按位置交给适配器复用
     */
    private void populate() {
        // Old children are collected before removal and passed to getView by index, so item i is
        // offered the view that was child i, whatever its type.
        ArrayList<View> old = new ArrayList<View>();
        for (int i = 0; i < getChildCount(); i++) {
            old.add(getChildAt(i));
        }
        // The InLayout variants add and remove without requesting another layout, as this runs
        // inside onMeasure.
        removeAllViewsInLayout();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View convertView = i < old.size() ? old.get(i) : null;
            View child = adapter.getView(i, convertView, this);
            LayoutParams lp = child.getLayoutParams();
            // Views without LayoutParams get match-parent width and wrap-content height, which
            // onMeasure turns into the default column width and the content's own height.
            if (lp == null) {
                lp = generateDefaultLayoutParams();
            }
            addViewInLayout(child, -1, lp, true);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are rebuilt before any measuring, so the loop below and onLayout see the
        // current adapter items.
        if (dataChanged) {
            populate();
        }
        int paddingH = getPaddingLeft() + getPaddingRight();
        int available = MeasureSpec.getSize(widthMeasureSpec) - paddingH;
        // E.g. width 720, padding 20 and 3 columns give (720 - 20) / 3 = 233 px per item; a
        // negative remainder gives 0.
        int defaultWidth = Math.max(0, available / columnCount);
        int[] heights = new int[columnCount];
        columnWidths = new int[columnCount];
        int count = getChildCount();
        childColumns = new int[count];
        childTops = new int[count];
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // Only a positive pixel size counts; MATCH_PARENT (-1) and WRAP_CONTENT (-2) fall back
            // to the default width and an unspecified height.
            int childWidthSpec = MeasureSpec.makeMeasureSpec(lp.width > 0 ? lp.width : defaultWidth,
                    MeasureSpec.EXACTLY);
            int childHeightSpec = lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, childHeightSpec);
            // Picks the shortest column, the lowest index on a tie: with 2 columns and item
            // heights 100, 60, 50, items go to columns 0, 1, 1 with tops 0, 0, 60, ending at
            // column heights 100 and 110.
            int column = 0;
            for (int c = 1; c < columnCount; c++) {
                if (heights[c] < heights[column]) {
                    column = c;
                }
            }
            childColumns[i] = column;
            childTops[i] = heights[column];
            heights[column] += child.getMeasuredHeight();
            // A column is as wide as its widest item; columns that get no item stay 0 wide.
            columnWidths[column] = Math.max(columnWidths[column], child.getMeasuredWidth());
        }
        int contentWidth = 0;
        int contentHeight = 0;
        // Content width is the sum of the column widths and content height that of the tallest
        // column; resolveSize then fits both into the parent's specs.
        for (int c = 0; c < columnCount; c++) {
            contentWidth += columnWidths[c];
            contentHeight = Math.max(contentHeight, heights[c]);
        }
        setMeasuredDimension(resolveSize(contentWidth + paddingH, widthMeasureSpec),
                resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The smaller count keeps the loop inside arrays sized at the last measure if the children
        // changed since.
        int count = Math.min(getChildCount(), childColumns.length);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft();
            // Columns sit side by side, so an item's left edge is the left padding plus the widths
            // of all columns before its own.
            for (int c = 0; c < childColumns[i]; c++) {
                left += columnWidths[c];
            }
            int top = getPaddingTop() + childTops[i];
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        // Layout matches the data again, so releases may post clicks from here on.
        dataChanged = false;
    }

    /**
     * 坐标下的那一项，没有时返回 -1
     */
    private int pointToPosition(int x, int y) {
        // Searches from the last child so a later child wins where two overlap; children that are
        // not VISIBLE are skipped.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight()
                    && y >= child.getTop() && y < child.getBottom()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                motionPosition = pointToPosition((int) event.getX(), (int) event.getY());
                if (motionPosition < 0) {
                    // 没点在任何一项上，交给外层（比如列表的行）处理
                    touchMode = TOUCH_MODE_REST;
                    return false;
                }
                downX = event.getX();
                downY = event.getY();
                touchMode = TOUCH_MODE_DOWN;
                // Claiming the down event is what lets this view receive the following moves and
                // the up.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once the finger has moved more than the slop on either axis the press is no
                // longer a tap, but the rest of the gesture is still consumed.
                if (touchMode == TOUCH_MODE_DOWN && (Math.abs(event.getX() - downX) > touchSlop
                        || Math.abs(event.getY() - downY) > touchSlop)) {
                    touchMode = TOUCH_MODE_REST;
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A release while data has changed but layout has not yet run is dropped, as child
                // indexes may no longer match adapter positions.
                if (touchMode == TOUCH_MODE_DOWN && !dataChanged) {
                    View child = getChildAt(motionPosition);
                    if (child != null) {
                        touchMode = TOUCH_MODE_TAP;
                        if (performClick == null) {
                            // One PerformClick is reused; a second tap before the first runs
                            // overwrites its position.
                            performClick = new PerformClick();
                        }
                        performClick.clickPosition = motionPosition;
                        // 先显示按下状态，稍后清掉再执行点击
                        child.setPressed(true);
                        setPressed(true);
                        // The delayed runnable gets the pressed child and the click, and runs
                        // after the platform's pressed-state duration.
                        postDelayed(new PressResetRunnable(this, child, performClick),
                                ViewConfiguration.getPressedStateDuration());
                        return true;
                    }
                }
                // Releases that moved too far, missed a child or came during a data change end
                // here with no click.
                touchMode = TOUCH_MODE_REST;
                return true;
            case MotionEvent.ACTION_CANCEL:
                touchMode = TOUCH_MODE_REST;
                return true;
        }
        return true;
    }

    /**
     * 执行对 clickPosition 那一项的点击
     */
    class PerformClick implements Runnable {
        int clickPosition;

        @Override
        public void run() {
            // Checked again when it runs, since the adapter, listener or item count may have
            // changed during the delay: with 5 items, a stored position of 5 or more is ignored.
            if (adapter == null || itemClickListener == null || clickPosition >= adapter.getCount()) {
                return;
            }
            View view = getChildAt(clickPosition);
            if (view != null) {
                itemClickListener.a(StaggeredGridView.this, view, clickPosition,
                        adapter.getItemId(clickPosition));
            }
        }
    }

    /**
     * 适配器数据变化时重建子View
     */
    private class GridDataObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            // A change and an invalidation are handled alike: the children are rebuilt on the next
            // measure.
            dataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            dataChanged = true;
            requestLayout();
        }
    }
}
