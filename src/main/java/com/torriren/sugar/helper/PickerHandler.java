/*
 * Handler that stores its owning WheelPickerPopup and overrides no message handling.
 */
package com.torriren.sugar.helper;

import android.os.Handler;

class PickerHandler extends Handler {

    final WheelPickerPopup popup;

    PickerHandler(WheelPickerPopup popup) {
        super();
        this.popup = popup;
    }
}
