// Stand-in for the AMap (Gaode) location SDK (com.amap.api.location.AMapLocation): one fix, or a
// failed fix (getErrorCode() other than 0).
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

    public int getErrorCode() {
        return errorCode;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getDistrict() {
        return district;
    }
}
