/*
 * Touch listener that starts the shared hide animation on the bg child of a BluetoothSugarView for
 * each touch event it receives.
 */
package com.torriren.sugar.helper;

import android.view.MotionEvent;
import android.view.View;

import com.torriren.sugar.R;
import com.torriren.sugar.view.manager.BluetoothSugarView;

class PopupTouchAnimListener implements View.OnTouchListener {
    final BluetoothSugarView view;
    final PopupHelper popupHelper;

    PopupTouchAnimListener(PopupHelper popupHelper, BluetoothSugarView bluetoothSugarView) {
        this.popupHelper = popupHelper;
        this.view = bluetoothSugarView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.view.findViewById(R.id.bg).startAnimation(this.popupHelper.hideAnimation);
        // Returning false leaves the event unconsumed, so the view's own handling still runs; the
        // animation restarts on down, move and up alike.
        return false;
    }
}
