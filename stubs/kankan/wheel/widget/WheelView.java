// Stand-in for the android-wheel widget library (kankan.wheel.widget.WheelView): a vertical wheel
// picker. It shows visibleItems rows of its adapter around the current item (the middle row);
// dragging moves the current item row by row, a tap on a row above or below selects it, and each
// change of the current item is told to the changed-item listeners.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

/**
 * Lays out visibleItems adapter rows in a vertical LinearLayout with the current item in the
 * middle row, and rebuilds every row whenever the adapter, current item, cyclic flag or row count
 * changes. Touch handling keeps a drag offset: each full row height dragged calls step, which goes
 * through setCurrentItem and so notifies the listeners, and the remaining offset scrolls the rows
 * until release, when more than half a row moves one more item. Filler rows take the height of the
 * first adapter row while measuring. No animation or fling runs after release, unlike the
 * library's scroller-driven wheel.
 */
public class WheelView extends LinearLayout {
    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean cyclic;
    private Drawable centerDrawable;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<View> emptyRows = new ArrayList<View>();

    private final int touchSlop;
    private float downY;
    private float lastY;
    private boolean dragging;
    private float dragOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        viewAdapter = adapter;
        int count = getItemsCount();
        if (count > 0 && currentItem >= count) {
            currentItem = count - 1;
        }
        rebuildRows();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Makes index the current item: on a cyclic wheel it wraps round, otherwise it is kept within
     * the adapter's items. Listeners are told when the current item changes.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count > 0) {
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else {
                // Out-of-range indexes are clamped to the first or last item here, whereas the
                // library's non-cyclic wheel ignores them and keeps the current item.
                index = Math.max(0, Math.min(index, count - 1));
            }
        }
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        rebuildRows();
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
        rebuildRows();
    }

    public void setVisibleItems(int count) {
        visibleItems = count > 0 ? count : 1;
        rebuildRows();
    }

    /** The wheel's background, a drawable or colour resource. */
    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    /** The drawable laid over the current (middle) row, a drawable or colour resource. */
    public void setWheelForeground(int resource) {
        centerDrawable = getContext().getResources().getDrawable(resource);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int getItemsCount() {
        return viewAdapter != null ? viewAdapter.getItemsCount() : 0;
    }

    /** Rows: visibleItems of them, the current item in the middle. */
    private void rebuildRows() {
        removeAllViews();
        emptyRows.clear();
        if (viewAdapter == null) {
            return;
        }
        int count = getItemsCount();
        int first = currentItem - visibleItems / 2;
        for (int i = 0; i < visibleItems; i++) {
            int index = first + i;
            if (cyclic && count > 0) {
                index = ((index % count) + count) % count;
            }
            View row = index >= 0 && index < count ? viewAdapter.getItem(index, null, this) : null;
            if (row == null) {
                row = viewAdapter.getEmptyItem(null, this);
            }
            if (row == null) {
                row = new View(getContext());
                emptyRows.add(row);
            }
            addView(row, rowParams(row));
        }
    }

    private LayoutParams rowParams(View row) {
        ViewGroup.LayoutParams lp = row.getLayoutParams();
        int height = lp != null && lp.height >= 0 ? lp.height : LayoutParams.WRAP_CONTENT;
        return new LayoutParams(LayoutParams.MATCH_PARENT, height);
    }

    /** Height of one row: that of the first row made by the adapter. */
    private int getItemHeight() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!emptyRows.contains(child) && child.getMeasuredHeight() > 0) {
                return child.getMeasuredHeight();
            }
        }
        return 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int itemHeight = getItemHeight();
        boolean changed = false;
        for (View empty : emptyRows) {
            ViewGroup.LayoutParams lp = empty.getLayoutParams();
            if (lp.height != itemHeight) {
                lp.height = itemHeight;
                changed = true;
            }
        }
        if (changed) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View middle = getChildAt(visibleItems / 2);
        if (centerDrawable != null && middle != null) {
            centerDrawable.setBounds(0, middle.getTop(), getWidth(), middle.getBottom());
            centerDrawable.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev.getY());
                return false;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event.getY());
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    drag(event.getY() - lastY);
                }
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    int itemHeight = getItemHeight();
                    if (itemHeight > 0 && dragOffset > itemHeight / 2f) {
                        step(-1);
                    } else if (itemHeight > 0 && dragOffset < -itemHeight / 2f) {
                        step(1);
                    }
                } else {
                    tapRow(event.getY());
                    performClick();
                }
                endTouch();
                return true;
            case MotionEvent.ACTION_CANCEL:
                endTouch();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void startTouch(float y) {
        downY = y;
        lastY = y;
        dragging = false;
        dragOffset = 0;
    }

    private void endTouch() {
        dragging = false;
        dragOffset = 0;
        scrollTo(0, 0);
    }

    /** Moves the rows with the finger; each full row moved changes the current item by one. */
    private void drag(float dy) {
        int itemHeight = getItemHeight();
        if (itemHeight <= 0) {
            return;
        }
        dragOffset += dy;
        while (dragOffset >= itemHeight) {
            if (!step(-1)) {
                dragOffset = 0;
                break;
            }
            dragOffset -= itemHeight;
        }
        while (dragOffset <= -itemHeight) {
            if (!step(1)) {
                dragOffset = 0;
                break;
            }
            dragOffset += itemHeight;
        }
        scrollTo(0, (int) -dragOffset);
    }

    /** Moves the current item by delta; false at the end of a non-cyclic wheel. */
    private boolean step(int delta) {
        int count = getItemsCount();
        int target = currentItem + delta;
        if (count == 0 || !cyclic && (target < 0 || target >= count)) {
            return false;
        }
        setCurrentItem(target);
        return true;
    }

    /** A tap on a row above or below the middle one makes that row's item current. */
    private void tapRow(float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (y >= child.getTop() && y < child.getBottom()) {
                int delta = i - visibleItems / 2;
                if (delta != 0 && !emptyRows.contains(child)) {
                    step(delta);
                }
                return;
            }
        }
    }
}
