/*
 * Keeps ImagePagerView's animating flag true from the start to the end of the show animation,
 * which blocks new show or hide animations meanwhile; repeats change nothing.
 */
package com.torriren.sugar.framework.support.lookpicksure;

import android.view.animation.Animation;

class PagerAnimationListener implements android.view.animation.Animation.AnimationListener {
    final ImagePagerView view;

    PagerAnimationListener(ImagePagerView imagePagerView) {
        super();
        view = imagePagerView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        view.animating = true;
    }
}
