/*
 * Holds one station's oid, name and district as strings for a list row; there is no logic, and
 * each field is null until set.
 */
package com.torriren.sugar.bean.sugarfriend;

/**
 * One offline service station in the list.
 */
public class OfflineServiceStationBean {
    private String oid;
    private String name;
    private String district;

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
