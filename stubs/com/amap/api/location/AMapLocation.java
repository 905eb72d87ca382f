// Stand-in for the AMap (Gaode) location SDK (com.amap.api.location.AMapLocation): one fix, with
// the SDK's short accessor names: c() error code (0 = fix), g() address, h() city, i() province,
// j() district.
package com.amap.api.location;

public class AMapLocation {
    private final int errorCode;
    private final double latitude;
    private final double longitude;
    private final String province;
    private final String city;
    private final String district;
    private final String address;

    /** A failed fix. */
    public AMapLocation(int errorCode) {
        this(errorCode, 0, 0, null, null, null, null);
    }

    /** A fix at the given place. */
    public AMapLocation(double latitude, double longitude, String province, String city,
                        String district, String address) {
        this(0, latitude, longitude, province, city, district, address);
    }

    private AMapLocation(int errorCode, double latitude, double longitude, String province,
                         String city, String district, String address) {
        this.errorCode = errorCode;
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.district = district;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int c() {
        return errorCode;
    }

    public String g() {
        return address;
    }

    public String h() {
        return city;
    }

    public String i() {
        return province;
    }

    public String j() {
        return district;
    }
}
