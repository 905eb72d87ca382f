/*
 * Click listener that forwards any click on its view to initTitleBar of the owning
 * RainbowJuiceActivity, ignoring the clicked view.
 */
package com.torriren.sugar.view;

import android.view.View;

class RainbowJuiceClickListener implements View.OnClickListener {
    final RainbowJuiceActivity activity;

    RainbowJuiceClickListener(RainbowJuiceActivity rainbowJuiceActivity) {
        this.activity = rainbowJuiceActivity;
    }

    @Override
    public void onClick(View view) {
        activity.initTitleBar();
    }
}
