/*
 * Describes one selectable sport: its name, its energy figure as a float, its icon id, and a
 * selection flag that starts false.
 */
package com.torriren.sugar.bean.manager;

/**
 * 运动bean
 */
public class SportBean {
    private String sportName;//运动名字
    private float kcals;// 消耗能量数
    private int imageId;// 运动图标
    private boolean isChecked = false;

    public SportBean() {

    }

    /**
     * Leaves isChecked at false, so every entry built this way starts unselected until
     * setChecked(true) is called.
     */
    public SportBean(String sportName, float kcals, int imageId) {
        this.sportName = sportName;
        this.kcals = kcals;
        this.imageId = imageId;
    }

    public String getSportName() {
        return sportName;
    }

    public void setSportName(String sportName) {
        this.sportName = sportName;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public float getKcals() {
        return kcals;
    }

    public void setKcals(float kcals) {
        this.kcals = kcals;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }
}
