// Stand-in for the AMap (Gaode) location SDK: its location listener, under the SDK's short name.
package com.amap.api.location;

public interface d {
    /** Called with each fix (or failed fix) of the client. */
    void a(AMapLocation location);
}
