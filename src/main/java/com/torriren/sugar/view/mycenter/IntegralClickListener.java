/*
 * Click handler that calls the integral activity's requestPermissions method, whichever view was
 * clicked.
 */
package com.torriren.sugar.view.mycenter;

import android.view.View;

class IntegralClickListener implements View.OnClickListener {
    final IntegralAcitivity activity;

    IntegralClickListener(IntegralAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.requestPermissions();
    }
}
