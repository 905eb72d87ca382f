/*
 * One added drug as an int id and a display name, read and written through plain accessors.
 */
package com.torriren.sugar.bean.risk;

/**
 * 已添加的药物
 */
public class RistAddMeditionBean {

    private int id;//药物id
    private String name;//药物名称

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
