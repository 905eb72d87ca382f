/*
 * One-shot layout listener that sizes the gallery on ManagerEatActivity once its real dimensions
 * are known. It then pushes those sizes into the gallery adapter and scrolls so that the latest
 * entries are in view.
 */
package com.torriren.sugar.view.manager;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class EatLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ManagerEatActivity activity;

    EatLayoutListener(ManagerEatActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        // Removed first so that later layout passes, including the one triggered by
        // setLayoutParams below, do not run this again.
        activity.galleryView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.paddingWidth = activity.galleryView.getHeight();
        activity.scrollOffset = activity.galleryView.getWidth();
        // Width is rounded down to a multiple of 14, so 1080 px becomes 1078.
        activity.marginParams = new ViewGroup.MarginLayoutParams((activity.scrollOffset / 14) * 14, ViewGroup.LayoutParams.MATCH_PARENT);
        activity.layoutParams = new LinearLayout.LayoutParams(activity.marginParams);
        activity.galleryView.setLayoutParams(activity.layoutParams);
        // The adapter may not exist yet; the gallery is still resized, but the adapter sizing and
        // selection are skipped.
        if (activity.galleryAdapter != null) {
            activity.galleryAdapter.setMaxValue(activity.scaleMax);
            activity.galleryAdapter.setSize(activity.scrollOffset, activity.paddingWidth);
            // The selection sits 8 items before the end: with 20 items, position 12 is selected.
            activity.galleryAdapter.setSelectedPosition(activity.galleryItems.size() - 8);
            activity.galleryAdapter.notifyDataSetChanged();
        }
        // Only lists longer than 14 scroll; with 20 items the view starts at position 6, so the
        // last 14 are shown.
        if (activity.galleryItems.size() > 14) {
            activity.galleryView.scrollToPosition(activity.galleryItems.size() - 14);
        }
    }
}
