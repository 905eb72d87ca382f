/*
 * Holds the scores sent in one upload: a base score, per-meal, sport, sleep, smoking and drinking
 * scores, a total and an upload date string. The fields are plain ints and a string with no
 * validation or computation.
 */
package com.torriren.sugar.bean;

/**
 * 健康评分上传Bean
 */
public class HealthUploadScoreBean {

    /**
     * Every score is an int, so a caller must round any fractional score before setting it.
     */
    private int baseScore;//基础评分
    private int morningScore;//早餐评分
    private int noonScore;//午餐评分
    private int nightScore;//晚餐评分
    private int sportScore;//运动评分
    private int sleepScore;//睡眠评分
    private int smokeScore;//吸烟评分
    private int drinkScore;//饮酒评分
    /**
     * Not derived from the other fields. For example, baseScore 60 plus morningScore 10 leaves
     * totalScore at 0 until setTotalScore is called with the sum.
     */
    private int totalScore;//总评分

    /**
     * Stored as text and never formatted here, so callers supply the date string in whatever form
     * the upload expects.
     */
    private String uploadTime;//上传日期详细到到天

    public int getBaseScore() {
        return baseScore;
    }

    public void setBaseScore(int baseScore) {
        this.baseScore = baseScore;
    }

    public int getDrinkScore() {
        return drinkScore;
    }

    public void setDrinkScore(int drinkScore) {
        this.drinkScore = drinkScore;
    }

    public int getMorningScore() {
        return morningScore;
    }

    public void setMorningScore(int morningScore) {
        this.morningScore = morningScore;
    }

    public int getNightScore() {
        return nightScore;
    }

    public void setNightScore(int nightScore) {
        this.nightScore = nightScore;
    }

    public int getNoonScore() {
        return noonScore;
    }

    public void setNoonScore(int noonScore) {
        this.noonScore = noonScore;
    }

    public int getSleepScore() {
        return sleepScore;
    }

    public void setSleepScore(int sleepScore) {
        this.sleepScore = sleepScore;
    }

    public int getSmokeScore() {
        return smokeScore;
    }

    public void setSmokeScore(int smokeScore) {
        this.smokeScore = smokeScore;
    }

    public int getSportScore() {
        return sportScore;
    }

    public void setSportScore(int sportScore) {
        this.sportScore = sportScore;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }
}
