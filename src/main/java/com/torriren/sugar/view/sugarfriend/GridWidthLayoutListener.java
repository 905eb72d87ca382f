/*
 * Computes the grid's column width after its first layout, using a fixed column count from
 * resources instead of deriving it from the width. It also saves the grid's measured width and
 * height into the fragment's firstVisibleItem and visibleItemCount fields, which
 * FolderButtonClickListener later passes to showFolderPopup. It unregisters itself after running
 * once.
 */
package com.torriren.sugar.view.sugarfriend;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ViewTreeObserver;

import com.torriren.sugar.R;

class GridWidthLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final MultiImageSelectorFragment fragment;

    GridWidthLayoutListener(MultiImageSelectorFragment fragment) {
        this.fragment = fragment;
    }

    @TargetApi(16)
    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        final int width = fragment.gridView.getWidth();
        final int height = fragment.gridView.getHeight();

        // These two fields hold pixel sizes from this point on, not list positions.
        fragment.firstVisibleItem = width;
        fragment.visibleItemCount = height;

        int desireSize = fragment.getResources().getDimensionPixelOffset(R.dimen.image_size);
        final int numCount = fragment.getResources().getInteger(R.integer.gridview_num);

        int columnSpace = fragment.getResources().getDimensionPixelOffset(R.dimen.space_size);
        // For example, with gridview_num 3, width 1080 px and space_size 6 px: (1080 − 2 × 6) / 3
        // = 356 px per column.
        int columnWidth = (width - columnSpace * (numCount - 1)) / numCount;
        fragment.imageAdapter.setColumnWidth(columnWidth);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fragment.gridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            fragment.gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
