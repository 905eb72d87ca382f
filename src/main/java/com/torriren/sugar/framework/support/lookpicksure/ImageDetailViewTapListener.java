/*
 * Reports the owning page's position to its page listener when the view is tapped, matching the
 * photo-tap behaviour, and does nothing without a page listener.
 */
package com.torriren.sugar.framework.support.lookpicksure;

import android.view.View;

class ImageDetailViewTapListener implements PhotoAttacher.OnViewTapListener {
    final ImageDetailFragment fragment;

    ImageDetailViewTapListener(ImageDetailFragment imageDetailFragment) {
        super();
        fragment = imageDetailFragment;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        if (fragment.pageListener != null) {
            fragment.pageListener.onPageSelected(fragment.position);
        }
    }
}
