/*
 * Receives ImageLoader callbacks for one image page and updates that page's loading state. Success
 * and failure both hide the progress bar, and only success also calls the attacher's update. Start
 * and cancel change nothing, so the bar stays visible after a cancel.
 */
package com.torriren.sugar.framework.support.lookpicksure;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadListener implements ImageLoadingListener {
    final ImageDetailFragment fragment;

    ImageLoadListener(ImageDetailFragment imageDetailFragment) {
        super();
        fragment = imageDetailFragment;
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        fragment.progressBar.setVisibility(View.GONE);
        fragment.attacher.update();
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingStarted(String s, View view) {
    }
}
