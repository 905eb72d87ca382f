/*
 * Callback for a ViewDragHelper that lets only the list of a SugarFriendCRefreshView be dragged,
 * straight down and within twice refreshHoldHeight, and feeds each new position back as
 * listTopOffset.
 */
package com.torriren.sugar.view.otherview.support.friendCircle;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

/**
 * Lets the feed list be pulled down from the top. Released past refreshTriggerHeight it starts a
 * refresh; either way the list settles back to the top.
 */
class DragCallback extends ViewDragHelper.Callback {
    final SugarFriendCRefreshView view;

    DragCallback(SugarFriendCRefreshView view) {
        this.view = view;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        return child == view.listView;
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        // With refreshHoldHeight 100, a drag to top 250 is held at 200, and an upward drag stops
        // at 0.
        return Math.max(0, Math.min(top, view.refreshHoldHeight * 2));
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        return 0;
    }

    @Override
    public int getViewVerticalDragRange(View child) {
        return view.refreshHoldHeight * 2;
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        view.listTopOffset = top;
        view.requestLayout();
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        if (view.listTopOffset >= view.refreshTriggerHeight) {
            view.startRefresh();
        }
        // settleCapturedViewAt returns true while the slide back still has to animate; invalidate
        // asks for the redraw that drives it.
        if (view.dragHelper.settleCapturedViewAt(0, 0)) {
            view.invalidate();
        }
    }
}
