/*
 * One day of a month calendar, with its date, weekday label, whether it belongs to the shown
 * month, whether it is today, and its health score. The date fields are public, and only the score
 * has accessors.
 */
package com.torriren.sugar.bean;

/**
 * 月历中的一天
 */
public class DateEntity {
    public int year;
    public int month;
    public int day;
    public String weekDay;//周几
    public boolean isSelfMonthDate;//是否本月日期
    public boolean isNowDate;//是否今天
    private int score;//当天健康分

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
