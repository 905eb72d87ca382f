/*
 * Holds one food entry for batch upload: whole-number kilocalories, the food name, the record time
 * as a string, and two bare int codes, canci and type.
 */
package com.torriren.sugar.bean.batchupload;

/**
 * 批量上传的饮食记录
 */
public class BatchMealBean {

    private int calorie;//热量（千卡）
    private String foodName;//食物名称
    private String recordTime;//记录时间
    /**
     * canci and type are plain ints with no checks, so any number, including 0 when unset, is
     * stored as given.
     */
    private int canci;//餐次
    private int type;//食物类型

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public void setCanci(int canci) {
        this.canci = canci;
    }

    public void setType(int type) {
        this.type = type;
    }
}
