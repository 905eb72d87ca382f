package com.torriren.sugar.framework.support.swipelistview.swipemenu.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * One row of the swipe list: the adapter's row view with its menu (a ViewHolder) to the right. The
 * list hands it the touches of a sideways swipe (onSwipe); the row follows the finger and, on
 * release, opens when more than half of the menu shows, else closes.
 */
public class SwipeItemView extends ViewGroup {
    private final ViewHolder menuView;
    private View contentView;
    private final int touchSlop;
    /** How far the row is slid left: 0 (closed) .. menu width (open). */
    private int offset;
    private int startOffset;
    private float downX;
    private boolean swiping;

    public SwipeItemView(Context context, View contentView, ViewHolder menuView) {
        super(context);
        this.menuView = menuView;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setContentView(contentView);
        addView(menuView);
    }

    public View getContentView() {
        return contentView;
    }

    /** Puts the adapter's row view in (a recycled row may get a new one). */
    public void setContentView(View view) {
        if (view == contentView) {
            return;
        }
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = view;
        addView(view, 0);
    }

    public ViewHolder getMenuView() {
        return menuView;
    }

    public void setPosition(int position) {
        menuView.setPosition(position);
        closeMenu();
    }

    public boolean isOpen() {
        return offset > 0;
    }

    public boolean isSwiping() {
        return swiping;
    }

    public void openMenu() {
        setOffset(menuView.getMeasuredWidth());
    }

    public void closeMenu() {
        setOffset(0);
    }

    private void setOffset(int pixels) {
        offset = Math.max(0, Math.min(pixels, menuView.getMeasuredWidth()));
        requestLayout();
    }

    /**
     * One touch of a swipe on this row.
     */
    public boolean onSwipe(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                startOffset = offset;
                swiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = downX - event.getX();
                if (!swiping && Math.abs(dx) > touchSlop) {
                    swiping = true;
                }
                if (swiping) {
                    setOffset(startOffset + (int) dx);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping && offset > menuView.getMeasuredWidth() / 2) {
                    openMenu();
                } else {
                    closeMenu();
                }
                swiping = false;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        int heightParam = lp != null ? lp.height : LayoutParams.WRAP_CONTENT;
        contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                getChildMeasureSpec(heightMeasureSpec, 0, heightParam));
        int height = contentView.getMeasuredHeight();
        menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        contentView.layout(-offset, 0, width - offset, height);
        menuView.layout(width - offset, 0, width - offset + menuView.getMeasuredWidth(), height);
    }
}
