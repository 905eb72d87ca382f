/*
 * Calls the owner's dismissPopup when an animation it is attached to ends; the start and repeat
 * callbacks are empty.
 */
package com.torriren.sugar.helper;

import android.view.animation.Animation;

class PanelAnimationEndListener implements Animation.AnimationListener {

    final WheelDatePicker owner;

    PanelAnimationEndListener(WheelDatePicker wheelDatePicker) {
        owner = wheelDatePicker;
    }

    public void onAnimationEnd(Animation animation) {
        owner.dismissPopup();
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
