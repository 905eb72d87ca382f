/*
 * Receives a loaded image for one SportListAdapter row. It looks up the row's ImageView in the
 * adapter's list by a tag made from the image URL and the row position, and sets the drawable on
 * it.
 */
package com.torriren.sugar.adapter.manager;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.torriren.sugar.R;
import com.torriren.sugar.adapter.image.ImageLoader2;

class ImageLoadCallback implements ImageLoader2.ImageCallback {
    final SportListAdapter adapter;
    final int position;
    final SportListAdapter.SportViewHolder parentCallback;

    ImageLoadCallback(SportListAdapter adapter, int position, SportListAdapter.SportViewHolder parentCallback) {
        this.adapter = adapter;
        this.position = position;
        this.parentCallback = parentCallback;
    }

    @Override
    public void onImageLoaded(Drawable imageDrawable, String imageUrl, String key) {
        // The tag is the URL with the position appended, so "a.png" at position 3 is looked up as
        // "a.png3". If no view in the list carries that tag, nothing is set.
        ImageView loadedImageView = (ImageView) this.adapter.listView.findViewWithTag(imageUrl + this.position);
        if (loadedImageView != null) {
            if (imageDrawable != null) {
                loadedImageView.setImageDrawable(imageDrawable);
            } else {
                // A null drawable puts the default image on the holder's ivImg.
                this.parentCallback.ivImg.setImageResource(R.drawable.default_image);
            }
        }
    }
}
