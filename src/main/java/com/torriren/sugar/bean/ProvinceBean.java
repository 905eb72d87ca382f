/*
 * A province's name and its cities. sub starts as an empty list, so getSub returns null only after
 * setSub(null). The getter returns the live list, so adding to it changes the bean.
 */
package com.torriren.sugar.bean;

import java.util.ArrayList;

/**
 * 省份及其城市
 */
public class ProvinceBean {

    private String name;//省份名
    private ArrayList<CityBean> sub = new ArrayList<CityBean>();//下属城市

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<CityBean> getSub() {
        return sub;
    }

    public void setSub(ArrayList<CityBean> sub) {
        this.sub = sub;
    }
}
