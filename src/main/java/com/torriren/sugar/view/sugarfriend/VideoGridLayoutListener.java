/*
 * Runs once after the video grid's first layout. It records the grid width and height on the
 * fragment for later popup creation and sizes grid items from a fixed column count, then
 * unregisters itself.
 */
package com.torriren.sugar.view.sugarfriend;

import android.annotation.TargetApi;
import android.os.Build;

import com.torriren.sugar.R;

/**
 * VideoGridLayoutListener: 视频列表视图布局事件，重新计算布局尺寸
 */
class VideoGridLayoutListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {

    final SingleVideoSelectorFragment fragment;

    VideoGridLayoutListener(SingleVideoSelectorFragment fragment) {
        this.fragment = fragment;
    }

    @TargetApi(16)
    @Override
    public void onGlobalLayout() {
        final int width = fragment.gridView.getWidth();
        final int height = fragment.gridView.getHeight();

        // pendingCount gets the width and lastCount the height; FolderSpinnerClickListener passes
        // both to showFolderPopup.
        fragment.pendingCount = width;
        fragment.lastCount = height;

        int desireSize = fragment.getResources().getDimensionPixelOffset(R.dimen.image_size);

        final int numCount = fragment.getResources().getInteger(R.integer.gridview_num);

        final int columnSpace = fragment.getResources().getDimensionPixelOffset(R.dimen.space_size);
        // The column count comes from R.integer.gridview_num, not from the width. For example, 4
        // columns, 1080 px and 6 px spacing give (1080 - 18) / 4 = 265.
        int columnWidth = (width - columnSpace * (numCount - 1)) / numCount;
        fragment.videoAdapter.setItemSize(columnWidth);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fragment.gridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            fragment.gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
