/*
 * Holds one recent draw result as four text fields, set and read through plain getters and
 * setters, with no validation or derived values.
 */
package com.torriren.sugar.bean.mycenter.lottery;

/**
 * 近期开奖实体bean
 */

public class LotteryNearBean {
    private String lotteryTime;     //时间
    private String lotteryNumber;   //期数
    /**
     * Both code fields hold a single string each, so splitting them into individual ball numbers
     * is left to whatever reads them.
     */
    private String redCode;         //红色中奖号码
    private String blueCode;        //蓝色中奖号码

    public String getLotteryTime() {
        return lotteryTime;
    }

    public void setLotteryTime(String lotteryTime) {
        this.lotteryTime = lotteryTime;
    }

    public String getLotteryNumber() {
        return lotteryNumber;
    }

    public void setLotteryNumber(String lotteryNumber) {
        this.lotteryNumber = lotteryNumber;
    }

    public String getRedCode() {
        return redCode;
    }

    public void setRedCode(String redCode) {
        this.redCode = redCode;
    }

    public String getBlueCode() {
        return blueCode;
    }

    public void setBlueCode(String blueCode) {
        this.blueCode = blueCode;
    }
}
