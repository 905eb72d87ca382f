/*
 * Runs once after the pressure gallery's first layout and then removes itself. It records the
 * measured size and trims the width to a multiple of 14. If the adapter already exists, it passes
 * in the chart ceiling, size and selection. When there is data, the list scrolls to its last
 * entry.
 */
package com.torriren.sugar.view.manager;

import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class PressLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ManagerPressActivity activity;

    PressLayoutListener(ManagerPressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.galleryView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // highBound receives the height and lowBound the width; setSize takes them as (lowBound,
        // highBound), the same order ManagerPressLoadCallback uses.
        activity.highBound = activity.galleryView.getHeight();
        activity.lowBound = activity.galleryView.getWidth();
        Log.e(activity.tag, activity.galleryView.getHeight() + "," + activity.galleryView.getWidth());
        activity.marginParams = new ViewGroup.MarginLayoutParams(
                activity.lowBound / 14 * 14, ViewGroup.LayoutParams.MATCH_PARENT);
        activity.galleryParams = new LinearLayout.LayoutParams(activity.marginParams);
        activity.galleryView.setLayoutParams(activity.galleryParams);
        // If the adapter is not built yet, this step is skipped; ManagerPressLoadCallback passes
        // the same values when data arrives.
        if (activity.galleryAdapter != null) {
            activity.galleryAdapter.setMaxValue(activity.chartMax);
            activity.galleryAdapter.setSize(activity.lowBound, activity.highBound);
            activity.galleryAdapter.setSelectedPosition(activity.galleryBeans.size() - 8);
            activity.galleryAdapter.notifyDataSetChanged();
        }
        if (activity.galleryBeans.size() > 0) {
            activity.galleryView.scrollToPosition(activity.galleryBeans.size() - 1);
        }

    }
}
