/*
 * Sizes the image grid from its measured width once it has been laid out. It fits as many columns
 * of the preferred image size as the width allows, then splits the width that remains after the
 * gaps evenly among them. It also sets the folder popup to 5/8 of the grid height if the popup
 * already exists. It removes itself after the first run, so the sizes are computed only once.
 */
package com.torriren.sugar.view.sugarfriend;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;
import android.view.ViewTreeObserver;

import com.torriren.sugar.R;

class GridSizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final MultiImageSelectorFragment fragment;

    GridSizeLayoutListener(MultiImageSelectorFragment fragment) {
        this.fragment = fragment;
    }

    @TargetApi(16)
    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {

        int height = fragment.gridView.getHeight();

        // 计算每个条目应该是多宽的
        int desireSize = fragment.getResources().getDimensionPixelOffset(R.dimen.image_size);
        Log.d("MultiImageSelector", "Desire Size = " + desireSize);
        // The column count is the floor of width over the preferred size. For example, width 1080
        // px with image_size 230 px gives 4 columns.
        final int numCount = fragment.gridView.getWidth() / desireSize;
        Log.d("MultiImageSelector", "Grid Size = " + fragment.gridView.getWidth());
        Log.d("MultiImageSelector", "num count = " + numCount);
        int columnSpace = fragment.getResources().getDimensionPixelOffset(R.dimen.space_size);
        // With 4 columns and space_size 6 px there are 3 gaps: (1080 − 18) / 4 = 265 px per
        // column. Integer division drops the remainder.
        int columnWidth = (fragment.gridView.getWidth() - columnSpace * (numCount - 1)) / numCount;
        fragment.imageAdapter.setColumnWidth(columnWidth);

        if (fragment.folderPopup != null) {
            // The height is taken in integer arithmetic, so a grid 1600 px tall gives a popup 1000
            // px tall.
            fragment.folderPopup.setHeight(height * 5 / 8);
        }

        // The older remove method is the one that exists before API 16, which is why both branches
        // are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fragment.gridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            fragment.gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
