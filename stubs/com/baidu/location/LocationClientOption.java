// Stand-in for the Baidu location SDK (com.baidu.location.LocationClientOption).
package com.baidu.location;

public class LocationClientOption {
    public void setAddrType(String addrType) {
    }

    public void setCoorType(String coorType) {
    }
}
