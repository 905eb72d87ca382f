/*
 * Reports the owning page's position to its page listener when the photo itself is tapped, and
 * does nothing while no page listener is set.
 */
package com.torriren.sugar.framework.support.lookpicksure;

import android.view.View;

class ImageDetailTapListener implements PhotoAttacher.OnPhotoTapListener {
    final ImageDetailFragment fragment;

    ImageDetailTapListener(ImageDetailFragment imageDetailFragment) {
        super();
        fragment = imageDetailFragment;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        if (fragment.pageListener != null) {
            fragment.pageListener.onPageSelected(fragment.position);
        }
    }
}
