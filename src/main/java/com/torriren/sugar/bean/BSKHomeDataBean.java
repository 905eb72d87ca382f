/*
 * Holds one value, the daily login score, through a getter and setter.
 */
package com.torriren.sugar.bean;

/**
 * 首页健康指标（每日登录积分）
 */
public class BSKHomeDataBean {

    private int score;//每日登录积分

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
