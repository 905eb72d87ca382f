/*
 * Animation listener that, once an animation ends, closes the helper's popup and then its notice
 * popup window; start and repeat events are ignored.
 */
package com.torriren.sugar.helper;

import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {
    final PopupHelper popupHelper;

    AnimationEndListener(PopupHelper popupHelper) {
        this.popupHelper = popupHelper;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.popupHelper.dismissPopup();
        // noticePopup is read from the helper when the animation ends, not when this listener was
        // built.
        this.popupHelper.dismissWindow(this.popupHelper.noticePopup);
    }
}
