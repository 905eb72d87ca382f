// Stand-in for the AMap (Gaode) location SDK (com.amap.api.location.AMapLocationListener): its
// location listener.
package com.amap.api.location;

public interface AMapLocationListener {
    /** Called with each fix (or failed fix) of the client. */
    void onLocationChanged(AMapLocation location);
}
