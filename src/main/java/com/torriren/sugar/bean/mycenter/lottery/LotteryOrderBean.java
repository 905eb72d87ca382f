/*
 * Describes one bet record as a serializable holder of five fields. Only the score and the status
 * code are numeric, and nothing here computes or checks them.
 */
package com.torriren.sugar.bean.mycenter.lottery;

import java.io.Serializable;

/**
 * 我的投注实体
 */

public class LotteryOrderBean implements Serializable {

    private String ssqId;           //双色球Id
    private String periodsNumber;   //开奖期数
    /**
     * An int defaults to 0, so an unset score reads as zero rather than as missing.
     */
    private int betScore;           //开奖积分
    private String lotteryTime;     //开奖时间
    /**
     * Left unset, status reads 0, which is none of the three listed codes.
     */
    private int status;             //状态 1：未开奖  2：已开奖中奖  3：已开奖未中奖  一期只有一个状态 所以要么全部中奖要么全部不中奖  通过对比双色球开奖号码

    public String getSsqId() {
        return ssqId;
    }

    public void setSsqId(String ssqId) {
        this.ssqId = ssqId;
    }

    public String getPeriodsNumber() {
        return periodsNumber;
    }

    public void setPeriodsNumber(String periodsNumber) {
        this.periodsNumber = periodsNumber;
    }

    public int getBetScore() {
        return betScore;
    }

    public void setBetScore(int betScore) {
        this.betScore = betScore;
    }

    public String getLotteryTime() {
        return lotteryTime;
    }

    public void setLotteryTime(String lotteryTime) {
        this.lotteryTime = lotteryTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
