/*
 * Handler tied to a LocationManager; it keeps the owner reference but passes every message
 * straight to Handler.
 */
package com.torriren.sugar.framework.util;

import android.os.Handler;
import android.os.Message;

class LocationHandler extends Handler {
    final LocationManager owner;

    LocationHandler(LocationManager locationManager) {
        owner = locationManager;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
    }
}
