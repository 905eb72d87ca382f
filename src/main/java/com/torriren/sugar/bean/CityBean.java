/*
 * Holds one city's name and serves as an entry in ProvinceBean's city list.
 */
package com.torriren.sugar.bean;

/**
 * 城市
 */
public class CityBean {

    private String name;//城市名

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
