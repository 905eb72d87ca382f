/*
 * Sizes the sport gallery after its first layout pass has measured it, then gives the measured
 * size to the chart adapter and attaches the adapter. The listener removes itself on the first
 * call, so this runs once. It reads and writes package fields of ManagerSportGallery, and
 * `records` must already be set because its size is read here.
 */
package com.torriren.sugar.view.manager;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class GalleryLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ManagerSportGallery view;

    GalleryLayoutListener(ManagerSportGallery view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        view.galleryView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        view.galleryHeight = view.galleryView.getHeight();
        view.galleryWidth = view.galleryView.getWidth();
        // Integer division rounds the width down to a multiple of 14, so 1000 becomes 994 and the
        // width splits evenly into 14 parts.
        view.galleryParams = new ViewGroup.MarginLayoutParams(view.galleryWidth / 14 * 14,
                ViewGroup.LayoutParams.MATCH_PARENT);
        view.galleryLayoutParams = new LinearLayout.LayoutParams(view.galleryParams);
        view.galleryView.setLayoutParams(view.galleryLayoutParams);
        view.adapter.setChartSize(view.galleryHeight, view.galleryWidth);
        view.adapter.notifyDataSetChanged();
        view.galleryView.setAdapter(view.adapter);
        // With more than 14 records the list scrolls to position size - 15, so 20 records scroll
        // to position 5.
        if (view.records.size() > 14) {
            view.galleryView.scrollToPosition(view.records.size() - 15);
        }
    }
}
