/*
 * Image-load callback that puts the loaded drawable into the stored round image view. The url and
 * imageId are not checked, so whatever image arrives is shown.
 */
package com.torriren.sugar.helper;

import android.graphics.drawable.Drawable;

import com.torriren.sugar.adapter.image.ImageLoader2;
import com.torriren.sugar.view.customview.RoundImageView;

class RoundImageLoadCallback implements ImageLoader2.ImageCallback {
    final RoundImageView imageView;
    final PopupHelper popupHelper;

    RoundImageLoadCallback(PopupHelper popupHelper, RoundImageView roundImageView) {
        this.popupHelper = popupHelper;
        this.imageView = roundImageView;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String url, String imageId) {
        // A null drawable, if passed, is set as is and clears the image.
        this.imageView.setImageDrawable(drawable);
    }
}
