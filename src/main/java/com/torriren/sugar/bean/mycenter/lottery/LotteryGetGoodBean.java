/*
 * Carries the points awarded when a prize is claimed, as one int.
 */
package com.torriren.sugar.bean.mycenter.lottery;

/**
 * 领奖结果
 */
public class LotteryGetGoodBean {
    private int score;//领到的积分

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
