/*
 * Runs once after the grid's first layout. It sizes grid items from the measured width and sets
 * the folder popup to five eighths of the grid height, then unregisters itself.
 */
package com.torriren.sugar.view.sugarfriend;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;

import com.torriren.sugar.R;

/**
 * FolderPopupLayoutListener: 弹出相册视图布局监听事件
 */
class FolderPopupLayoutListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {

    final SingleVideoSelectorFragment fragment;

    FolderPopupLayoutListener(SingleVideoSelectorFragment fragment) {
        this.fragment = fragment;
    }

    @TargetApi(16)
    @Override
    public void onGlobalLayout() {
        final int height = fragment.gridView.getHeight();
        int desireSize = fragment.getResources().getDimensionPixelOffset(R.dimen.image_size);
        Log.d("SingleVideoSelector", "Desire Size = " + desireSize);
        // Columns are how many whole image_size cells fit, e.g. width 1080 with image_size 360
        // gives 3. The grid must be at least image_size wide, or numCount is 0 and the next
        // division throws.
        int numCount = fragment.gridView.getWidth() / desireSize; // 列数
        int x = fragment.gridView.getWidth();
        Log.d("SingleVideoSelector", "Grid Size = " + x);
        Log.d("SingleVideoSelector", "num count = " + numCount);

        final int columnSpace = fragment.getResources().getDimensionPixelOffset(R.dimen.space_size);
        // Example: 1080 px wide, 3 columns and 6 px spacing give (1080 - 12) / 3 = 356.
        int columnWidth = (fragment.gridView.getWidth() - columnSpace * (numCount - 1)) / numCount; // 计算列宽
        fragment.videoAdapter.setItemSize(columnWidth);
        // 计算弹出相册的高度
        if (null != fragment.folderPopup) {
            // e.g. a grid height of 1600 gives a popup height of 1600 * 5 / 8 = 1000.
            fragment.folderPopup.setHeight(height * 5 / 8);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fragment.gridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            fragment.gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
