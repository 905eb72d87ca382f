/*
 * Holds one place search result; name, address and city are read-only, while the public isChecked
 * flag can be written directly and starts false.
 */
package com.torriren.sugar.bean.location;

/**
 * 位置搜索结果
 */
public class LocationInfoBean {

    private String name;//名称
    private String address;//地址
    private String cityname;//城市
    public boolean isChecked;//是否选中

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getCityname() {
        return cityname;
    }
}
