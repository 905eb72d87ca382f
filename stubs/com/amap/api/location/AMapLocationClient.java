// Stand-in for the AMap (Gaode) location SDK (com.amap.api.location.AMapLocationClient): the
// location service. This machine has no position: each start answers a failed fix (error 12, no
// location source) unless a test has set the fix to report.
package com.amap.api.location;

import android.content.Context;

public class AMapLocationClient {
    private static AMapLocation testLocation;

    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    /** For tests: the fix the next starts report; null gives a failed fix. */
    public static void setTestLocation(AMapLocation location) {
        testLocation = location;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (listener != null) {
            listener.onLocationChanged(testLocation != null ? testLocation : new AMapLocation(12));
        }
    }

    public void stopLocation() {
    }

    public void onDestroy() {
        listener = null;
    }
}
