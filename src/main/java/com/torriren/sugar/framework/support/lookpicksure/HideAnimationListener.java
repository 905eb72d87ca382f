/*
 * When the hide animation ends, it hides the pager and finishes the activity that holds the
 * picture view.
 */
package com.torriren.sugar.framework.support.lookpicksure;

import android.app.Activity;
import android.view.animation.Animation;

/**
 * 隐藏动画结束后关闭看图页面
 */
class HideAnimationListener implements Animation.AnimationListener {
    final ImagePagerView view;

    HideAnimationListener(ImagePagerView imagePagerView) {
        super();
        view = imagePagerView;
    }

    /**
     * view.context must be an Activity; otherwise the cast throws ClassCastException.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // The pager stays hidden while the activity closes.
        view.viewPager.setVisibility(android.view.View.GONE);
        ((Activity) view.context).finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
