/*
 * Pairs a sport name with a float kcal value and an int image id. It is filled either through the
 * three-argument constructor or through the setters, with no checks on any value.
 */
package com.torriren.sugar.bean.test;

public class SportBean {
    private String sportName;
    private float kcals;
    private int imageId;

    public String getSportName() {
        return sportName;
    }

    public void setSportName(String sportName) {
        this.sportName = sportName;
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

    public SportBean() {
    }

    /**
     * Stores the three values as given, so a null sportName stays null.
     */
    public SportBean(String sportName, float kcals, int imageId) {
        super();
        this.sportName = sportName;
        this.kcals = kcals;
        this.imageId = imageId;
    }

}
