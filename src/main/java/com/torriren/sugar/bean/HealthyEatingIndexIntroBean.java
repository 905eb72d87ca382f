/*
 * Holds one healthy-eating index entry as a name, an integer calorie value and a detail text, each
 * with a plain getter and setter.
 */
package com.torriren.sugar.bean;

/**
 * 健康饮食指数Bean
 */
public class HealthyEatingIndexIntroBean {

    private String eatingIndexIntroName;//名
    /**
     * An int, so whoever sets it must make any fractional calorie figure whole first; unset, it
     * reads 0.
     */
    private int eatingIndexIntroCal;//cal
    private String eatingIndexIntroDetail;//详情

    public String getEatingIndexIntroName() {
        return eatingIndexIntroName;
    }

    public void setEatingIndexIntroName(String eatingIndexIntroName) {
        this.eatingIndexIntroName = eatingIndexIntroName;
    }

    public int getEatingIndexIntroCal() {
        return eatingIndexIntroCal;
    }

    public void setEatingIndexIntroCal(int eatingIndexIntroCal) {
        this.eatingIndexIntroCal = eatingIndexIntroCal;
    }

    public String getEatingIndexIntroDetail() {
        return eatingIndexIntroDetail;
    }

    public void setEatingIndexIntroDetail(String eatingIndexIntroDetail) {
        this.eatingIndexIntroDetail = eatingIndexIntroDetail;
    }
}
