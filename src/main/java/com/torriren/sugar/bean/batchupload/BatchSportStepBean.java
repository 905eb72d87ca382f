/*
 * Holds one day's step count and calories burned for batch upload; calorie is a double, so
 * fractions are kept, and it is the one field with a getter.
 */
package com.torriren.sugar.bean.batchupload;

/**
 * 批量上传的每日步数
 */
public class BatchSportStepBean {

    private double calorie;//消耗热量
    private int stepCount;//步数
    private String createTime;//日期

    public double getCalorie() {
        return calorie;
    }

    public void setCalorie(double calorie) {
        this.calorie = calorie;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
