/*
 * Runs when locating takes too long: it always stops locating, and reports a timeout failure only
 * if no success has set located.
 */
package com.torriren.sugar.framework.util;

class LocationTimeoutTask implements Runnable {
    final LocationManager owner;

    LocationTimeoutTask(LocationManager locationManager) {
        owner = locationManager;
    }

    @Override
    public void run() {
        owner.stopLocating();
        if (!owner.located) {
            if (owner.resultListener != null)
                owner.resultListener.onLocationFailed("获取超时");
        }
    }
}
