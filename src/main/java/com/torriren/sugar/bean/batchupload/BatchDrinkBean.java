/*
 * Holds one drinking record for batch upload: a drink type code, the amount as free text, and the
 * drink time as a string.
 */
package com.torriren.sugar.bean.batchupload;

/**
 * 批量上传的饮酒记录
 */
public class BatchDrinkBean {

    private int type;//酒类
    private String amount;//饮酒量
    private String drinkTime;//饮酒时间

    public void setType(int type) {
        this.type = type;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDrinkTime(String drinkTime) {
        this.drinkTime = drinkTime;
    }
}
