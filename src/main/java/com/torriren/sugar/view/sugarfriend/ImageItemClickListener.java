/*
 * Dispatches a tap on the image grid. While the adapter shows the camera cell, index 0 opens the
 * camera and every other index selects the adapter's image at that index. Without the camera cell,
 * every index selects an image.
 */
package com.torriren.sugar.view.sugarfriend;

import android.view.View;
import android.widget.AdapterView;

import com.torriren.sugar.bean.sugarfriend.Image;

/**
 * 图片点击
 */
class ImageItemClickListener implements AdapterView.OnItemClickListener {

    final MultiImageSelectorFragment fragment;
    /**
     * This value is fixed when the listener is built and is passed to selectImage unchanged. It is
     * not the index that was tapped.
     */
    final int position;

    ImageItemClickListener(MultiImageSelectorFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        if (fragment.imageAdapter.isShowCamera()) {
            if (index == 0) {
                fragment.openCamera();
            } else {
                Image image = (Image) adapterView.getAdapter().getItem(index);
                fragment.selectImage(image, position);
            }
        } else {
            Image image = (Image) adapterView.getAdapter().getItem(index);
            fragment.selectImage(image, position);
        }
    }
}
