/*
 * Listener for an icon's first animation that, when it ends, chains a 150 ms scale animation on
 * the same icon; start and repeat events are ignored.
 */
package com.torriren.sugar.view.otherview.support.friendCircle;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * When a refresh icon has slid in, it is scaled from scale1 to scale2 about its centre and stays
 * so.
 */
class IconAnimationListener implements Animation.AnimationListener {
    final SugarFriendCRefreshView refreshView;
    final View icon;
    final int position;
    final float scale1;
    final float scale2;

    IconAnimationListener(SugarFriendCRefreshView refreshView, View icon, int position, float scale1, float scale2) {
        this.refreshView = refreshView;
        this.icon = icon;
        this.position = position;
        this.scale1 = scale1;
        this.scale2 = scale2;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Relative pivots of 0.5 put the scale's centre at the middle of the icon itself, so it
        // grows or shrinks in place.
        ScaleAnimation scale = new ScaleAnimation(scale1, scale2, scale1, scale2,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(150);
        // Without fill-after the icon would snap back to its unscaled size when the 150 ms end.
        scale.setFillAfter(true);
        icon.startAnimation(scale);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
